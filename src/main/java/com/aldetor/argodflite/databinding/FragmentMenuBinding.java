/*
 * Holds the menu fragment's views and applies one font to the title; no model is observed.
 * refreshBindings() sets bit 0x1, the only bit executeBindings() tests. The constructor calls it
 * last, so the first pass sets the font.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.lib.R;

public class FragmentMenuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the submit layout to slot 2 and the empty view to slot 3, so both are found by id.
        sViewsWithIds.put(R.id.linearLayout_submit, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public final View emptyView;
    public final LinearLayout submitLayout;
    private final LinearLayout rootLayout;
    private final TextView titleText;

    private long dirtyFlags = -1;

    public FragmentMenuBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 pairs with onFieldChange(int, Object, int) below, which recognizes no field and always returns
        // false.
        super(bindingComponent, root, 0);
        // Four slots: the root is 0, the title 1, the submit layout 2 and the empty view 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // These two views were found by id, so their tags are left as they are.
        this.emptyView = ((View) bindings[3]);
        this.submitLayout = ((LinearLayout) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleText = ((TextView) bindings[1]);
        this.titleText.setTag(null);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentMenuBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so hasPendingBindings() reports false once the pass has taken the bits.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 comes only from refreshBindings(). With no model there is nothing else to do, so
        // passes between refreshes change nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFont(this.titleText, "OpenSans-Semibold.ttf");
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
        // Overwrites the flags with 0x1, so each call re-applies the font on the next pass.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
