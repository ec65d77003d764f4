/*
 * Builds an ACTION_SEND intent carrying plain text and launches it wrapped in an untitled chooser,
 * so the user always picks the target app.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Offers the text to every app that takes plain text, through the system chooser.
     */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
