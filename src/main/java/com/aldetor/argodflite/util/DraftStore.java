package com.aldetor.argodflite.util;

import android.content.Context;

/**
 * The stored draft report, kept apart from the app's settings.
 */
public class DraftStore {
    private static final String PREFERENCES_NAME = "ArgoDF_Draft";

    public static void clear(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
