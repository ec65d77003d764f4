/*
 * Tests opening an app from the main grid and the grid's layout. A tap adds one to the stored
 * count and sets the last time, then starts OpenTempActivity. That screen shows the count, shows
 * the interstitial if one is loaded, and then launches the package and finishes; without an ad it
 * waits 700 ms. The grid test sets banner_item_rate and use_native_num, then checks the sort
 * order, the 999 display cap, the ad positions with view type -100, and the span sizes that make
 * ad rows span both grid columns.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.OpenTempActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.DateUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OpenAppTest extends MainScreenBase {

    // A grid tap counts and stores the open, OpenTempActivity shows the count and the
    // interstitial, then launches the package; the grid re-sorts by the new count.
    @Test
    public void tapInGridStoresCountShowsAdAndLaunchesApp() throws Exception {
        install("com.example.alpha", "Alpha", false);
        install("com.example.beta", "Beta", false);
        // Both rows start with a count of 3, so either may sit at position 1; after the tap the
        // tapped app has 4 and must move to position 0.
        store("com.example.alpha", 3);
        store("com.example.beta", 3);
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.use_apps_recyclerview);
        AppsAdapter.AppViewHolder row = (AppsAdapter.AppViewHolder) grid.findViewHolderForAdapterPosition(1);
        String pkg = row.appInfo.getPkgName();
        // The time is read before the tap, so the stored last time can be checked against it.
        long before = DateUtils.now();

        row.itemView.performClick();

        AppInfo saved = stored(pkg);
        assertEquals(4, saved.getCount());
        assertTrue(saved.getLastTime() >= before && saved.getLastTime() > 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenTempActivity.class.getName(), open.getComponent().getClassName());
        // The ad is still loaded when OpenTempActivity is started; building that screen is what
        // shows it.
        assertTrue(MessengerApplication.interstitialAd.isLoaded());
        OpenTempActivity temp = Robolectric.buildActivity(OpenTempActivity.class, open).setup().get();
        assertEquals("4", ((TextView) temp.findViewById(R.id.count_text_tv)).getText().toString());
        // The stand-in's shown ad is used up.
        assertFalse(MessengerApplication.interstitialAd.isLoaded());
        // After 600 ms the launch has been started and the temporary screen is finishing.
        idleMain(600);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(pkg, launch.getComponent().getPackageName());
        assertTrue(temp.isFinishing());

        // The one-second idle gives the main screen time to reload, so the tapped app, now at 4,
        // sorts first.
        idleMain(1000);
        assertEquals(pkg, gridPackages(main).get(0));
    }

    // No-ad branch: without a loaded interstitial the app launches after 700 ms; a package
    // with no launchable activity starts nothing, and the screen still finishes.
    @Test
    public void withoutAdLaunchesLaterAndUnlaunchableOnlyFinishes() throws Exception {
        install("com.example.alpha", "Alpha", false);
        // With no interstitial the screen takes the no-ad branch.
        MessengerApplication.interstitialAd = null;
        OpenTempActivity temp = Robolectric.buildActivity(OpenTempActivity.class, new Intent(app, OpenTempActivity.class)
                .putExtra("KEY_APP_INFO", new AppInfo(1L, "com.example.alpha", 0, 7, 0))).setup().get();
        assertEquals("7", ((TextView) temp.findViewById(R.id.count_text_tv)).getText().toString());
        idleMain(600);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing starts at 600 ms, but by 800 ms, past the 700 ms delay, the launch has started.
        idleMain(200);
        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(temp.isFinishing());

        // com.example.missing is never installed, so there is no launch intent and nothing starts.
        OpenTempActivity none = Robolectric.buildActivity(OpenTempActivity.class, new Intent(app, OpenTempActivity.class)
                .putExtra("KEY_APP_INFO", new AppInfo(2L, "com.example.missing", 0, 1, 0))).setup().get();
        idleMain(800);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(none.isFinishing());
    }

    // Rule: AppsAdapter lists apps by count (above 999 shown as 999), then one ad row per
    // use_native_num, full width in the grid; with no apps every row is an ad row.
    @Test
    public void gridPutsFullWidthAdRowsAfterSortedApps() throws Exception {
        // A rate of 1 turns ad rows on, and use_native_num 2 asks for two of them.
        PreferenceUtils.putFloat(app, "banner_item_rate", 1f);
        PreferenceUtils.putInt(app, "use_native_num", 2);
        install("com.example.alpha", "Alpha", false);
        install("com.example.beta", "Beta", false);
        install("com.example.gamma", "Gamma", false);
        store("com.example.beta", 2);
        // A count of 1000 puts alpha first and checks the cap: it is shown as "999".
        store("com.example.alpha", 1000);
        store("com.example.gamma", 5);
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.use_apps_recyclerview);
        AppsAdapter adapter = (AppsAdapter) grid.getAdapter();

        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma", "com.example.beta"), gridPackages(main));
        // Three apps plus two ad rows give 5 items: apps at 0 to 2 with view type 0 and span 1,
        // ads at 3 and 4 with type -100 and span 2.
        assertEquals(5, adapter.getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        int[] expected = {1, 1, 1, 2, 2};
        for (int i = 0; i < 5; i++) {
            assertEquals(i >= 3, adapter.isAdPosition(i));
            assertEquals(i >= 3 ? -100 : 0, adapter.getItemViewType(i));
            assertEquals(expected[i], spans.getSpanSize(i));
        }
        AppsAdapter.AppViewHolder top = (AppsAdapter.AppViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("999", top.timesView.getText().toString());
        assertEquals("Alpha", top.labelView.getText().toString());
        // Both ad rows show their loaded ad inside the row.
        assertTrue(((ViewGroup) grid.findViewHolderForAdapterPosition(3).itemView).getChildAt(0) instanceof ViewGroup);
        assertTrue(((ViewGroup) grid.findViewHolderForAdapterPosition(4).itemView).getChildAt(0) instanceof ViewGroup);

        // With an empty list only the two ad rows remain, and position 0 is an ad.
        adapter.updateApps(new ArrayList<AppInfo>());
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.isAdPosition(0));
        assertEquals(-100, adapter.getItemViewType(0));
    }
}
