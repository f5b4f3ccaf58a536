/*
 * Applies one font to the photo menu's camera and gallery buttons and exposes them; no model is
 * bound or observed. The constructor maps the root and both buttons, then calls refreshBindings()
 * to set bit 0x1. executeBindings() clears the flags under the lock and sets the fonts only if
 * that bit was present.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldetor.argodflite.font.FontHelper;

public class FragmentPhotoMenuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are reached through binding tags, and none by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final Button cameraButton;
    public final Button galleryButton;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentPhotoMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching onFieldChange(), which returns false for every
        // notification.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The camera button is slot 2 and the gallery button slot 1, so slot order differs from
        // field order.
        this.cameraButton = ((Button) bindings[2]);
        this.cameraButton.setTag(null);
        this.galleryButton = ((Button) bindings[1]);
        this.galleryButton.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentPhotoMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_photo_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentPhotoMenuBinding(bindingComponent, view);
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
        // Only refreshBindings() supplies 0x1, so the fonts are applied once per refresh.
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFont(this.cameraButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.galleryButton, "OpenSans-Semibold.ttf");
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
        // Overwrites the flags with 0x1 so the next pass sets both fonts again.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
