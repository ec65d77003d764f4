/*
 * Checks the span sizes that ExitActivity's ad-slot grid gives each position. Every case writes
 * the slot count to the show_num_exit preference, builds the activity, and reads the span size
 * lookup of its GridLayoutManager for every slot.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.ExitActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdSlotsLayoutTest extends AppTestBase {

    // Rule: AdAdapter (MoreAdAdapter in ExitActivity) gives the last item of a short last row the
    // span that fills it, in two columns (2-6 slots) and three (7+); full rows keep span 1.
    // (ExitTest checks the layout manager chosen per count.)
    @Test
    public void lastItemOfShortLastRowFillsIt() {
        // Five slots in two columns leave one item alone in the last row, so it takes span 2. Six
        // slots fill three rows exactly, so the last keeps span 1.
        assertSpans(5, 2, 2);
        assertSpans(6, 2, 1);
        // Seven slots in three columns leave one item alone, so it takes span 3. Eight leave two,
        // so the last takes span 2 to fill the row.
        assertSpans(7, 3, 3);
        assertSpans(8, 3, 2);
    }

    private static void assertSpans(int slots, int columns, int lastSpan) {
        // The count is written before the build so that the activity's setup sees it.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "show_num_exit", slots);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        RecyclerView list = exit.findViewById(R.id.mRecycler);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(columns, grid.getSpanCount());
        // Every slot but the last must keep span 1, including those in earlier full rows.
        for (int i = 0; i < slots - 1; i++) {
            assertEquals(1, grid.getSpanSizeLookup().getSpanSize(i));
        }
        assertEquals("last span with " + slots + " slots", lastSpan, grid.getSpanSizeLookup().getSpanSize(slots - 1));
    }
}
