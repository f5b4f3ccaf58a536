/*
 * Stand-in for the data binding runtime's DataBindingComponent (no registry serves the runtime),
 * the type that the binding classes in com.aldetor.argodflite.databinding use.
 */
package android.databinding;

public interface DataBindingComponent {
}
