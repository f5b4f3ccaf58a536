/*
 * Binds an add-photo recycler item whose layout is a single LinearLayout with no variables or
 * expressions. The constructor maps the root view, and invalidateAll marks bit 1 and requests a
 * rebind. executeBindings only resets that flag, so the binding's use is to expose rootLayout.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerItemAddPhotoBinding
        extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * invalidateAll in the constructor replaces this with 1, and executeBindings later brings it
     * to 0.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public RecyclerItemAddPhotoBinding(DataBindingComponent bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        // Only one view is mapped: the root, at index 0.
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout)bindings[0]);
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemAddPhotoBinding bindView(View view, DataBindingComponent bindingComponent)
    {
        // A view tagged for any other layout is rejected with a RuntimeException before any cast
        // is made.
        if (!"layout/recycler_item_add_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemAddPhotoBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The super call registered 0 observed slots, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // Touches no view. Clearing the flags still matters, because hasPendingBindings() reports pending work
        // while mDirtyFlags is nonzero.
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0L;
        }
    }

    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
