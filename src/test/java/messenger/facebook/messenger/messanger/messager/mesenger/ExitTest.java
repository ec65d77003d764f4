/*
 * Covers ExitActivity and UpdateService. open writes the show_num_exit preference, builds the exit
 * screen and idles 100 ms so posted work runs. The tests then read the total count, the close
 * button and the ad-slot RecyclerView. The slot test walks a table of slot count, columns and item
 * layout. For each row it checks the layout manager's type, the adapter size and the layout
 * resource of every laid-out child.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.ExitActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.service.UpdateService;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExitTest extends AppTestBase {

    private static ExitActivity open(int slots) {
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "show_num_exit", slots);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idleFor(100);
        return exit;
    }

    // The exit screen shows the sum of all stored use counts; close finishes it.
    @Test
    public void exitShowsTotalAndCloses() {
        // The rows are inserted through the DAO before the activity opens. Their use counts, 3 and
        // 4, sum to the 7 the screen must show.
        DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().insert(new AppInfo(null, "com.facebook.orca", 0, 3, 0));
        DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().insert(new AppInfo(null, "com.twitter.android", 0, 4, 0));
        ExitActivity exit = open(1);
        assertEquals("7", ((TextView) exit.findViewById(R.id.count_text_tv)).getText().toString());
        exit.findViewById(R.id.close_btn).performClick();
        assertTrue(exit.isFinishing());
    }

    // show_num_exit slots are laid out by number: 1 a list, 2 and 3-6 two columns, 7+ three.
    @Test
    public void slotsLaidOutByNumber() {
        // Each row is {slot count, columns, item layout}. One column means a LinearLayoutManager
        // instead of a grid.
        int[][] cases = {
                {1, 1, R.layout.screen_lock_main_ad_item_one},
                {2, 2, R.layout.screen_lock_main_ad_item_two},
                {3, 2, R.layout.screen_lock_main_ad_item_more},
                {6, 2, R.layout.screen_lock_main_ad_item_more},
                {7, 3, R.layout.screen_lock_main_ad_item_than_more}};
        for (int[] c : cases) {
            RecyclerView recycler = open(c[0]).findViewById(R.id.mRecycler);
            RecyclerView.LayoutManager manager = recycler.getLayoutManager();
            if (c[1] == 1) {
                assertEquals(LinearLayoutManager.class, manager.getClass());
            } else {
                assertEquals(c[1], ((GridLayoutManager) manager).getSpanCount());
            }
            // The adapter holds exactly one item per slot.
            assertEquals(c[0], recycler.getAdapter().getItemCount());
            assertTrue(recycler.getChildCount() > 0);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // Each child's tag is its AdItem, whose layout id tells which item layout was
                // inflated. Only laid-out children are checked, hence the child-count check above.
                assertEquals("slots " + c[0], c[2], ((AdItem) recycler.getChildAt(i).getTag()).getLayoutResId());
            }
        }
    }

    // UpdateService refuses binding.
    @Test
    public void updateServiceRefusesBinding() {
        // onBind returns null, here for an empty intent.
        assertNull(Robolectric.buildService(UpdateService.class).create().get().onBind(new Intent()));
    }
}
