/*
 * Lists free apps in a three-column grid with an up button. The list owned here is handed to the
 * adapter once. loadApps then refills that same list from the app scanner, lets the adapter load
 * its ads and notifies it, so initViews must run before loadApps. A tap passes the tapped item and
 * the full list to the free-apps browser.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.base.BaseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.BaseClickAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.PreFreeAppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.NavigationUtils;

public class SeeAllActivity extends BaseActivity implements BaseClickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private PreFreeAppsAdapter adapter;
    /**
     * This same list instance is shared with the adapter, so it is cleared and refilled rather
     * than replaced.
     */
    private List<FreeAppsInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        initViews();
        loadApps();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.see_all_activity_title));
    }

    private void loadApps() {
        apps.clear();
        apps.addAll(AppScanner.getInstance(MessengerApplication.getInstance()).buildFreeApps(-1));
        // Ads are loaded against the refilled list before the adapter is notified, so the redraw
        // sees both.
        adapter.loadAds(apps);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView = (RecyclerView) findViewById(R.id.see_all_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreFreeAppsAdapter(this, apps);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow only finishes this screen, returning to whatever started it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // The adapter hands back the clicked item as Object; it is cast to FreeAppsInfo and sent
        // along with the whole list.
        NavigationUtils.openFreeAppsBrowse(this.getApplicationContext(), (FreeAppsInfo) obj, this.apps);
    }
}
