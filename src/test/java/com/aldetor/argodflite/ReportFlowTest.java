/*
 * Robolectric tests that walk MainActivity through a report: the permission prompt on the home
 * screen, adding photos from the gallery or the camera, the photo grid, picking a point on the
 * osmdroid map, storing the report with its photos in the ActiveAndroid database, logging out and
 * the back order between screens. Most tests call open(), which grants every checked permission
 * and keeps both the activity and its controller in fields, then move between screens with show();
 * helpers write small photo files and build draft entries shaped like the ones the app creates.
 */
package com.aldetor.argodflite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.aldetor.argodflite.dialogs.RequestDialog;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.model.ReportEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.aldetor.argodflite.TestViews.answer;
import static com.aldetor.argodflite.TestViews.click;
import static com.aldetor.argodflite.TestViews.idle;
import static com.aldetor.argodflite.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZoomButtonsShadow.class)
public class ReportFlowTest {
    /**
     * Permissions MainActivity checks at start; granting all of them keeps the request dialog
     * away, while granting the first five leaves WRITE_EXTERNAL_STORAGE denied.
     */
    static final String[] CHECKED_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The controller is kept so a test can recreate the activity later.
     */
    private MainActivity open() {
        shadowOf(app).grantPermissions(CHECKED_PERMISSIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * idle lets pending main-looper work, such as a committed fragment change, run before the test
     * looks at the screen.
     */
    private void show(android.support.v4.app.Fragment fragment) {
        activity.showFragment(fragment);
        idle();
    }

    /**
     * Three bytes are enough: the gallery path only adds an entry for a file that exists.
     */
    private static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * Same fields the gallery result produces: file name as title, path as subject and MIME type
     * as body.
     */
    private static ReportEntry entry(File file) {
        ReportEntry entry = new ReportEntry();
        entry.setTitle(file.getName());
        entry.setSubject(file.getPath());
        entry.setBody("image/jpeg");
        return entry;
    }

    /**
     * Measuring and laying the grid out at 1080 × 1920 makes the RecyclerView create its item
     * views; without it there would be no children or view holders to look up.
     */
    private RecyclerView photoGrid() {
        RecyclerView grid = activity.findViewById(R.id.recyclerView_photo);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void homeAsksForDeniedPermissionsAndOpensThePhotoMenu() {
        // Only the first five permissions are granted, so start shows a RequestDialog.
        shadowOf(app).grantPermissions(Arrays.copyOf(CHECKED_PERMISSIONS, 5));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RequestDialog && dialog.isShowing());

        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Clicking the dialog's negative button led to this request; only its count of seven
        // entries is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestedPermissions.length);

        // From the home screen the submit area opens the photo menu.
        activity.findViewById(R.id.linearLayout_submit).performClick();
        idle();
        assertTrue(activity.addPhotoFragment.isVisible());
    }

    @Test
    public void homeAsksNothingWhenTheCheckedPermissionsAreGranted() {
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void galleryResultAddsAnEntryUnlessTheFileIsMissing() throws IOException {
        open();
        show(activity.addPhotoFragment);
        click(activity.addPhotoFragment.getView(), "Choose from gallery");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker comes wrapped in a chooser, which holds it in EXTRA_INTENT.
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A support fragment's request code reaches the activity with the fragment's index in the
        // upper 16 bits, so only the low 16 bits hold the fragment's own code, 1 for the gallery.
        assertEquals(1, pick.requestCode & 0xffff);
        File file = photo("img_01.jpg");

        // A file uri is turned into a path without asking the media store.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        ReportEntry entry = activity.draftReport.getEntries().get(0);
        assertEquals("img_01.jpg", entry.getTitle());
        assertEquals(file.getPath(), entry.getSubject());
        assertEquals("image/jpeg", entry.getBody());
        assertTrue(activity.reportDetailFragment.isVisible());

        // gone.jpg is never written, so its path leads to no entry and the count stays at 1.
        pickFromGallery(Uri.fromFile(new File(file.getParent(), "gone.jpg")));
        assertEquals(1, activity.draftReport.getEntries().size());

        // A gallery app the media store has no file path for
        pickFromGallery(Uri.parse("content://media/external/images/media/9"));
        assertEquals(1, activity.draftReport.getEntries().size());
    }

    private void pickFromGallery(Uri picked) {
        show(activity.addPhotoFragment);
        click(activity.addPhotoFragment.getView(), "Choose from gallery");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    @Test
    public void cameraResultAddsThePhotoItWrote() {
        // As on a device, the public pictures folder lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        open();
        show(activity.addPhotoFragment);
        click(activity.addPhotoFragment.getView(), "Take a photo");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Code 2 is the camera request, read through the same low 16 bits.
        assertEquals(2, capture.requestCode & 0xffff);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content uri of the app's FileProvider, whose authority is asserted here.
        assertEquals("com.aldetor.argodflite.lib", output.getAuthority());

        // The camera returns no data intent; the entry has to come from the file prepared before
        // the capture.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();

        ReportEntry entry = activity.draftReport.getEntries().get(0);
        assertTrue(new File(entry.getSubject()).exists());
        assertTrue(output.getPath().endsWith("/" + entry.getTitle()));
        // createImageFile names the file JPEG_, a timestamp, an underscore, a random part from
        // createTempFile and .jpg.
        assertTrue(entry.getTitle().startsWith("JPEG_") && entry.getTitle().endsWith(".jpg"));
        assertTrue(activity.reportDetailFragment.isVisible());

        // The system recreates the app while the camera is open
        show(activity.addPhotoFragment);
        click(activity.addPhotoFragment.getView(), "Take a photo");
        capture = shadowOf(activity).getNextStartedActivityForResult();
        output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result reaches a recreated activity, so the assert after it passes only if the new
        // instance still knows which file the camera was given.
        activity = controller.recreate().get();
        shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        idle();
        assertTrue(output.getPath().endsWith("/" + activity.draftReport.getEntries().get(0).getTitle()));
    }

    @Test
    public void gridShowsTheAddTileAndThePhotosAndDeletesAConfirmedOne() throws IOException {
        open();
        List<ReportEntry> entries = activity.draftReport.getEntries();
        entries.add(entry(photo("a.jpg")));
        entries.add(entry(photo("b.jpg")));
        show(activity.reportDetailFragment);
        RecyclerView grid = photoGrid();
        // Two photos plus the add tile at position 0 make three children.
        assertEquals(3, grid.getChildCount());

        // Position 1 is a.jpg; a long click asks for confirmation, and the positive answer removes
        // it, leaving b.jpg.
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, entries.size());
        assertEquals("b.jpg", entries.get(0).getTitle());
    }

    @Test
    public void addTileOpensThePhotoMenuBelowSixPhotos() throws IOException {
        open();
        // Five photos stay below the limit of six, so the add tile still opens the photo menu.
        for (int i = 0; i < 5; i++) {
            activity.draftReport.getEntries().add(entry(photo(i + ".jpg")));
        }
        show(activity.reportDetailFragment);
        photoGrid().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(activity.addPhotoFragment.isVisible());

        // The sixth photo reaches the limit: the add tile now shows a toast and the grid stays.
        activity.draftReport.getEntries().add(entry(photo("5.jpg")));
        show(activity.reportDetailFragment);
        photoGrid().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("You can add at most 6 photos", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.reportDetailFragment.isVisible());
    }

    @Test
    public void nextOnTheGridAsksAndOpensTheLocation() throws IOException {
        open();
        show(activity.reportDetailFragment);
        // With no photos the confirm dialog uses the empty message, and the negative answer keeps
        // the grid.
        activity.nextButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_confirm_photo_message_empty), shadowOf(dialog).getMessage());
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.reportDetailFragment.isVisible());

        // One photo switches the dialog to the regular message, and the positive answer moves on
        // to the location screen.
        activity.draftReport.getEntries().add(entry(photo("a.jpg")));
        activity.nextButton.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_confirm_photo_message), shadowOf(dialog).getMessage());
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.reviewFragment.isVisible());
    }

    private MapView openMap() {
        open();
        show(activity.reviewFragment);
        MapView map = activity.findViewById(R.id.map_view);
        // Turning off the data connection keeps the map from fetching tiles over the network
        // during the test.
        map.setUseDataConnection(false);
        return map;
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The shadow location manager hands the fix to the registered listeners, as a GPS update
        // would.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void confirmStoresTheLastFixWithoutATap() {
        openMap();
        fix(48.2, 16.37);

        // Without a tap, confirming takes the last fix as the report's point and moves on to the
        // comment screen.
        activity.findViewById(R.id.bt_location_confirm).performClick();
        idle();

        assertEquals(48.2, activity.draftReport.getLatitude(), 1e-9);
        assertEquals(16.37, activity.draftReport.getLongitude(), 1e-9);
        assertTrue(activity.submitFragment.isVisible());
    }

    private IGeoPoint tap(MapView map) {
        Overlay tapOverlay = null;
        for (Overlay overlay : map.getOverlays()) {
            // The ternary keeps the previous choice whenever the overlay is the marker overlay, so
            // the loop ends on the last overlay that is not an ItemizedIconOverlay: the one that
            // takes taps.
            tapOverlay = overlay instanceof ItemizedIconOverlay ? tapOverlay : overlay;
        }
        // The geo point under pixel (40, 60) is read before the tap so it can be compared with
        // what the report stores.
        IGeoPoint tapped = map.getProjection().fromPixels(40, 60);
        tapOverlay.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 60, 0), map);
        return tapped;
    }

    /**
     * The first item of the first marker overlay, or null when the map has no marker overlay.
     */
    private static IGeoPoint marker(MapView map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedIconOverlay) {
                return ((ItemizedIconOverlay<?>) overlay).getItem(0).getPoint();
            }
        }
        return null;
    }

    @Test
    public void confirmStoresTheTappedPoint() {
        MapView map = openMap();
        fix(48.2, 16.37);
        IGeoPoint tapped = tap(map);
        activity.findViewById(R.id.bt_location_confirm).performClick();
        idle();

        assertEquals(tapped.getLatitude(), activity.draftReport.getLatitude(), 1e-9);
        assertEquals(tapped.getLongitude(), activity.draftReport.getLongitude(), 1e-9);
        // The tapped point must differ from the fix, showing that the tap replaces it.
        assertNotEquals(48.2, activity.draftReport.getLatitude(), 1e-6);
    }

    @Test
    public void reopenedMapShowsTheSavedPointAndLeavingStopsTheFixes() {
        MapView map = openMap();
        IGeoPoint tapped = tap(map);
        activity.findViewById(R.id.bt_location_confirm).performClick();
        idle();
        // Back from the comment screen reopens the map, which must show the saved point as its
        // marker and centre on it.
        activity.onBackPressed();
        idle();

        map = activity.findViewById(R.id.map_view);
        assertEquals(tapped.getLatitude(), marker(map).getLatitude(), 1e-9);
        assertEquals(tapped.getLongitude(), map.getMapCenter().getLongitude(), 1e-6);
        activity.onBackPressed();
        idle();
        assertTrue(activity.reportDetailFragment.isVisible());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Leaving the map for the grid must unregister every location listener.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // Declining to submit starts the next report, which has no point of its own yet
        show(activity.submitFragment);
        click(activity.submitFragment.getView(), "Send");
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        show(activity.reviewFragment);
        activity.findViewById(R.id.bt_location_confirm).performClick();
        idle();
        // No fix arrives on this map and nothing is tapped, so confirming keeps the latitude at
        // exactly 0 instead of the previous report's point.
        assertEquals(0.0, activity.draftReport.getLatitude(), 0);
    }

    /**
     * Prepares a draft that already has a photo and a point, opens the comment screen and returns
     * its first EditText.
     */
    private EditText openComment() throws IOException {
        open();
        activity.draftReport.getEntries().add(entry(photo("a.jpg")));
        activity.draftReport.setLatitude(48.2);
        activity.draftReport.setLongitude(16.37);
        show(activity.submitFragment);
        return TestViews.all(activity.submitFragment.getView(), EditText.class).get(0);
    }

    @Test
    public void sendStoresTheReportWithItsPhotosThenAsksToSubmit() throws IOException {
        openComment().setText("Broken lamp");
        // Typed text reaches the draft's name at once, before Send.
        assertEquals("Broken lamp", activity.draftReport.getName());

        click(activity.submitFragment.getView(), "Send");

        List<Report> reports = new Select().from(Report.class).execute();
        assertEquals(1, reports.size());
        Report report = reports.get(0);
        assertEquals("Broken lamp", report.comment);
        assertEquals(48.2, report.lat, 1e-9);
        assertEquals(16.37, report.lng, 1e-9);
        // The draft's level is set to the new row id, which also keys the attachments queried on
        // the next line.
        assertEquals(report.getId().intValue(), activity.draftReport.getLevel());
        Attachment attachment = Attachment.findByReportId(report.getId().intValue()).get(0);
        assertEquals("a.jpg", attachment.title);
        assertEquals("image/jpeg", attachment.body);
        assertTrue(attachment.path.endsWith("/a.jpg"));
        // The submit question appears once storing has succeeded; the failure test checks that it
        // does not appear otherwise.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sendStoresNothingWhenTheTransactionFails() throws IOException {
        openComment().setText("Broken lamp");
        click(activity.submitFragment.getView(), "Send");
        // Dismissing and resetting clears the record of the first dialog, so a later null means
        // the second Send opened none.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
        // The trigger is added straight to ActiveAndroid's database file and aborts any insert
        // into Attachments.
        SQLiteDatabase database = app.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON Attachments BEGIN SELECT RAISE(ABORT, 'refused'); END");

        // With the attachment insert refused, the report row of this second Send has to be rolled
        // back too, so the count stays at the first Send's single row.
        click(activity.submitFragment.getView(), "Send");

        Cursor reports = database.rawQuery("SELECT COUNT(*) FROM Reports", null);
        reports.moveToFirst();
        assertEquals(1, reports.getInt(0));
        reports.close();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logoutAsksThenRestartsWithAnEmptyDraft() throws IOException {
        open();
        activity.draftReport.getEntries().add(entry(photo("a.jpg")));
        // The draft is given a photo first, so the restarted activity's empty list shows the draft
        // was cleared.
        show(activity.profileFragment);

        click(activity.profileFragment.getView(), "Log out");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_confirm_message_logout), shadowOf(dialog).getMessage());
        answer(dialog, DialogInterface.BUTTON_POSITIVE);

        // Logging out finishes the activity; the intent it starts is used here to build a new
        // MainActivity.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(restarted.draftReport.getEntries().isEmpty());
    }

    @Test
    public void backFollowsTheScreenOrder() {
        open();
        // Each pair is a screen and the screen that back must lead to from it.
        android.support.v4.app.Fragment[][] steps = {
                {activity.addPhotoFragment, activity.reportHomeFragment},
                {activity.reportDetailFragment, activity.reportHomeFragment},
                {activity.reviewFragment, activity.reportDetailFragment},
                {activity.submitFragment, activity.reviewFragment},
        };
        for (android.support.v4.app.Fragment[] step : steps) {
            show(step[0]);
            // The review screen holds the map, so its tile downloads are turned off right after it
            // shows.
            if (step[0] == activity.reviewFragment) {
                ((MapView) activity.findViewById(R.id.map_view)).setUseDataConnection(false);
            }
            activity.onBackPressed();
            idle();
            assertTrue(step[1].isVisible());
        }
        show(activity.reportHomeFragment);
        show(activity.profileFragment);
        // Back from the profile returns home without finishing; only a back press on the home
        // screen finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.reportHomeFragment.isVisible());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
