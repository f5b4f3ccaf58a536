/*
 * Shows a yes/no confirmation built from string resources and reports the user's choice to a
 * ConfirmListener. The constructor stores the context and listener before setup fills in the
 * title, message and both buttons, so the listener is in place before any button exists. Back
 * presses and outside touches cannot cancel the dialog, so the user closes it only through one of
 * the two buttons.
 */
package com.aldetor.argodflite.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.aldetor.argodflite.lib.R;

public class ConfirmDialog extends AlertDialog {

    /**
     * Each button press calls exactly one of these methods: the positive button calls
     * onPositiveClick and the negative button calls onNegativeClick.
     */
    public interface ConfirmListener {
        public void onPositiveClick();
        public void onNegativeClick();
    }
    private ConfirmListener listener ;
    /**
     * Kept only so that setup can resolve the string resources for the title, message and buttons.
     */
    private Context context;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setup();
    }

    private void setup() {
        setTitle(context.getString(R.string.dialog_confirm_title));
        setMessage(context.getString(R.string.dialog_confirm_message));
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // AlertDialog dismisses itself after a button's click handler runs, so this handler only
        // forwards the choice and logs it.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_confirm_bt_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveClick();
                Log.d("ConfirmDialog","onDialogPositiveClick");
            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_confirm_bt_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeClick();
                Log.d("ConfirmDialog","onDialogNegativeClick");


            }
        });
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ConfirmDialog","onDetachedFromWindow");
    }


}
