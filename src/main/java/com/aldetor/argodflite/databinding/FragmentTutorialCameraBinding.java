/*
 * Applies one font to the camera tutorial page's message text, which is also exposed to callers;
 * there is no model. The constructor maps the root and the text, then calls refreshBindings() to
 * set bit 0x1. executeBindings() clears the flags under the lock and sets the font only when that
 * bit was taken.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;

public class FragmentTutorialCameraBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are reached through binding tags, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView messageText;
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentTutorialCameraBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange() below always returns false.
        super(bindingComponent, root, 0);
        // Two slots: the root is 0 and the message text is 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.messageText = ((TextView) bindings[1]);
        this.messageText.setTag(null);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentTutorialCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_tutorial_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentTutorialCameraBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 comes only from refreshBindings(), so a pass without a prior refresh sets nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFont(this.messageText, "OpenSans-Semibold.ttf");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first pass takes 0x1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void refreshBindings() {
        // Replaces the flags with 0x1 so the next pass sets the font again.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
