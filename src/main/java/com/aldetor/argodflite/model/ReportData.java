/*
 * Carries one draft report: name, code, level, a latitude and longitude pair, and a list of
 * ReportEntry items. It extends BaseObservable, but only setName notifies bound views; the other
 * setters change their field without telling any binding.
 */
package com.aldetor.argodflite.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class ReportData extends BaseObservable
{
  private int level = 0;
  private String name = null;
  private String code = null;
  /**
   * Coordinates default to 0, which LocationFragment reads as no saved location.
   */
  private double latitude = 0;
  private double longitude = 0;
  private List<ReportEntry> entries = new ArrayList<>();

  public String getName()
  {
    return name;
  }

  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }

  public void setName(String name)
  {
    this.name = name;
    // Binding id of the name property
    notifyPropertyChanged(2);
  }

  public void setEntries(List<ReportEntry> entries)
  {
    // Keeps the caller's list object itself, so later changes to that list show through
    // getEntries.
    this.entries = entries;
  }

  public String getCode()
  {
    return code;
  }

  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public double getLatitude()
  {
    return latitude;
  }

  public double getLongitude()
  {
    return longitude;
  }

  public int getLevel()
  {
    return level;
  }

  public List<ReportEntry> getEntries()
  {
    return entries;
  }
}
