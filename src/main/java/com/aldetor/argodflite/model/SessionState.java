/*
 * Process-wide session singleton with a token and an active flag; only setActive notifies
 * bindings, so a view bound to the token is not refreshed when setToken runs.
 */
package com.aldetor.argodflite.model;

import android.databinding.BaseObservable;

public class SessionState extends BaseObservable {
  private String token;
  private boolean active = false;

  private static SessionState instance = new SessionState();

  private SessionState() {
  }

  public static SessionState getInstance() {
    return instance;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setActive(boolean active) {
    this.active = active;
    // Binding id of the active property
    notifyPropertyChanged(8);
  }

  public String getToken() {
    return token;
  }

  public boolean isActive() {
    return active;
  }
}
