/*
 * Drives the submit screen through MainActivity. saveReport fills a draft with a comment, a
 * location and one photo file, opens the submit fragment and taps Send, returning the confirm
 * dialog. Answering it yes posts the report to a local ReportServer when NetworkState is
 * connected. When offline it opens a second dialog that sends the report JSON, Base64-encoded, by
 * SMS. Report senders run on their own threads, so finishSending joins them before draining the
 * main looper. Tests then check what the server wrote, what the SMS shadow recorded and what stays
 * in the Report and Attachment tables.
 */
package com.aldetor.argodflite;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.activeandroid.query.Select;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.NetworkState;
import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.model.ReportEntry;
import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.prefs.PrefsManager;
import com.aldetor.argodflite.prefs.ReportSender;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import reportserver.ReportServer;

import static com.aldetor.argodflite.TestViews.answer;
import static com.aldetor.argodflite.TestViews.click;
import static com.aldetor.argodflite.TestViews.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsShadow.class)
public class SubmitTest {
    @Rule
    public TemporaryFolder received = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ReportServer server;
    private MainActivity activity;
    /**
     * The photo's content is a fixed byte string so the upload can be compared byte for byte with
     * attachment0.
     */
    private byte[] photoBytes = "jpeg bytes".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void startServer() throws Exception {
        server = new ReportServer(0, received.getRoot());
        server.start();
        PrefsManager.getInstance().getEditor().putString("pref_server_url", server.url()).apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves a report with one photo from the comment screen; returns the submit dialog. */
    private AlertDialog saveReport() throws Exception {
        // Granting the permissions that ReportFlowTest lists and marking the phone SMS-capable
        // lets the SMS path run; smsWithoutPermissionSendsNothing later denies SEND_SMS alone.
        shadowOf(app).grantPermissions(ReportFlowTest.CHECKED_PERMISSIONS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsSmsCapable(true);
        // Profile and session values are set directly rather than through prefs; assertReportJson
        // expects them in the payload.
        ProfileState.getInstance().setAlias("Ann");
        ProfileState.getInstance().setAddress("Main Street 1");
        ProfileState.getInstance().setRegion("North");
        SessionState.getInstance().setToken("device-42");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The photo is a real file in the cache dir, because the entry only stores its name as
        // title and its path as subject.
        File photo = new File(app.getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), photoBytes);
        ReportEntry entry = new ReportEntry();
        entry.setTitle(photo.getName());
        entry.setSubject(photo.getPath());
        activity.draftReport.getEntries().add(entry);
        activity.draftReport.setName("Broken lamp");
        activity.draftReport.setLatitude(48.2);
        activity.draftReport.setLongitude(16.37);
        // The fragment is shown only after the draft is filled, and idling lets its transaction
        // commit, so the Send view is in place for click to find.
        activity.showFragment(activity.submitFragment);
        idle();
        click(activity.submitFragment.getView(), "Send");
        // Send is expected to raise a dialog; the latest one is the submit confirmation.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the report senders, then runs what they hand to the main thread. */
    private static void finishSending() throws InterruptedException {
        // Senders are found as ReportSender threads among all live threads; each is joined for at
        // most 30 seconds, and a thread that already ended does not appear in the set.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ReportSender) {
                thread.join(30000);
            }
        }
        // Work the senders handed to the main thread runs only here, after the joins.
        idle();
    }

    private static List<Report> storedReports() {
        return new Select().from(Report.class).execute();
    }

    private static void assertReportJson(JSONObject info, int reportId) throws Exception {
        // The same checks serve both the server's info.json and the decoded SMS text, so both
        // paths must build the same JSON, with version 1_0_0, type citizen and the draft's level
        // as its id.
        assertEquals("1_0_0", info.getString("version"));
        assertEquals("citizen", info.getString("type"));
        JSONObject payload = info.getJSONObject("payload");
        assertEquals(reportId, payload.getInt("id"));
        assertEquals("Broken lamp", payload.getString("comment"));
        assertEquals(48.2, payload.getDouble("lat"), 1e-9);
        assertEquals(16.37, payload.getDouble("lng"), 1e-9);
        // The first_name, last_name and email keys carry the alias, address and region set in
        // saveReport.
        assertEquals("Ann", payload.getString("first_name"));
        assertEquals("Main Street 1", payload.getString("last_name"));
        assertEquals("North", payload.getString("email"));
        assertEquals("device-42", payload.getString("device_id"));
    }

    @Test
    public void connectedSubmitPostsTheReportThenDeletesIt() throws Exception {
        NetworkState.getInstance().setConnected(true);
        AlertDialog submit = saveReport();
        // The draft's level is read before submitting because the draft is cleared afterwards; it
        // is the id that the payload and the Attachment rows use.
        int reportId = activity.draftReport.getLevel();

        answer(submit, DialogInterface.BUTTON_POSITIVE);
        finishSending();

        // A connected submit is the first post to this server, so its files sit under report1:
        // info.json with the JSON and attachment0 with the photo bytes.
        File report = new File(received.getRoot(), "report1");
        assertReportJson(new JSONObject(new String(Files.readAllBytes(new File(report, "info.json").toPath()),
                StandardCharsets.UTF_8)), reportId);
        assertArrayEquals(photoBytes, Files.readAllBytes(new File(report, "attachment0").toPath()));
        // After a good post, the Report row, its attachments and the draft entries are all gone,
        // and the home fragment shows.
        assertTrue(storedReports().isEmpty());
        assertTrue(Attachment.findByReportId(reportId).isEmpty());
        assertTrue(activity.draftReport.getEntries().isEmpty());
        assertTrue(activity.reportHomeFragment.isVisible());
    }

    @Test
    public void failedSubmitKeepsTheReport() throws Exception {
        NetworkState.getInstance().setConnected(true);
        // Stopping the server before Send makes the post fail; the report and its one attachment
        // must stay stored.
        server.stop();
        AlertDialog submit = saveReport();

        answer(submit, DialogInterface.BUTTON_POSITIVE);
        finishSending();

        assertEquals(1, storedReports().size());
        // getId returns a Long; intValue gives the int id that findByReportId takes.
        assertEquals(1, Attachment.findByReportId(storedReports().get(0).getId().intValue()).size());
    }

    @Test
    public void offlineSubmitSendsTheJsonBySms() throws Exception {
        NetworkState.getInstance().setConnected(false);
        AlertDialog submit = saveReport();
        int reportId = activity.draftReport.getLevel();
        answer(submit, DialogInterface.BUTTON_POSITIVE);
        // Offline, the yes answer raises a second dialog for SMS instead of posting; assertNotSame
        // proves a new dialog appeared.
        AlertDialog sms = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(submit, sms);

        answer(sms, DialogInterface.BUTTON_POSITIVE);

        ShadowSmsManager.TextMultipartParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+15550100000", sent.getDestinationAddress());
        // SmsShadow split the Base64 text into parts, so joining them in order restores the whole
        // string before decoding.
        byte[] json = Base64.decode(String.join("", sent.getParts()), Base64.DEFAULT);
        assertReportJson(new JSONObject(new String(json, StandardCharsets.UTF_8)), reportId);
        assertTrue(activity.draftReport.getEntries().isEmpty());
    }

    @Test
    public void smsWithoutPermissionSendsNothing() throws Exception {
        NetworkState.getInstance().setConnected(false);
        AlertDialog submit = saveReport();
        // SEND_SMS is denied after the screen is built but before the dialogs, so only the send
        // step lacks it; no multipart message may then be recorded.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        answer(submit, DialogInterface.BUTTON_POSITIVE);

        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void declineDiscardsTheDraftAndKeepsTheStoredReport() throws Exception {
        // Declining should leave the saved Report row in place but swap in a new, empty draft and
        // return to the home screen.
        AlertDialog submit = saveReport();
        ReportData saved = activity.draftReport;

        answer(submit, DialogInterface.BUTTON_NEGATIVE);

        // assertNotSame proves the draft object itself was replaced, not just emptied.
        assertNotSame(saved, activity.draftReport);
        assertTrue(activity.draftReport.getEntries().isEmpty());
        assertEquals(1, storedReports().size());
        assertTrue(activity.reportHomeFragment.isVisible());
    }
}
