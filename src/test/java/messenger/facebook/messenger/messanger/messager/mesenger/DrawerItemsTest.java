/*
 * Exercises two drawer items of MainActivity through the MainScreenBase helpers. The clear-data
 * item's confirm dialog is checked for both Cancel and OK, against the stored row count and the
 * app grid. The share item's chooser intent is unwrapped with chosen and its text checked.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppsAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DrawerItemsTest extends MainScreenBase {

    // Cancel keeps the data; OK deletes every stored app, rescans the catalog apps (an
    // installed one comes back with count 0) and reloads the grid.
    @Test
    public void clearDataDeletesAppsRescansCatalogAndReloadsGrid() throws Exception {
        install("com.whatsapp", "WhatsApp", false);
        install("com.example.chatone", "Chat One", false);
        // Of the two stored packages only com.whatsapp is a catalog app, and that decides which
        // one survives the clear.
        store("com.whatsapp", 7);
        store("com.example.chatone", 5);
        MainActivity main = startMain();
        assertEquals(Arrays.asList("com.whatsapp", "com.example.chatone"), gridPackages(main));

        main.findViewById(R.id.clear_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, dao().count());

        main.findViewById(R.id.clear_item).performClick();
        // The second click brings back the same dialog object, so the dialog is reused rather than
        // built again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.tvOK).performClick();
        assertFalse(dialog.isShowing());
        // After OK a single row is left: com.whatsapp, rescanned as a catalog app with count 0.
        // com.example.chatone is not in the catalog and is gone.
        assertEquals(1, dao().count());
        assertEquals(0, stored("com.whatsapp").getCount());
        assertEquals(Collections.singletonList("com.whatsapp"), gridPackages(main));
        RecyclerView grid = main.findViewById(R.id.use_apps_recyclerview);
        AppsAdapter.AppViewHolder row = (AppsAdapter.AppViewHolder) grid.findViewHolderForAdapterPosition(0);
        // The grid cell shows the reset count as text.
        assertEquals("0", row.timesView.getText().toString());
    }

    // The drawer's share item opens a chooser around a plain-text send of the share text
    // and the store link.
    @Test
    public void shareItemOpensChooserWithTextAndStoreLink() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.share_item).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chosen(chooser, "text/plain");
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Open all your messaging apps from one place with Messenger Hub (http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger) Get it from Google Play.", text);
        // The link must carry the app's own package name.
        assertTrue(text.contains("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }
}
