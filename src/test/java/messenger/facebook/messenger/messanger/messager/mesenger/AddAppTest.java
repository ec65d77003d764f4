/*
 * Drives the add-app dialog that opens from MainActivity's drawer. openDialog installs four
 * fixture packages in the shadow package manager, stores one of them, starts the main screen and
 * keeps the dialog's search field, result list and Add button in fields. The tests type into the
 * search field, advance the main looper past the search delay with idleMain, and then check the
 * list's visibility, the adapter's content and the stored rows.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppSearchAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddAppTest extends MainScreenBase {

    private MainActivity main;
    private Dialog dialog;
    private EditText search;
    private RecyclerView list;
    private View add;

    // A typed label lists, after 200 ms, the matching installed user apps that are not
    // stored; Add stores the picked one and the grid shows it.
    @Test
    public void searchListsUnstoredUserAppsAndAddStoresPick() throws Exception {
        openDialog();
        search.setText("chat");
        // At 150 ms the delayed search has not run yet, so the list is still hidden. The further
        // 100 ms takes it past the 200 ms mark.
        idleMain(150);
        assertEquals(View.GONE, list.getVisibility());
        idleMain(100);
        assertEquals(View.VISIBLE, list.getVisibility());
        AppSearchAdapter adapter = (AppSearchAdapter) list.getAdapter();
        // Of the four fixtures only com.example.chatone qualifies: chattwo is stored, chatsys is a
        // system app and other does not match.
        assertEquals(1, adapter.getItemCount());
        assertEquals("com.example.chatone", adapter.getSelectedApp().getPkgName());
        assertTrue(add.isEnabled());

        add.performClick();
        assertFalse(dialog.isShowing());
        // A use count of 0 shows the added app was stored as a new row.
        assertEquals(0, stored("com.example.chatone").getCount());
        assertTrue(gridPackages(main).contains("com.example.chatone"));
    }

    // Empty text hides the list and disables Add at once; a search whose matches are
    // all stored leaves it hidden; the store-search row opens a market search for the trimmed
    // text, and does nothing for blank text.
    @Test
    public void emptyOrStoredOnlySearchHidesListAndStoreRowSearchesMarket() throws Exception {
        openDialog();
        search.setText("chat");
        idleMain(300);
        assertEquals(View.VISIBLE, list.getVisibility());
        search.setText("");
        // No idle is needed here, because clearing the text hides the list and disables Add
        // synchronously.
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(add.isEnabled());

        // This text matches only the stored app, so after the delay nothing is listed.
        search.setText("chat two");
        idleMain(300);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(add.isEnabled());

        View storeRow = dialog.findViewById(R.id.containerSearchOnGooglePlay);
        search.setText("  ");
        storeRow.performClick();
        // Text that is blank after trimming starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        search.setText(" chat app ");
        storeRow.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The text is trimmed and its inner space is percent-encoded in the query.
        assertEquals("market://search?q=chat%20app", market.getDataString());
    }

    /** Installs and stores the fixture apps, then opens the dialog from the drawer. */
    private void openDialog() throws Exception {
        install("com.example.chatone", "Chat One", false);
        install("com.example.chattwo", "Chat Two", false);
        install("com.example.chatsys", "Chat System", true);
        install("com.example.other", "Other", false);
        // Storing chattwo with count 1 is what keeps it out of the search results.
        store("com.example.chattwo", 1);
        main = startMain();
        main.findViewById(R.id.add_app_item).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        search = dialog.findViewById(R.id.etSearch);
        list = dialog.findViewById(R.id.rvAppInstalled);
        add = dialog.findViewById(R.id.btnAdd);
        // Idles 300 ms so that work posted while the dialog opens has run before a test starts
        // typing.
        idleMain(300);
    }
}
