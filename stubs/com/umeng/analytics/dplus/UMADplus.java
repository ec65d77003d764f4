// Stand-in for the analytics service's event tracker: logs each event and its attributes instead
// of sending them.
package com.umeng.analytics.dplus;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMADplus {

    public static void track(Context context, String eventName, Map<String, Object> attributes) {
        Log.i("UMADplus", eventName + " " + attributes);
    }
}
