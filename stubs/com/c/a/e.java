/*
 * Stand-in for the logger that the app calls under the short name com.c.a.e (no registry serves
 * it): a(message, args) logs the formatted message as an error.
 */
package com.c.a;

import android.util.Log;

public final class e {
    private e() {
    }

    public static void a(String message, Object... args) {
        Log.e("Logger", args.length == 0 ? message : String.format(message, args));
    }
}
