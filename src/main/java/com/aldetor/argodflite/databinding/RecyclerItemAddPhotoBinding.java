package com.aldetor.argodflite.databinding;

import android.a.d;
import android.a.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for a layout whose only view is a LinearLayout root. There are no variables or
 * expressions to evaluate.
 */
public class RecyclerItemAddPhotoBinding
        extends l
{
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public RecyclerItemAddPhotoBinding(d bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        Object[] bindings = a(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout)bindings[0]);
        rootLayout.setTag(null);
        a(view);
        invalidateAll();
    }

    public static RecyclerItemAddPhotoBinding bindView(View view, d bindingComponent)
    {
        // Only a view tagged "layout/recycler_item_add_photo_0" is accepted. Any other tag, null
        // included, throws.
        if (!"layout/recycler_item_add_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemAddPhotoBinding(bindingComponent, view);
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void b()
    {
        // Touches no view. Clearing the flags still matters, because c() reports pending work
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
    public boolean c()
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
        f();
    }
}
