package com.aldetor.argodflite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A report stored until it has been sent. Its row id is the level of the ReportData it came from.
 */
@Table(name = "Reports")
public class Report extends Model {
    @Column(name = "comment")
    public String comment;

    @Column(name = "updatedAt")
    public String updatedAt;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lng")
    public double lng;
}
