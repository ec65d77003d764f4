// Stand-in for the crash-report service's report call: logs the throwable instead of sending it.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class a_2 {

    public static void a(Throwable throwable) {
        Log.e("CrashReport", "caught exception", throwable);
    }
}
