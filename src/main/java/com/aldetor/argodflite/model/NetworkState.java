/*
 * Holds a process-wide connectivity flag in an eagerly built singleton; NetworkStatusReceiver
 * writes it, and it reads false until then.
 */
package com.aldetor.argodflite.model;

public class NetworkState {
  private boolean connected;

  private static NetworkState instance = new NetworkState();

  private NetworkState() {
  }

  public static NetworkState getInstance() {
    return instance;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public boolean isConnected() {
    return connected;
  }
}
