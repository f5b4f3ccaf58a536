/*
 * Saves a ReportData on a worker thread as one Report row plus one Attachment row for each entry,
 * all in one transaction. The constructor binds a Handler to the main looper. run then sends
 * exactly one message: what 0 with the new row id, or what 1 on an SQLiteException. The handler
 * turns that message into onSuccess or onFailure on the UI thread.
 */
package com.aldetor.argodflite.prefs;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.model.ReportEntry;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.util.IdGenerator;

public class ReportSaver extends Thread {
    private ReportData reportData;
    private Handler handler;
    private Callback callback;

    public interface Callback {
        void onSuccess(int level);
        void onFailure();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ReportSaver(ReportData reportData) {
        this.reportData = reportData;
        initHandler();
    }


    private void initHandler() {


        // Because the Handler is bound to the main looper, Callback methods run on the UI thread.
        // callback is read when the message arrives, so it must be set before run finishes or the
        // result is dropped.
        handler = new Handler(Looper.getMainLooper()) {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    if (callback != null) {
                        // obj holds the saved Report row id as an Integer, and is set only on the
                        // success path.
                        int level = (Integer) msg.obj;
                        Log.d("ReportSaver", "Report Saver onSuccess");
                        callback.onSuccess(level);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        Log.d("ReportSaver", "Report Saver onFailure");
                        callback.onFailure();
                    }
                    break;
                }
            }

        } ;



    }

    @Override
    public void run() {
        super.run();
        Message msg = new Message();



        // A generated id is set first. It stays on reportData only if saving fails before the row
        // id replaces it.
        reportData.setLevel(IdGenerator.generateId());
        try {
            // Report and its attachments are stored in a single transaction
            ActiveAndroid.beginTransaction();
            Report report = new Report();
            report.comment = reportData.getName();
            report.updatedAt = reportData.getCode();
            report.lat = reportData.getLatitude();
            report.lng = reportData.getLongitude();
            report.save();
            // The row id becomes both the report's level and each attachment's reportId, which is
            // how attachments are found again by report.
            int level = report.getId().intValue();
            reportData.setLevel(level);
            for (ReportEntry reportEntry : reportData.getEntries()) {
                Attachment attachment = new Attachment();
                attachment.reportId = level;
                attachment.title = reportEntry.getTitle();
                attachment.path = reportEntry.getSubject();
                attachment.body = reportEntry.getBody();
                attachment.save();
            }
            // Without this mark, endTransaction rolls back, so a failure in any save leaves
            // neither the report nor its attachments stored.
            ActiveAndroid.setTransactionSuccessful();
            msg.what = 0;
            msg.obj = level;
        } catch (SQLiteException e) {
            Log.e("ReportSaver", e.toString());
            e.printStackTrace();
            msg.what = 1;
        } finally {
            ActiveAndroid.endTransaction();
            handler.sendMessage(msg);
        }
    }
}
