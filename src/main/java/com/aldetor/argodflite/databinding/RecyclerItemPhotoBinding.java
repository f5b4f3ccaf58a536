/*
 * Binds a photo recycler item whose layout is one ImageView, with no variables or expressions, and
 * exposes that view as photoImage. The constructor maps the view and calls invalidateAll, which
 * sets bit 1 and requests a rebind. executeBindings only resets the flags.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class RecyclerItemPhotoBinding
        extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * invalidateAll in the constructor overwrites this with 1, and the next executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    public final ImageView photoImage;

    public RecyclerItemPhotoBinding(DataBindingComponent bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        // The array holds one entry, the ImageView at index 0, which is also the root.
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        photoImage = ((ImageView)bindings[0]);
        photoImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemPhotoBinding bindView(View view, DataBindingComponent bindingComponent)
    {
        // Views inflated from another layout carry a different tag and fail here with a
        // RuntimeException.
        if (!"layout/recycler_item_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemPhotoBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No slots were registered (the super call passed 0), so nothing is observed.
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
