/*
 * ActiveAndroid model of rows in the Attachments table; reportId ties each row to a Report row,
 * and both static helpers act on every row with the given reportId.
 */
package com.aldetor.argodflite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A photo of a stored report, linked to it through reportId.
 */
@Table(name = "Attachments")
public class Attachment extends Model {
    @Column(name = "reportId")
    public int reportId;

    @Column(name = "title")
    public String title;

    @Column(name = "path")
    public String path;

    @Column(name = "body")
    public String body;

    public static List<Attachment> findByReportId(int reportId) {
        return new Select().from(Attachment.class).where("reportId = ?", reportId).execute();
    }

    /**
     * SendReportService calls this before deleting the report itself, once that report has been
     * sent.
     */
    public static void deleteByReportId(int reportId) {
        new Delete().from(Attachment.class).where("reportId = ?", reportId).execute();
    }
}
