/*
 * Links the comment fragment's text field to a ReportData's name in both directions. A pass copies
 * getName() into the field, and a text watcher copies typed text back through setName().
 * setComment() and observed model changes set bits 0x1 or 0x2, and refreshBindings() sets 0x4 for
 * one-time font and watcher setup. executeBindings() clears the bits under the lock before acting
 * on the ones it took. hintText is found by id and only exposed, not bound.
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
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportData;

public class FragmentCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the hint view's id to slot 3, so it is found by id rather than by a binding tag.
        sViewsWithIds.put(R.id.tv_comment, 3);
    }

    public final Button sendButton;
    public final EditText commentInput;
    public final TextView hintText;
    private final RelativeLayout rootLayout;

    /**
     * May be null. The field then gets null text, and typed text is not stored.
     */
    private ReportData comment;
    private long dirtyFlags = -1L;

    public FragmentCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root is 0, the input 1, the send button 2 and the hint 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.sendButton = ((Button) bindings[2]);
        this.sendButton.setTag(null);
        this.commentInput = ((EditText) bindings[1]);
        this.commentInput.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // This view was found by id, so its tag is not cleared like the others.
        this.hintText = ((TextView) bindings[3]);
        setRootTag(root);
        // rebind dirty targets
        refreshBindings();
    }

    public static FragmentCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // check that the tag is correct (has the right layout)
        if (!"layout/fragment_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // create the binding
        return new FragmentCommentBinding(bindingComponent, view);
    }

    /**
     * Field id 0 sets 0x1 and id 2 sets 0x2. Both are inside the 0x7 mask in executeBindings(), so either one
     * re-reads the name.
     */
    private boolean onCommentChange(ReportData Comment_, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setComment(ReportData comment) {
        // Registers the new ReportData as local field 0 before storing it, so notifications from a
        // replaced object are no longer routed here.
        updateRegistration(0, comment);
        this.comment = comment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Reports the change to this binding's own observers under property id 9.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCommentChange((ReportData) object, fieldId);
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
        com.aldetor.argodflite.model.ReportData comment = this.comment;
        // Stays null when no comment is set, and that null is what the field receives below.
        java.lang.String commentName = null;
        if ((dirtyFlags & 0x7L) != 0) {


            if (comment != null) {
                // read comment.name
                commentName = comment.getName();
            }
        }
        // Only refreshBindings() sets 0x4, so the fonts and the watcher are installed once per
        // refresh, not on every name change.
        if ((dirtyFlags & 0x4L) != 0) {

            FontHelper.setFont(this.sendButton, "OpenSans-Semibold.ttf");
            FontHelper.setFont(this.commentInput, "OpenSans-Semibold.ttf");
            // The three nulls leave the before, during and after callbacks unset, so only
            // textListener runs on edits. It is declared further down, but field initialisers run
            // before the constructor body, so it is already set here.
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, textListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter compares the new text with the current text first. Writing back the same
            // name the user just typed therefore does not set it again or loop through the
            // watcher.
            TextViewBindingAdapter.setText(this.commentInput, commentName);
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
        // Overwrites pending bits with 0x4, which still passes the 0x7 test, so the next pass
        // reloads the name as well.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // writes the entered text back to the comment
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the text back from the comment input
            String enteredText = TextViewBindingAdapter.getTextString(FragmentCommentBinding.this.commentInput);
            // localize variables for thread safety
            ReportData comment = FragmentCommentBinding.this.comment;
            boolean hasComment = (comment) != null;


            // With no comment set, the typed text is dropped.
            if (hasComment) {
                comment.setName(enteredText);
            }
        }
    };

}
