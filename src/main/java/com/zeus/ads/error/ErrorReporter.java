/*
 * One eagerly created reporter that writes each caught throwable, with its stack trace, to the
 * Android error log under a single fixed tag.
 */
package com.zeus.ads.error;

import android.util.Log;

/**
 * Reports the SDK's caught errors by logging them.
 */
public final class ErrorReporter {
    private static final String TAG = "ZeusAds";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        Log.e(TAG, "caught error", throwable);
    }
}
