/*
 * Stand-in for the data binding runtime's ViewDataBinding (no registry serves the runtime), under
 * the short names that the binding classes in com.aldetor.argodflite.databinding call.
 */
package android.a;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class l extends BaseObservable {
    private final View root;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] callbacks;

    protected l(d bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Observable[localFieldCount];
        this.callbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    /** Handles a property change of the model in a local field; true when a rebind is needed. */
    protected abstract boolean a(int localFieldId, Object object, int fieldId);

    /** Writes the dirty values into the views. */
    protected abstract void b();

    /** Whether any value waits to be written. */
    public abstract boolean c();

    /** Fills numBindings slots from the tree below root: tags, ids and included layouts. */
    protected static Object[] a(d bindingComponent, View root, int numBindings, b_2 includes,
                                SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        map(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void map(d bindingComponent, View view, Object[] bindings, b_2 includes,
                            SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int index = -1;
        if (isRoot && tag.startsWith("layout/")) {
            index = 0;
        } else if (tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        }
        if (index >= 0) {
            bindings[index] = view;
        } else if (viewsWithIds != null && viewsWithIds.get(view.getId(), -1) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int included = (includes == null || index < 0) ? -1 : includes.find(index, child.getTag());
            if (included >= 0) {
                bindings[includes.indexes[index][included]] = DataBindingUtil.bind(
                        bindingComponent, child, includes.layoutIds[index][included]);
            } else {
                map(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Ties this binding to its root view. */
    protected void a(View root) {
        root.setTag(this);
    }

    /** Listens to the model in a local field, so that its property changes reach a(int, Object, int). */
    protected boolean a(int localFieldId, Observable observable) {
        if (observed[localFieldId] == observable) {
            return false;
        }
        if (observed[localFieldId] != null) {
            observed[localFieldId].removeOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        observed[localFieldId] = observable;
        callbacks[localFieldId] = new WeakCallback(this, localFieldId);
        if (observable != null) {
            observable.addOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        return true;
    }

    /** Rebinds the pending values. */
    protected void f() {
        a();
    }

    /** Executes the pending bindings now. */
    public void a() {
        if (c()) {
            b();
        }
    }

    /** Notifies a property of this binding itself. */
    public void a(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public View getRoot() {
        return root;
    }

    /** Holds its binding weakly, so that a long-lived model does not keep a screen that is gone. */
    private static class WeakCallback extends Observable.OnPropertyChangedCallback {
        private final WeakReference<l> binding;
        private final int localFieldId;

        WeakCallback(l binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            l target = binding.get();
            if (target == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (target.a(localFieldId, sender, fieldId)) {
                target.f();
            }
        }
    }

    /** The layouts included below the views of a binding, by the binding index of their parent. */
    public static class b_2 {
        private final String[][] layouts;
        private final int[][] indexes;
        private final int[][] layoutIds;

        public b_2(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void a(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        private int find(int index, Object tag) {
            for (int i = 0; layouts[index] != null && i < layouts[index].length; i++) {
                if (tag instanceof String && ((String) tag).startsWith("layout/" + layouts[index][i] + "_")) {
                    return i;
                }
            }
            return -1;
        }
    }
}
