/*
 * Checks the offline-resend path end to end. Each test starts a local ReportServer that writes
 * into a temporary folder, points the server-url preference at it and saves two reports. It then
 * fakes a connectivity broadcast so the app's receiver asks for SendReportService, and runs that
 * service by hand. The receiver's start request is read from the shadow application, which records
 * started services rather than running them. Passing tests show that a reconnect sends and deletes
 * the stored reports, that a failed send keeps them, and that the wake lock is released once the
 * service has run.
 */
package com.aldetor.argodflite;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.activeandroid.query.Select;
import com.aldetor.argodflite.model.NetworkState;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.prefs.PrefsManager;
import com.aldetor.argodflite.prefs.ReportSaver;
import com.aldetor.argodflite.service.SendReportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

import reportserver.ReportServer;

import static com.aldetor.argodflite.TestViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResendTest {
    @Rule
    public TemporaryFolder received = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ReportServer server;

    @Before
    public void storeTwoReports() throws Exception {
        // The server stores what it receives under the temporary folder, which the first test
        // inspects for the sent report files.
        server = new ReportServer(0, received.getRoot());
        server.start();
        PrefsManager.getInstance().getEditor().putString("pref_server_url", server.url()).apply();
        // Both reports go through ReportSaver, so the table holds two rows before any broadcast;
        // the failure test counts exactly these two.
        for (String comment : new String[]{"Broken lamp", "Pothole"}) {
            ReportData report = new ReportData();
            report.setName(comment);
            new ReportSaver(report).run();
        }
        // Drains the main looper so any work the savers queued there finishes before the test body
        // runs.
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Broadcasts a connectivity change; returns the service start that the receiver asked for. */
    private Intent connectivityChange(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager reports a Wi-Fi network in the given state as the active
        // one, so code that reads it during the broadcast sees that state; the broadcast itself
        // carries no network info.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery goes through the main looper, so idling makes the receiver run before
        // the started service is read.
        idle();
        // Returns null when the receiver started no service, which the disconnect case asserts.
        return shadowOf(app).getNextStartedService();
    }

    private void runService(Intent start) {
        // buildIntentService plus handleIntent runs the service's work on the test thread, so the
        // sends finish before the assertions; idle then runs anything it posted back.
        Robolectric.buildIntentService(SendReportService.class, start).create().handleIntent();
        idle();
    }

    @Test
    public void reconnectingSendsTheStoredReportsAndDeletesThem() {
        // Going offline first starts no service and clears the connected flag, so the later
        // CONNECTED broadcast is a real reconnect.
        assertNull(connectivityChange(NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkState.getInstance().isConnected());

        Intent start = connectivityChange(NetworkInfo.State.CONNECTED);
        assertTrue(NetworkState.getInstance().isConnected());
        assertEquals(SendReportService.class.getName(), start.getComponent().getClassName());
        // The latest wake lock is the one taken while the reconnect was handled; it must still be
        // held here and released once the service has run.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        runService(start);

        // An empty table plus a report2 folder holding info.json means the stored reports reached
        // the server and were deleted afterwards.
        assertTrue(new Select().from(Report.class).execute().isEmpty());
        assertTrue(new File(received.getRoot(), "report2/info.json").exists());
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void reportsThatFailStayStored() {
        // With the server stopped before the reconnect, the posts fail, and both rows must remain.
        server.stop();
        Intent start = connectivityChange(NetworkInfo.State.CONNECTED);

        runService(start);

        assertEquals(2, new Select().from(Report.class).execute().size());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
