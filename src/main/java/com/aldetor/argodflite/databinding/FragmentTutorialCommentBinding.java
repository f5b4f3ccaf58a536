/*
 * Applies one font to the comment tutorial page's message text and exposes that view; nothing else
 * is bound. refreshBindings() sets bit 0x1, and executeBindings() takes and clears the flags under
 * the lock, then sets the font if 0x1 was among them. The constructor calls refreshBindings()
 * after mapping, so the first pass styles the text.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;

public class FragmentTutorialCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are found through binding tags rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView messageText;
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentTutorialCommentBinding(DataBindingComponent bindingComponent, View root) {
        // Observes nothing, so onFieldChange() below returns false for any change.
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

    public static FragmentTutorialCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_tutorial_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentTutorialCommentBinding(bindingComponent, view);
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
        // Only refreshBindings() sets 0x1, so the font is applied once per refresh.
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
        // Overwrites the flags with 0x1, so the next pass sets the font again.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
