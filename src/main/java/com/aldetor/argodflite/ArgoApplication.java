/*
 * Runs once when the app process starts: it initializes preferences, registers a connectivity
 * receiver, initializes ActiveAndroid, and then seeds the session and profile singletons from
 * stored preferences and the device's ANDROID_ID.
 */
package com.aldetor.argodflite;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.provider.Settings;

import com.activeandroid.ActiveAndroid;
import com.aldetor.argodflite.prefs.PrefsManager;
import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.receiver.NetworkStatusReceiver;

public class ArgoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // init PrefsManager
        PrefsManager.getInstance().init(this);

        // register BroadcastReceivers
        IntentFilter statusUpdateFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering on the Application context keeps this receiver active for the life of the
        // process rather than tied to one activity.
        BroadcastReceiver networkReceiver = new NetworkStatusReceiver();
        registerReceiver(networkReceiver, statusUpdateFilter);


        // init ActiveAndroid
        ActiveAndroid.initialize(this);

        // init State objects
        PrefsManager prefs = PrefsManager.getInstance();
        SessionState.getInstance().setToken(
                Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID));

        // This defaults to false when the key has never been written.
        SessionState.getInstance().setActive(
                prefs.getPreferences().getBoolean("pref_never_show_tutorial", false));

        // These three keys are the ones MainActivity.onSaveProfileClick writes back. A missing key
        // yields an empty string rather than null.
        ProfileState.getInstance().setAlias(
                prefs.getPreferences().getString("pref_user_first_name", ""));

        ProfileState.getInstance().setAddress(
                prefs.getPreferences().getString("pref_user_last_name", ""));

        ProfileState.getInstance().setRegion(
                prefs.getPreferences().getString("pref_user_email", ""));
    }
}
