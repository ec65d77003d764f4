/*
 * Tests the free-apps screens fed by AppCatalog: the row on MainActivity, FreeAppsBrowseActivity's
 * web view with pull-to-refresh and a side menu, and SeeAllActivity's grid. In that grid
 * PreFreeAppsAdapter mixes ad slots, with view type -100, into the catalog entries. Each screen is
 * reached by catching the intent the previous screen started and building the activity from it
 * with Robolectric. openBrowse then checks the title and the loaded URL against the expected
 * catalog entry.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.catalog.AppCatalog;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.FreeAppsBrowseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.SeeAllActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.PreFreeAppsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FreeAppsTest extends MainScreenBase {

    // A tap in the free-apps row opens that service's link; pull to refresh reloads it;
    // the side menu lists the catalog and a tap there opens another service and finishes.
    @Test
    public void rowTapBrowsesRefreshesAndSwitchesFromSideMenu() throws Exception {
        MainActivity main = startMain();
        RecyclerView row = main.findViewById(R.id.free_app_recyclerview);
        // The row's position 1 is expected to open catalog entry 1.
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        FreeAppsBrowseActivity browse = openBrowse(AppCatalog.names[1], AppCatalog.urls[1]);
        WebView web = browse.findViewById(R.id.apps_webview);

        // Loading another page first makes the check meaningful: the last loaded URL equals the
        // catalog link again only if the refresh reloads it.
        web.loadUrl("about:blank");
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
        // read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(browse.findViewById(R.id.container))).onRefresh();
        assertEquals(AppCatalog.urls[1], shadowOf(web).getLastLoadedUrl());

        shadowOf(browse).clickMenuItem(R.id.show_left);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.left_recyclerview);
        // The side menu lists all 48 catalog entries, with no ad slots.
        assertEquals(48, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the popup's list is given time to lay out first.
        idleMain(100);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(popup.isShowing());
        assertTrue(browse.isFinishing());
        Intent other = shadowOf(app).getNextStartedActivity();
        // The next browse screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the finishing one is
        // not kept behind it.
        assertTrue((other.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(AppCatalog.names[2], other.getStringExtra("app_name"));
        assertEquals(AppCatalog.urls[2], other.getStringExtra("login_link"));
    }

    // See all: a three-column grid of the 48 entries with an ad slot
    // at every sixth position; a tap there opens that service.
    @Test
    public void seeAllShowsCatalogGridAndOpensTappedService() throws Exception {
        SeeAllActivity seeAll = openSeeAll();
        RecyclerView grid = seeAll.findViewById(R.id.see_all_recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 48 entries plus 9 ad slots make 57. Every sixth position is an ad, so positions 5, 11,
        // ..., 53 are the slots, 53 being the last one below 57.
        assertEquals(48 + 9, grid.getAdapter().getItemCount());
        assertEquals(-100, grid.getAdapter().getItemViewType(5));
        assertEquals(-100, grid.getAdapter().getItemViewType(11));
        assertEquals(0, grid.getAdapter().getItemViewType(6));

        // Position 6 comes after one ad slot, so it maps to catalog entry 5, not 6.
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        openBrowse(AppCatalog.names[5], AppCatalog.urls[5]);
    }

    // Rule: PreFreeAppsAdapter puts ads at positions 5, 11, ..., 53 and maps every other position
    // to the next catalog entry, so each of the 48 shows once and in order.
    @Test
    public void seeAllMapsEveryEntryAroundTheAdSlots() throws Exception {
        SeeAllActivity seeAll = openSeeAll();
        RecyclerView grid = seeAll.findViewById(R.id.see_all_recyclerview);
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> labels = new ArrayList<>();
        List<Integer> adPositions = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is created and bound directly rather than laid out, so positions off
            // screen are checked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (adapter.getItemViewType(i) == -100) {
                adPositions.add(i);
                // The loaded ad is drawn into the slot.
                assertTrue(((ViewGroup) holder.itemView).getChildAt(0) instanceof ViewGroup);
            } else {
                labels.add(((TextView) holder.itemView.findViewById(R.id.free_label_tv)).getText().toString());
            }
        }
        assertEquals(Arrays.asList(5, 11, 17, 23, 29, 35, 41, 47, 53), adPositions);
        // The labels, gathered in position order, must equal the catalog names in order, so no
        // entry is skipped or repeated.
        assertEquals(Arrays.asList(AppCatalog.names), labels);
    }

    // Rule: with fewer apps, only the ad slots among them are counted, so every position binds.
    @Test
    public void fewerAppsBindEveryPosition() {
        FrameLayout parent = new FrameLayout(app);
        // Ten apps fill positions 0 to 11, with slots at 5 and 11, so the count is 10 + 2. Binding
        // each of those positions must not throw.
        PreFreeAppsAdapter adapter = new PreFreeAppsAdapter(app, AppScanner.getInstance(app).buildFreeApps(10));
        adapter.loadAds(new ArrayList<FreeAppsInfo>());
        assertEquals(10 + 2, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(i)), i);
        }
    }

    private SeeAllActivity openSeeAll() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.see_all).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SeeAllActivity seeAll = Robolectric.buildActivity(SeeAllActivity.class, intent).setup().get();
        // Idles 100 ms so that work the screen posts while starting has run before a test reads
        // the grid.
        idleMain(100);
        return seeAll;
    }

    /** Opens the browse screen that was just started and checks its title and loaded link. */
    private FreeAppsBrowseActivity openBrowse(String name, String link) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The started component is checked before the build, so a wrong target fails here rather
        // than during setup.
        assertEquals(FreeAppsBrowseActivity.class.getName(), intent.getComponent().getClassName());
        FreeAppsBrowseActivity browse = Robolectric.buildActivity(FreeAppsBrowseActivity.class, intent).setup().get();
        assertEquals(name, browse.getTitle().toString());
        assertEquals(link, shadowOf((WebView) browse.findViewById(R.id.apps_webview)).getLastLoadedUrl());
        return browse;
    }
}
