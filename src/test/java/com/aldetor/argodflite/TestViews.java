/*
 * Helpers that let tests act through the UI. They drain the main looper, search a view tree for
 * views by type or by visible text, and click views or dialog buttons. After each click they idle
 * so its effects have run before the next assertion.
 */
package com.aldetor.argodflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Finds views on a screen as a person would: by their text or their kind. */
final class TestViews {
    private TestViews() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Walks depth-first, parent before children, so results follow layout order; tests that take
     * get(0) rely on that.
     */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            // The text must match exactly and the view must be shown, so hidden views with the
            // same label are skipped; the first match in tree order wins.
            if (view.getText().toString().equals(text) && view.isShown()) {
                return view;
            }
        }
        // A missing view fails the test with the text that was sought, rather than returning null.
        throw new AssertionError("No view shows \"" + text + "\"");
    }

    static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void click(View root, String text) {
        withText(root, text).performClick();
        idle();
    }
}
