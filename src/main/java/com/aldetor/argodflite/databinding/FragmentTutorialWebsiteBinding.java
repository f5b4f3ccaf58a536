/*
 * Exposes the website tutorial page's action button and footer, and applies one font to the button
 * and the title. refreshBindings() sets bit 0x2, the bit executeBindings() tests before setting
 * fonts; the constructor calls it last, so the first pass applies them. One local field, id 0, is
 * routed through onFieldChange() to onItemChange(). That method marks bit 0x1 for field id 0 and
 * returns false for any other id.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.font.tutorial.TutorialIndicatorPresenter;
import com.aldetor.argodflite.lib.R;

public class FragmentTutorialWebsiteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button actionButton;
    public final View emptyFooter;
    private final FrameLayout rootLayout;
    private final TextView titleText;

    /**
     * All bits start set, but the constructor's refreshBindings() replaces them with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        // Maps the footer's id to slot 3, so that view is found by id rather than by tag.
        sViewsWithIds.put(R.id.footer_empty, 3);
    }

    public FragmentTutorialWebsiteBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 pairs with the single local field id, 0, which onFieldChange(int, Object, int) below routes to
        // onItemChange.
        super(bindingComponent, root, 1);
        // Four slots: the root is 0, the title 1, the action button 2 and the footer 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = ((Button) bindings[2]);
        this.actionButton.setTag(null);
        // The footer was found by id, so its tag is not cleared like the other views.
        this.emptyFooter = ((View) bindings[3]);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleText = ((TextView) bindings[1]);
        this.titleText.setTag(null);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentTutorialWebsiteBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_tutorial_website_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentTutorialWebsiteBinding(bindingComponent, view);
    }

    /**
     * Returns true only for field id 0, which makes the base class request a pass; any other id
     * returns false.
     */
    private boolean onItemChange(TutorialIndicatorPresenter Item_, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setItem(TutorialIndicatorPresenter item) {
        // nothing in this layout is bound to the item
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChange((TutorialIndicatorPresenter) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x2 comes only from refreshBindings(), so the fonts are set on the pass that follows
        // each refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFont(this.actionButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.titleText, "OpenSans-Semibold.ttf");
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
        synchronized (this) {
            // Must stay 0x2 to match the test in executeBindings(). Setting 0x1 here would leave the fonts
            // unapplied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
