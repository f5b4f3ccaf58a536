/*
 * Keeps one process-wide handle to the app's private SharedPreferences file and a single shared
 * editor over it. init must run before either getter, or both return null.
 */
package com.aldetor.argodflite.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static PrefsManager instance = new PrefsManager();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is used so the stored handle does not hold on to the caller's
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences("ArgoDF_SharedPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }
}
