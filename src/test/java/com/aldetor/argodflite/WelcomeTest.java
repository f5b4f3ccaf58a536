/*
 * Checks the welcome screen's choices. Its checkbox mirrors and sets SessionState's active flag,
 * and Start stores that flag under pref_never_show_tutorial and opens MainActivity. Tutorial
 * clears the stored flag and opens TutorialActivity. A stored flag makes the next launch finish at
 * once and go to MainActivity, and a final test checks that all texts share one non-default
 * typeface.
 */
package com.aldetor.argodflite;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.prefs.PrefsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.aldetor.argodflite.TestViews.all;
import static com.aldetor.argodflite.TestViews.click;
import static com.aldetor.argodflite.TestViews.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private WelcomeActivity open() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Throws if the activity started nothing, because getNextStartedActivity then returns null.
     */
    private static String next(WelcomeActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    private static boolean savedFlag() {
        // Reads false when the key was never written.
        return PrefsManager.getInstance().getPreferences().getBoolean("pref_never_show_tutorial", false);
    }

    @Test
    public void checkboxShowsAndSetsTheSessionFlag() {
        WelcomeActivity activity = open();
        // The first CheckBox in tree order is the one every test uses.
        CheckBox checkBox = all(root(activity), CheckBox.class).get(0);
        assertFalse(checkBox.isChecked());

        // Setting the flag after the screen is up still checks the box, so the box follows later
        // state changes; clicking it then clears the flag.
        SessionState.getInstance().setActive(true);
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(SessionState.getInstance().isActive());
    }

    @Test
    public void startSavesTheFlagAndOpensMain() {
        WelcomeActivity activity = open();
        // Clicking the unchecked box sets the active flag, which Start is expected to save.
        all(root(activity), CheckBox.class).get(0).performClick();

        click(root(activity), "Start");

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(savedFlag());
    }

    @Test
    public void tutorialSavesTheFlagAndOpensTheTutorial() {
        // The stored flag starts as true, so a false result shows that Tutorial wrote false rather
        // than leaving it alone.
        PrefsManager.getInstance().getEditor().putBoolean("pref_never_show_tutorial", true).apply();
        WelcomeActivity activity = open();

        click(root(activity), "Tutorial");

        assertEquals(TutorialActivity.class.getName(), next(activity));
        assertFalse(savedFlag());
    }

    @Test
    public void savedFlagSkipsToMainOnTheNextLaunch() {
        WelcomeActivity first = open();
        assertFalse(first.isFinishing());
        all(root(first), CheckBox.class).get(0).performClick();
        click(root(first), "Start");
        // a new process starts from a fresh state
        SessionState.getInstance().setActive(false);
        RuntimeEnvironment.getApplication().onCreate();

        WelcomeActivity skipped = open();

        // The second WelcomeActivity finishes itself during setup and starts MainActivity.
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), next(skipped));
    }

    @Test
    public void boundTextsGetTheAppFont() {
        WelcomeActivity activity = open();
        List<TextView> texts = all(root(activity), TextView.class);
        // The first text's typeface is the reference; it must differ from the default, and every
        // text must use that exact object, with each text's content as the failure message.
        Typeface font = texts.get(0).getTypeface();

        assertNotEquals(Typeface.DEFAULT, font);
        for (TextView text : texts) {
            assertSame(text.getText().toString(), font, text.getTypeface());
        }
    }
}
