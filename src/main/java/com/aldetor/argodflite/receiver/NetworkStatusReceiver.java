/*
 * Reacts to connectivity broadcasts by updating the shared NetworkState flag and, whenever a
 * connection is reported, starting SendReportService under a wake lock.
 */
package com.aldetor.argodflite.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.aldetor.argodflite.model.NetworkState;
import com.aldetor.argodflite.service.SendReportService;
import com.aldetor.argodflite.util.NetworkUtils;

public class NetworkStatusReceiver extends WakefulBroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      Log.d("NetworkStatusReceiver", String.format("Get action: %s", intent.getAction()));
      // Any status other than NOT_CONNECTED counts as connected, so each such broadcast sends the
      // service another start request.
      switch (NetworkUtils.getNetworkStatus(context)) {
        case NetworkUtils.NOT_CONNECTED:
          Log.d("NetworkStatusReceiver", "NOT_CONNECTED");
          NetworkState.getInstance().setConnected(false);
          break;
        default:
          Log.d("NetworkStatusReceiver", "CONNECTED");
          NetworkState.getInstance().setConnected(true);
          // The wake lock taken here stays held until the service completes the wakeful intent.
          startWakefulService(context, new Intent(context, SendReportService.class));
          break;
      }
    }
  }
}
