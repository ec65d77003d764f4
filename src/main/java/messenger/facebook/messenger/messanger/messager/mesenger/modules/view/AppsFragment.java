/*
 * Shows the apps screen inside a scroll view: a horizontal row of free apps, a two-column grid of
 * stored app records, and a banner asking for notification access. onCreateView must run after the
 * presenter has arrived through onResult. It builds both lists, then calls presenter.execute, and
 * the presenter answers through showFreeApps, showApps and showAppInfos. Tapping a record saves it
 * and opens a launch screen. Tapping a free app or See all hands the kept main list to navigation.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.AppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.BaseClickAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.FreeAppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.appslist.AppListContract;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.OpenTempActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.analytics.Analytics;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.NavigationUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class AppsFragment extends Fragment implements View.OnClickListener,
        BaseClickAdapter.OnItemClickListener, AppListContract.AppListView {
    private OnAppInteractionListener listener;
    /**
     * Set by onResult, which AppListPresenterImpl calls from its constructor. onCreateView and
     * showApps use it without a null check, so it must be set before the view is created.
     */
    private AppListContract.AppListPresenter presenter;
    private FreeAppsAdapter freeAppsAdapter;
    private AppsAdapter adapter;

    /**
     * Main list from showApps. It is null until the first call and is refilled in place
     * afterwards, so references already handed out through getFreeApps or navigation see the new
     * contents.
     */
    private ArrayList<FreeAppsInfo> apps;
    private RecyclerView appsRecyclerView;
    private RecyclerView freeAppsRecyclerView;
    private ScrollView scrollView;
    private RelativeLayout notifySwitchLayout;
    private SwitchCompat notificationSwitch;

    public static AppsFragment newInstance() {
        return new AppsFragment();
    }

    public AppsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ScrollView) inflater.inflate(R.layout.use_apps_item_list, container, false);

        // Both adapters must exist before presenter.execute below, because showFreeApps and
        // showAppInfos drop their data while the matching adapter is still null.
        initFreeAppsRecycler();
        initAppsRecycler();
        // The banner views are kept here for refreshNotificationSwitch, which onResume calls after
        // the view is created.
        notifySwitchLayout = (RelativeLayout) scrollView.findViewById(R.id.notify_switch_layout);
        notificationSwitch = (SwitchCompat) notifySwitchLayout.findViewById(R.id.notification_switch);

        presenter.execute();
        return scrollView;
    }

    public void refreshNotificationSwitch() {
        // When access is already granted, the banner is hidden. Otherwise the banner is shown, and
        // either a tap on it or turning the switch on opens the system access screen.
        boolean serviceEnabled = NavigationUtils.isNotificationListenerEnabled(getContext());
        if (serviceEnabled) {
            notifySwitchLayout.setVisibility(View.GONE);
        } else {
            notifySwitchLayout.setVisibility(View.VISIBLE);
            notifySwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.openNotificationAccess(getContext());
                }
            });
            // serviceEnabled is always false in this branch, so the switch always starts
            // unchecked.
            notificationSwitch.setChecked(serviceEnabled);
            notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on hides the banner at once. The next onResume re-checks
                    // access and shows the banner again if access is still off.
                    if (isChecked) {
                        NavigationUtils.openNotificationAccess(getContext());
                        notifySwitchLayout.setVisibility(View.GONE);
                    } else {
                        notifySwitchLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume lets the banner reflect a choice the user made in system
        // settings.
        refreshNotificationSwitch();
    }

    private void initAppsRecycler() {
        adapter = new AppsAdapter(getActivity(), this);
        // Two columns, with ad positions spanning both. For example, five items with an ad at
        // position 2 lay out as two apps, then the ad on its own row, then two apps.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return !adapter.isAdPosition(position) ? 1 : 2;
            }
        });
        appsRecyclerView = (RecyclerView) scrollView.findViewById(R.id.use_apps_recyclerview);
        appsRecyclerView.setLayoutManager(manager);
        // Adds a 2-pixel gap under each grid cell.
        appsRecyclerView.addItemDecoration(new SpacingItemDecoration());
        appsRecyclerView.setAdapter(adapter);
    }

    private void initFreeAppsRecycler() {
        scrollView.findViewById(R.id.see_all).setOnClickListener(this);

        freeAppsAdapter = new FreeAppsAdapter();
        freeAppsAdapter.setDefaultViewType(0);
        freeAppsAdapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        freeAppsRecyclerView = (RecyclerView) scrollView.findViewById(R.id.free_app_recyclerview);
        freeAppsRecyclerView.setLayoutManager(linearLayoutManager);
        freeAppsRecyclerView.setAdapter(freeAppsAdapter);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement OnAppInteractionListener, otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof OnAppInteractionListener) {
            listener = (OnAppInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAppInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public ArrayList<FreeAppsInfo> getFreeApps() {
        return apps;
    }

    @Override
    public void onResult(AppListContract.AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAppInfos(List<AppInfo> list) {
        if (adapter != null)
            adapter.updateApps(list);
    }

    @Override
    public void showApps(List<FreeAppsInfo> apps) {
        // Copying into the existing list keeps earlier references valid. On the first call the
        // presenter's own list is kept, and it must be an ArrayList or the cast throws
        // ClassCastException.
        if (this.apps != null) {
            this.apps.clear();
            this.apps.addAll(apps);
        } else {
            this.apps = (ArrayList<FreeAppsInfo>) apps;
        }
        // Stored records are loaded only after the main list arrives, which chains execute's first
        // step to showAppInfos.
        presenter.loadFromDatabase();
    }

    @Override
    public void showFreeApps(List<FreeAppsInfo> freeAppsInfos) {
        if (freeAppsAdapter != null) {
            freeAppsAdapter.setApps(freeAppsInfos);
        }
    }

    /**
     * Uses the grid adapter without a null check, so it must be called only after onCreateView.
     */
    public void refreshAppsList() {
        adapter.reloadAds();
    }

    /**
     * Uses the free-apps adapter without a null check, so it must be called only after
     * onCreateView.
     */
    public void refreshFreeApps() {
        freeAppsAdapter.addAdItem();
    }

    @Override
    public void onItemClick(View view, Object tag) {
        if (tag instanceof AppInfo) {
            // The tapped record is written back to the database before it is opened. The Handler
            // posts on the calling thread's looper and asks the grid adapter to update totals
            // after 1000 ms.
            DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().update((AppInfo) tag);
            openAppActivity((AppInfo) tag);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.updateTotalTimes();
                }
            }, 1000);
        } else if (tag instanceof FreeAppsInfo) {
            // The whole main list travels with the tapped item; it is null if showApps has not run
            // yet.
            NavigationUtils.openFreeAppsBrowse(getActivity().getApplicationContext(),
                    (FreeAppsInfo) tag, apps);
        }
    }

    private void openAppActivity(AppInfo info) {
        Intent intent = new Intent(getActivity(), OpenTempActivity.class);
        // putExtra accepts the record only because AppInfo is Serializable or Parcelable; the
        // receiving screen reads it back under KEY_APP_INFO.
        intent.putExtra("KEY_APP_INFO", info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_all:
                HashMap<String, Object> params = new HashMap<>();
                // Sends one analytics event with a single parameter that marks this button as the
                // entry point.
                params.put("点击入口", "SEE ALL");
                Analytics.getInstance().track(getActivity().getApplicationContext(), "主页Free Apps", params);
                NavigationUtils.openSeeAll(getActivity().getApplicationContext(), apps);
                break;
        }
    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface OnAppInteractionListener {
    }
}
