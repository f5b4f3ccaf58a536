/*
 * Binds a user form to a ProfileState, copying three of its values into three edit texts and
 * writing the user's edits back. setViewModel registers the state in observer slot 0, so its field
 * changes reach onFieldChange, which maps each field id to a dirty bit. executeBindings then calls
 * only the getters whose bits are set and writes the matching texts. The first full rebind, queued
 * by invalidateAll in the constructor, also sets fonts and installs text watchers that call the
 * three inverse listeners. Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.aldetor.argodflite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetor.argodflite.font.FontHelper;
import com.aldetor.argodflite.model.ProfileState;

public class FragmentUserBinding
        extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Runs on each text change in emailInput and stores the text with setRegion, the counterpart
     * of the getRegion value that fills this field. With no model set, the edit is dropped.
     */
    private InverseBindingListener mEmailAttrChanged = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            ProfileState state = viewModel;
            if ((state != null) != false) {
                state.setRegion(text);
            }
        }
    };
    /**
     * Bits used: 0x1 model replaced, 0x2 alias, 0x4 address, 0x8 region, 0x10 full invalidate. The
     * initial -1 is replaced by 16 in the constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * Writes passwordInput's text with setAddress, the pair of the getAddress value that
     * executeBindings puts in this field.
     */
    private InverseBindingListener mPasswordAttrChanged = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            ProfileState state = viewModel;
            if ((state != null) != false) {
                state.setAddress(text);
            }
        }
    };
    /**
     * Writes usernameInput's text with setAlias, the pair of getAlias, which fills this field.
     */
    private InverseBindingListener mUsernameAttrChanged = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            String text = TextViewBindingAdapter.getTextString(usernameInput);
            ProfileState state = viewModel;
            if ((state != null) != false) {
                state.setAlias(text);
            }
        }
    };
    public final Button submitButton;
    public final EditText emailInput;
    public final EditText usernameInput;
    public final EditText passwordInput;
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    private ProfileState viewModel;

    public FragmentUserBinding(DataBindingComponent bindingComponent, View view)
    {
        // The 1 reserves a single observed-object slot, the one setViewModel fills under id 0.
        super(bindingComponent, view, 1);
        // Seven views are returned, and their indexes follow the layout rather than the order of
        // the fields here.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        submitButton = ((Button)bindings[6]);
        submitButton.setTag(null);
        emailInput = ((EditText)bindings[5]);
        emailInput.setTag(null);
        usernameInput = ((EditText)bindings[2]);
        usernameInput.setTag(null);
        passwordInput = ((EditText)bindings[3]);
        passwordInput.setTag(null);
        rootLayout = ((RelativeLayout)bindings[0]);
        rootLayout.setTag(null);
        titleText = ((TextView)bindings[4]);
        titleText.setTag(null);
        subtitleText = ((TextView)bindings[1]);
        subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentUserBinding bindView(View view, DataBindingComponent bindingComponent)
    {
        if (!"layout/fragment_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserBinding(bindingComponent, view);
    }

    /**
     * Example: a change with fieldId 7 sets 0x4. Only mask 0x15 then matches in executeBindings,
     * so only getAddress is read and only passwordInput is updated. Any other id returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeViewModel(ProfileState state, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
                synchronized (this)
                {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 6:
                synchronized (this)
                {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 7:
                synchronized (this)
                {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 5:
                synchronized (this)
                {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(ProfileState state)
    {
        // Re-registering slot 0 removes the observer from any previous model, so that model's
        // later changes stop marking this binding dirty. Passing null only unregisters.
        updateRegistration(0, state);
        viewModel = state;
        synchronized (this)
        {
            // Bit 0x1 is part of all three field masks, so swapping the model refreshes every
            // input.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                // Slot 0 is the only registered slot, and it holds the model given to
                // setViewModel.
                return onChangeViewModel((ProfileState)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // the view updates below sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String alias = null;
        String address = null;
        ProfileState state = viewModel;
        String region;
        // 0x1F spans bits 0x1 through 0x10. If none is set, all three values stay null, but the
        // text setters below are skipped as well.
        if ((0x1FL & dirtyFlags) != 0L)
        {
            // Each mask is the field's own bit plus 0x1 and 0x10. With a null model the value
            // stays null, so, for example, setViewModel(null) sets 0x1 and hands null text to all
            // three inputs.
            if (((0x13L & dirtyFlags) != 0L) && (state != null)) {
                alias = state.getAlias();
            }
            if (((0x15L & dirtyFlags) != 0L) && (state != null)) {
                address = state.getAddress();
            }
            if (((0x19L & dirtyFlags) != 0L) && (state != null)) {
                region = state.getRegion();
            } else {
                region = null;
            }
        }
        else
        {
            region = null;
            address = null;
            alias = null;
        }
        // bit 0x10 is only set by invalidateAll: one-time font and text watcher setup
        if ((0x10L & dirtyFlags) != 0L)
        {
            FontHelper.setFont(submitButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(emailInput, "OpenSans-Semibold.ttf");
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, mEmailAttrChanged);
            FontHelper.setFont(usernameInput, "OpenSans-Semibold.ttf");
            TextViewBindingAdapter.setTextWatcher(usernameInput, null, null, null, mUsernameAttrChanged);
            FontHelper.setFont(passwordInput, "OpenSans-Semibold.ttf");
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, mPasswordAttrChanged);
            FontHelper.setFont(titleText, "OpenSans-Semibold.ttf");
            FontHelper.setFont(subtitleText, "OpenSans-Semibold.ttf");
        }
        // The writes reuse the masks of the reads above, so a field's text is set only in the pass
        // that fetched its value.
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(emailInput, region);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            TextViewBindingAdapter.setText(usernameInput, alias);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(passwordInput, address);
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
            // 16 is bit 0x10 alone, yet it falls inside every mask. A full invalidate therefore
            // calls all three getters and re-sets all three texts, along with the fonts and
            // watchers.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
