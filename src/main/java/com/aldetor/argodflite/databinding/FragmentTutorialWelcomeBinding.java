/*
 * Binds a layout made of a FrameLayout with one TextView and no model variables, so its only
 * binding work is a one-time font setup on the title. The constructor maps both views and calls
 * invalidateAll, which sets dirty bit 1 and requests a rebind. executeBindings then clears the
 * flags and, if bit 1 was set, applies the font.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;

public class FragmentTutorialWelcomeBinding
        extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The -1 never survives construction, because invalidateAll in the constructor replaces it
     * with 1. After that the value is only 1 while work is pending and 0 once executeBindings has
     * run.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout container;
    private final TextView titleText;

    public FragmentTutorialWelcomeBinding(DataBindingComponent bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        // The count 2 must cover every index read below: slot 0 is the container and slot 1 the
        // title text.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        container = ((FrameLayout)bindings[0]);
        container.setTag(null);
        titleText = ((TextView)bindings[1]);
        titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentTutorialWelcomeBinding bindView(View view, DataBindingComponent bindingComponent)
    {
        // A view inflated from a different layout carries another tag, so a mismatch fails here
        // with a RuntimeException instead of a wrong cast.
        if (!"layout/fragment_tutorial_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTutorialWelcomeBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The super call registered 0 observed slots, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0L) {
            FontHelper.setFont(titleText, "OpenSans-Semibold.ttf");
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
