/*
 * Holds one process-wide Analytics object that forwards events to the Umeng DPlus tracker. init
 * must run before getInstance, which otherwise throws IllegalStateException, and repeated init
 * calls keep the first instance.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.analytics;

import android.content.Context;

import com.umeng.analytics.dplus.UMADplus;

import java.util.Map;

public class Analytics {

    private static Analytics instance = null;

    public static void init() {
        if (instance == null) {
            instance = new Analytics();
        }
    }

    public static Analytics getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Analyze should init");
        }
        return instance;
    }

    public void track(Context context, String eventID, Map<String, Object> attributes) {
        UMADplus.track(context, eventID, attributes);
    }
}
