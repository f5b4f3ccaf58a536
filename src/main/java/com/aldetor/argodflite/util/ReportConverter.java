/*
 * Converts stored Report and Attachment rows into ReportData and builds the JSON payload that
 * ReportSender sends. The JSON mixes report fields with values from the ProfileState and
 * SessionState singletons.
 */
package com.aldetor.argodflite.util;

import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.model.ReportEntry;
import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.Report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportConverter {
    /**
     * The singleton instances are captured once when the class loads. Their getters are still
     * called on every toJson call.
     */
    private static ProfileState userInfo = ProfileState.getInstance();
    private static SessionState deviceInfo  = SessionState.getInstance();
    public static ReportData toReportData(Report report) {
        // Attachments are found by the report's row id, matching the reportId that ReportSaver
        // writes.
        List<Attachment> attachments = Attachment.findByReportId(report.getId().intValue());
        List<ReportEntry> reportEntries = toAttachmentList(attachments);

        ReportData reportData = new ReportData();
        // The mapping mirrors ReportSaver: level is the row id, name maps to comment, and code
        // maps to updatedAt.
        reportData.setLevel(report.getId().intValue());
        reportData.setEntries(reportEntries);
        reportData.setName(report.comment);
        reportData.setCode(report.updatedAt);
        reportData.setLatitude(report.lat);
        reportData.setLongitude(report.lng);
        return reportData;
    }

    public static List<ReportEntry> toAttachmentList(List<Attachment> attachments) {
        List<ReportEntry> reportEntries = new ArrayList<ReportEntry>();

        for (Attachment attachment : attachments) {
            ReportEntry reportEntry = new ReportEntry();
            // total receives the owning report's id and index receives the attachment's own row
            // id. An empty input list gives an empty result.
            reportEntry.setTotal(attachment.reportId);
            reportEntry.setIndex(attachment.getId().intValue());
            reportEntry.setTitle(attachment.title);
            reportEntry.setSubject(attachment.path);
            reportEntry.setBody(attachment.body);
            reportEntries.add(reportEntry);
        }

        return reportEntries;

    }

    public static JSONObject toJson(ReportData reportData) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", reportData.getLevel());
        obj.put("comment", reportData.getName());
        // JSONObject.NULL keeps the "phone" key in the output with a JSON null. A plain Java null
        // would leave the key out.
        obj.put("phone", JSONObject.NULL);
        obj.put("lat",    reportData.getLatitude());
        obj.put("lng",    reportData.getLongitude());
        obj.put("first_name", userInfo.getAlias());
        obj.put("email", userInfo.getRegion());
        obj.put("last_name", userInfo.getAddress());
        obj.put("device_id", deviceInfo.getToken());
        obj.put("updated_at", reportData.getCode());
        return obj;
    }
}
