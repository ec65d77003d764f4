/*
 * Gives the main-screen tests their shared steps: stored usage rows, a started main screen, and a
 * reading of its grid. store writes AppInfo rows through the DAO that dao() takes from the
 * DatabaseHelper singleton, and stored reads one back past the session cache. startMain starts the
 * server before building MainActivity, then clears the activities the screen started by itself, so
 * a test sees only the starts its own actions cause. gridPackages idles the main looper before it
 * reads the laid-out rows.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfoDao;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

import org.robolectric.Robolectric;

/** Shared steps of the main-screen tests: installed apps, stored rows, the main screen, its grid. */
public abstract class MainScreenBase extends AppTestBase {

    protected static AppInfoDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getAppInfoDao();
    }

    protected static void store(String pkg, int count) {
        // The id is left null and the given count goes in the fourth constructor slot, with zeros
        // elsewhere; OpenAppTest reads that slot back through getCount.
        dao().insert(new AppInfo(null, pkg, 0, count, 0));
    }

    /** The stored row read from the database, not from the session's cached entities. */
    protected static AppInfo stored(String pkg) {
        // Without detachAll the query could return the cached entity the session already holds,
        // not the values the code under test wrote.
        dao().detachAll();
        return dao().queryBuilder().where(AppInfoDao.Properties.PkgName.eq(pkg)).unique();
    }

    protected MainActivity startMain() throws Exception {
        startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(300);
        // Only activities started after this point are left for the test to read.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    protected static void idleMain(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The packages of the grid's app rows, top to bottom. */
    protected static List<String> gridPackages(MainActivity main) {
        // Idling first lets pending adapter updates and layout land before the holders are read.
        idleMain(100);
        RecyclerView grid = main.findViewById(R.id.use_apps_recyclerview);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            // Positions that are not laid out give null, and ad rows give another holder type, so
            // both are skipped and only app rows are listed.
            if (holder instanceof AppsAdapter.AppViewHolder) {
                packages.add(((AppsAdapter.AppViewHolder) holder).appInfo.getPkgName());
            }
        }
        return packages;
    }
}
