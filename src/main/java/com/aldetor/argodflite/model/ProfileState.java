package com.aldetor.argodflite.model;

import android.databinding.BaseObservable;

/**
 * Eager singleton whose fields start as empty strings rather than null. Each setter stores the
 * value and notifies that property's binding id, so views bound to it refresh.
 */
public class ProfileState extends BaseObservable {
  private String alias = "";
  private String address = "";
  private String region = "";

  private static ProfileState instance = new ProfileState();

  private ProfileState() {
  }

  public static ProfileState getInstance() {
    return instance;
  }

  public void setAlias(String alias) {
    this.alias = alias;
    // Binding id of the alias property
    notifyPropertyChanged(6);
  }

  public String getAlias() {
    return alias;
  }

  public void setAddress(String address) {
    this.address = address;
    // Binding id of the address property
    notifyPropertyChanged(7);
  }

  public String getAddress() {
    return address;
  }

  public void setRegion(String region) {
    this.region = region;
    // Binding id of the region property
    notifyPropertyChanged(5);
  }

  public String getRegion() {
    return region;
  }
}
