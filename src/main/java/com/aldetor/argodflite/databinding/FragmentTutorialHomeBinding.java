/*
 * Applies one font to the home tutorial page's message text and exposes that view; no model is
 * involved. The constructor maps the two views and then calls refreshBindings(), which sets bit
 * 0x1. executeBindings() clears the flags under the lock and applies the font only when 0x1 was
 * taken.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;

public class FragmentTutorialHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are reached through binding tags, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView messageText;
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentTutorialHomeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching onFieldChange(), which always returns false.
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

    public static FragmentTutorialHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_tutorial_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentTutorialHomeBinding(bindingComponent, view);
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
        // 0x1 has no source other than refreshBindings(), so the font is set once per refresh.
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFont(this.messageText, "OpenSans-Semibold.ttf");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void refreshBindings() {
        // Overwrites the flags with 0x1 so the next pass styles the text again.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
