/*
 * Binds the welcome layout's views to one SessionState: a font goes on each text view, the check
 * box shows isActive(), and taps on the box are written back through setActive(). Pending work is
 * kept as bits in dirtyFlags. refreshBindings() sets 0x4 for one-time setup, while setListener()
 * and observed model changes set 0x1 or 0x2. executeBindings() takes and clears the bits under the
 * lock, then acts only on the ones it took. The constructor maps every view before
 * refreshBindings() asks for the first pass.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.model.SessionState;

public class ActivityWelcomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView messageText;
    private final LinearLayout rootLayout;
    private final TextView pageTitle;
    private final TextView pageSubtitle;
    private final Button firstButton;
    private final Button secondButton;
    private final CheckBox checkBox;
    /**
     * The observed model. It may be null: a pass then unchecks the box, and taps are not stored
     * anywhere.
     */
    private SessionState listener;
    // writes the check box state back to the listener
    private InverseBindingListener checkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse of CheckBox#isChecked()
            boolean checked = ActivityWelcomeBinding.this.checkBox.isChecked();
            // localize variables for thread safety
            SessionState listener = ActivityWelcomeBinding.this.listener;
            boolean hasListener = (listener) != null;


            // With no listener set, the new checked state is dropped rather than stored.
            if (hasListener) {
                listener.setActive(checked);
            }
        }
    };

    /**
     * Starts with all bits set, but the constructor's refreshBindings() replaces this with 0x4.
     * Because 0x4 & 0x7 is non-zero, the first pass still updates the check box as well as running
     * setup.
     */
    private long dirtyFlags = -1;

    public ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Seven slots are filled, one per view. Slot numbers are not in field order: messageText
        // is slot 4 and secondButton is slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the binding marker from each mapped view once it has been captured.
        this.rootLayout.setTag(null);
        this.pageTitle = ((TextView) bindings[1]);
        this.pageTitle.setTag(null);
        this.pageSubtitle = ((TextView) bindings[2]);
        this.pageSubtitle.setTag(null);
        this.firstButton = ((Button) bindings[3]);
        this.firstButton.setTag(null);
        this.secondButton = ((Button) bindings[5]);
        this.secondButton.setTag(null);
        this.checkBox = ((CheckBox) bindings[6]);
        this.checkBox.setTag(null);
        this.messageText = ((TextView) bindings[4]);
        this.messageText.setTag(null);
        // Records this binding on the root view, so the binding can be found from the view later.
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }


    /**
     * Accepts only a view whose tag equals this exact layout string. Any other view, including one
     * with a null tag, throws before any cast.
     */
    public static ActivityWelcomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/activity_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new ActivityWelcomeBinding(bindingComponent, view);
    }

    /**
     * Field ids 0 and 8 set different bits, but executeBindings() masks both with 0x7, so either one re-reads
     * isActive(). Any other id returns false.
     */
    private boolean onListenerChange(SessionState Listener_, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 8: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The order matters. Observation moves to the new object as local field 0, the field is
     * stored, bit 0x1 marks the box stale, and then a pass is requested. Passing null stops
     * observation, and the next pass unchecks the box.
     */
    public void setListener(SessionState listener) {
        updateRegistration(0, listener);
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Reports the change to this binding's own observers under property id 3.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the SessionState, is ever registered. A true result makes the base
        // class schedule a pass.
        switch (localFieldId) {
            case 0:
                return onListenerChange((SessionState) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means bits set while the pass runs stay in the
        // field, rather than being wiped when the pass ends.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean listenerActive = false;
        com.aldetor.argodflite.model.SessionState listener = this.listener;

        if ((dirtyFlags & 0x7L) != 0) {


            if (listener != null) {
                // read listener.isActive()
                listenerActive = listener.isActive();
            }
        }
        // Only refreshBindings() sets 0x4, so fonts and the inverse listener are installed once
        // per refresh, not on every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            FontHelper.setFont(this.pageTitle, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.pageSubtitle, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.firstButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.secondButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.checkBox, "OpenSans-Semibold.ttf");
            // Sends every checked-state change to checkListener; the null leaves no other
            // checked-change callback.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
            FontHelper.setFont(this.messageText, "OpenSans-Semibold.ttf");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter skips the call when the box already has this state, so a tap written
            // back through checkListener does not echo into another change.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, listenerActive);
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

    /**
     * Overwrites the bits instead of ORing them, so a pending 0x1 or 0x2 is dropped. 0x4 alone
     * still passes the 0x7 test, so the box is re-read anyway.
     */
    public void refreshBindings() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
