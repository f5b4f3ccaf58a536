package com.aldetor.argodflite.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.activeandroid.query.Select;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.prefs.ReportSender;
import com.aldetor.argodflite.receiver.NetworkStatusReceiver;
import com.aldetor.argodflite.util.ReportConverter;

import java.util.List;

/**
 * Started by NetworkStatusReceiver under a wake lock once the network is back: sends every stored
 * report over HTTP and deletes each one sent with its attachments. Reports that fail stay stored
 * for the next time.
 */
public class SendReportService extends IntentService {
    public SendReportService() {
        super("SendReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            List<Report> reports = new Select().from(Report.class).execute();
            for (Report report : reports) {
                final int reportId = report.getId().intValue();
                ReportSender sender = new ReportSender(this, ReportConverter.toReportData(report));
                sender.setListener(new ReportSender.Listener() {
                    @Override
                    public void onSuccess() {
                        Attachment.deleteByReportId(reportId);
                        Report.delete(Report.class, reportId);
                    }

                    @Override
                    public void onFailure() {
                        Log.e("SendReportService", "send report failed, id: " + reportId);
                    }
                });
                sender.setTransport("sendViaHTTP");
                // Runs on this worker thread, one report after the other.
                sender.run();
            }
        } finally {
            NetworkStatusReceiver.completeWakefulIntent(intent);
        }
    }
}
