/* Stand-in for the Kakao SDK's Logger: writes to the Android log. */
package com.kakao.util.helper.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Kakao";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
