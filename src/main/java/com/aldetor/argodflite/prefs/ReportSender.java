/*
 * Sends one report on a worker thread, either as a multipart HTTP post or as a Base64-encoded SMS,
 * chosen by the transport string. setTransport and setListener are meant to be called before
 * start. Both paths wrap the JSON from ReportConverter in the same version/type/payload envelope.
 * run always ends by sending one message to a main-looper Handler, which calls Listener.onSuccess
 * for what 0 or onFailure for what 1.
 */
package com.aldetor.argodflite.prefs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.model.ReportEntry;
import com.aldetor.argodflite.util.HttpSender;
import com.aldetor.argodflite.util.ReportConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class ReportSender extends Thread {
    private Context context;
    private ReportData reportData;
    private SmsManager smsManager;
    /**
     * Accumulates the info part and the attachment file parts, plus the common parts that
     * HttpSender adds on each post. It is never cleared.
     */
    private RequestParams requestParams;
    private String transport;
    private Handler handler;
    private String encodedPayload;
    private Listener listener;

    public ReportSender(Context context, ReportData reportData) {
        this.context = context;
        smsManager = SmsManager.getDefault();
        // HTTP is the default. run acts only on "sendViaHTTP" or "sendViaSMS".
        transport = "sendViaHTTP";
        requestParams = new RequestParams();
        this.reportData = reportData;
        initHandler();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {



            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onFailure();
                    }
                    break;
                }
            }
        } ;

    }
    private void addFile(String key, File file) throws FileNotFoundException {
        requestParams.put(key, file);
    }

    /**
     * The payload is nested under "payload" beside fixed version and type fields and sent as one
     * string part.
     */
    private void addJsonPart(String key, JSONObject obj) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version", "1_0_0");
        jsonObject.put("type", "citizen");
        jsonObject.put("payload", obj);
        requestParams.put(key, jsonObject.toString());
    }

    /**
     * Parts are keyed by list position, so a missing file leaves a gap. For example, if the second
     * of three files is missing, the keys are attachment0 and attachment2.
     */
    private void addAttachments(List<ReportEntry> list) throws FileNotFoundException {
        for (int i = 0; i < list.size(); i++) {
            ReportEntry entry = list.get(i);
            File file = new File(entry.getSubject());
            if (file.exists()) {
                addFile("attachment" + i, file);
            } else {
                Log.e("ReportSender", entry.getSubject() +  "Not exists");
            }
        }
    }

    // Wraps the payload and stores it Base64-encoded for sending by SMS
    private void encodePayload(JSONObject obj) throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version", "1_0_0");
        jsonObject.put("type", "citizen");
        jsonObject.put("payload", obj);

        // Base64.DEFAULT inserts line breaks into the output, and these become part of the SMS
        // text.
        encodedPayload = Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.DEFAULT);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public interface Listener {
        public void onSuccess();
        public void onFailure();
    }
    @Override
    public void run() {
        super.run();
        Log.d("ReportSender",String.format("Send report via %s", transport));
        // Declared final because the anonymous HTTP response handler writes what into it.
        final Message message = new Message();
        try {
            JSONObject jsonObject = ReportConverter.toJson(reportData);
            if (transport.equals("sendViaHTTP")) {
                addJsonPart("info", jsonObject);
                addAttachments(reportData.getEntries());
                // HttpSender uses SyncHttpClient, which runs the request on this thread and calls
                // onSuccess or onFailure before post returns. That is why message.what is already
                // set when the message is sent below. The URL comes from pref_server_url, with a
                // built-in fallback.
                HttpSender.post(PrefsManager.getInstance().getPreferences().getString("pref_server_url", "https://reports.example/api/lite/v1/submit"), requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("ReportSender",String.format("onSuccess, status code: %d", statusCode));
                        message.what = 0;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.d("ReportSender",String.format("onFailure, status code: %d", statusCode));
                        message.what = 1;
                    }
                });
            } else if (transport.equals("sendViaSMS")) {
                encodePayload(jsonObject);
                String targetNumber = "+15550100000";
                // A missing SEND_SMS grant throws SecurityException, and the catch below turns it
                // into a failure message.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("ReportSender","You don't have permission of sending SMS.");
                    throw new SecurityException();
                }
                // divideMessage splits the text into SMS-sized parts. No sent or delivery intents
                // are passed, so what 0 means only that SmsManager accepted the parts.
                ArrayList<String> parts = smsManager.divideMessage(encodedPayload);
                smsManager.sendMultipartTextMessage(targetNumber, null, parts, null, null);
                message.what = 0;
            }
        } catch (Exception e) {
            message.what = 1;
            Log.d("ReportSender",String.format("%s exception, %s",  transport, e.toString()));
            e.printStackTrace();
        }
        // Exactly one message is sent per run, on every path.
        handler.sendMessage(message);
    }

}
