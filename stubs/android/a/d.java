/*
 * Stand-in for the data binding runtime's DataBindingComponent (no registry serves the runtime),
 * under the short name that the binding classes in com.aldetor.argodflite.databinding use.
 */
package android.a;

public interface d {
}
