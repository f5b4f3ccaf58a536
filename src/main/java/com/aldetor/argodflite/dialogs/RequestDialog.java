/*
 * Shows a non-cancellable notice built from string resources, with one button that calls an
 * optional RequestListener and then closes the dialog. Strings are read through getContext, so no
 * separate context field is kept.
 */
package com.aldetor.argodflite.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.aldetor.argodflite.lib.R;

public class RequestDialog extends AlertDialog {

    public interface RequestListener {
        public void onOkClick();
    }
    private RequestListener listener ;

    public RequestDialog(Context context, RequestListener listener) {
        super(context);
        this.listener = listener;
        setup();
    }

    private void setup() {
        setTitle(getContext().getString(R.string.dialog_request_title));
        setMessage(getContext().getString(R.string.dialog_request_message));
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // The single button sits in the negative position but carries the neutral label string.
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.dialog_request_bt_neutral), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("RequestDialog","onDialogOKClick");
                // The listener may be null, and the dialog is closed either way.
                if(listener != null) listener.onOkClick();
                RequestDialog.this.dismiss();
            }
        });


    }


}
