/*
 * Checks what Application.onCreate reads at start. With an Android ID and profile prefs put in
 * place first, it must fill the session token, the active flag and the profile state. It must also
 * register a NetworkStatusReceiver for connectivity changes and leave the database ready for a
 * Report to be saved and read back.
 */
package com.aldetor.argodflite;

import android.app.Application;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.activeandroid.query.Select;
import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.prefs.PrefsManager;
import com.aldetor.argodflite.receiver.NetworkStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReadsTheDeviceAndThePrefsAndReadiesReceiverAndDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // The device ID must be set before onCreate, which copies it into the session token.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // Prefs are written before onCreate too; the tutorial flag set to true is expected to show
        // as an active session, and the first name, last name and email keys land in alias,
        // address and region.
        PrefsManager.getInstance().getEditor().putBoolean("pref_never_show_tutorial", true)
                .putString("pref_user_first_name", "Ann").putString("pref_user_last_name", "Main Street 1")
                .putString("pref_user_email", "North").apply();

        // Calling onCreate again reruns the start code against the values set above.
        app.onCreate();

        assertEquals("device-42", SessionState.getInstance().getToken());
        assertTrue(SessionState.getInstance().isActive());
        assertEquals("Ann", ProfileState.getInstance().getAlias());
        assertEquals("Main Street 1", ProfileState.getInstance().getAddress());
        assertEquals("North", ProfileState.getInstance().getRegion());
        boolean registered = false;
        // A receiver counts only if it is a NetworkStatusReceiver whose filter takes
        // CONNECTIVITY_ACTION; the flag ORs this over every registered receiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof NetworkStatusReceiver
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
        // Saving and reading back a Report shows the ActiveAndroid tables exist after start.
        new Report().save();
        assertEquals(1, new Select().from(Report.class).execute().size());
    }
}
