/*
 * Robolectric tests that the three profile fields, in UserActivity and in MainActivity's profile
 * fragment, stay in step with the ProfileState singleton in both directions, that Save writes them
 * to shared preferences, and that running the application's onCreate again reads them back. Both
 * tests share typeProfile for the field checks and assertNextStartReadsProfile for the persistence
 * check.
 */
package com.aldetor.argodflite;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.prefs.PrefsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.aldetor.argodflite.TestViews.all;
import static com.aldetor.argodflite.TestViews.click;
import static com.aldetor.argodflite.TestViews.idle;
import static com.aldetor.argodflite.TestViews.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final ProfileState profile = ProfileState.getInstance();

    /** Fields first name, last name and email show the profile and set it when typed in. */
    private void typeProfile(List<EditText> fields) {
        // Setting the model first checks the direction from model to field; typing afterwards
        // checks field to model, with the first three EditTexts in view order mapped to alias,
        // address and region.
        profile.setAlias("Ann");
        assertEquals("Ann", fields.get(0).getText().toString());

        fields.get(0).setText("Bea");
        fields.get(1).setText("Main Street 1");
        fields.get(2).setText("North");

        assertEquals("Bea", profile.getAlias());
        assertEquals("Main Street 1", profile.getAddress());
        assertEquals("North", profile.getRegion());
    }

    /** The prefs written are the ones that the next start reads. */
    private void assertNextStartReadsProfile() {
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        assertEquals("Bea", prefs.getString("pref_user_first_name", null));
        // Blanking the singleton makes the later asserts pass only if onCreate reloads the values
        // from preferences.
        profile.setAlias("");
        profile.setAddress("");
        profile.setRegion("");

        // Running onCreate again stands for the next start of the app.
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals("Bea", profile.getAlias());
        assertEquals("Main Street 1", profile.getAddress());
        assertEquals("North", profile.getRegion());
    }

    @Test
    public void profileActivitySavesAndOpensMain() {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        typeProfile(all(root(activity), EditText.class));

        click(root(activity), "Save");

        // After saving, UserActivity finishes and hands over to MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNextStartReadsProfile();
    }

    @Test
    public void profileInMainSavesToastsAndGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.profileButton.performClick();
        // idle runs the pending fragment transaction, so the profile fragment is visible before
        // its fields are read.
        idle();
        Fragment profileScreen = activity.profileFragment;
        assertTrue(profileScreen.isVisible());
        typeProfile(all(profileScreen.getView(), EditText.class));

        click(profileScreen.getView(), "Save");

        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        // In MainActivity saving shows a toast and returns to the report home screen instead of
        // finishing.
        assertTrue(activity.reportHomeFragment.isVisible());
        assertNextStartReadsProfile();
    }
}
