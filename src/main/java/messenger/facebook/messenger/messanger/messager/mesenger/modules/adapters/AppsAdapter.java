/*
 * Fills a RecyclerView with stored apps followed by native ad slots. The first apps.size()
 * positions are app rows, and the remaining positions index into adItems. updateApps replaces the
 * list, then updateTotalTimes recounts, sorts and refreshes. loadNativeAds builds one AdItem with
 * its AdLoader per configured slot, and a slot is drawn once its loader reports an outcome.
 * Tapping an app row raises its count and last-use time before calling the listener. The adapter
 * does not re-sort after a tap.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ads.AdLoader;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.DateUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.ResourceIdHelper;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<AppInfo> apps = new ArrayList<>();
    /**
     * Ad slots, drawn after all app rows; rebuilt by loadNativeAds and reloadAds.
     */
    private List<AdItem> adItems = new ArrayList<>();

    private int adCount;
    /**
     * Sum of counts over non-ad entries; recomputed by updateTotalTimes and not read elsewhere in
     * this adapter.
     */
    private long totalTimes;

    private final BaseClickAdapter.OnItemClickListener listener;

    public AppsAdapter(Context context, BaseClickAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateApps(List<AppInfo> apps) {
        if (this.apps == null) {
            this.apps = new ArrayList<>();
        }

        this.apps.clear();
        // Replaces the contents instead of keeping the caller's list; a null argument makes addAll
        // throw NullPointerException.
        this.apps.addAll(apps);

        updateTotalTimes();
    }

    public void loadNativeAds() {
        adItems.clear();

        // A stored value of 0 or less creates no ad slots and no ad rows.
        adCount = PreferenceUtils.getInt(context, "use_native_num", 1);
        String notificationAdId = context.getResources().getString(R.string.use_native_ad_id);

        for (int i = 1; i <= adCount; i++) {
            final AdItem adItem = new AdItem();
            adItem.setLayoutResId(R.layout.use_apps_ads_item);
            adItem.setId(-100L);
            adItem.setPkgName(null);
            adItem.setLabel(null);
            adItem.setCount(-100);

            // Each slot looks up an array resource named from the base id plus its 1-based index.
            // With a count of 2, the names are base+"1" and base+"2".
            final int resId = ResourceIdHelper.getArrayResourceId(notificationAdId + i);
            adItem.setArrayResId(resId);
            String[] ids = context.getResources().getStringArray(resId);
            final AdLoader adLoader = AdLoader.create(context, ids);
            adLoader.setListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    adItem.setReady(true);
                    // Only a successful load refreshes the list, so the loaded ad can be drawn
                    // into its slot.
                    notifyDataSetChanged();
                }

                @Override
                public void onAdFailed(String msg) {
                    // A failed slot is marked ready without a refresh; bindAd still needs isLoaded
                    // before it shows anything.
                    adItem.setReady(true);
                }

                @Override
                public void onAdClicked() {

                }
            });

            adItem.setAdLoader(adLoader);
            adItems.add(adItem);
        }
    }

    public void updateTotalTimes() {
        totalTimes = 0;
        for (AppInfo app : apps) {
            // Entries with id -100 are left out of the total.
            if (app.getId() != -100) {
                totalTimes += app.getCount();
            }
        }
        // Sorts by AppInfo's natural ordering, so positions change after every update.
        Collections.sort(apps);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            // -100 is the type getItemViewType gives to ad positions; every other type gets the
            // app row layout.
            case -100:
                View adView = inflater.inflate(R.layout.use_apps_ads_item, parent, false);
                holder = new AdViewHolder(adView);
                break;

            default:
                View view = inflater.inflate(R.layout.use_apps_item, parent, false);
                holder = new AppViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            final AppViewHolder appHolder = (AppViewHolder) holder;
            appHolder.bind(apps.get(position));
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The count and time are changed on the bound object before the listener
                        // runs. Persisting them, re-sorting and refreshing are left to the
                        // listener.
                        int count = appHolder.appInfo.getCount();
                        appHolder.appInfo.setCount(count + 1);
                        appHolder.appInfo.setLastTime(DateUtils.now());
                        listener.onItemClick(v, appHolder.appInfo);
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The index works out to position minus apps.size(). With 3 apps, position 3 maps to
            // ad 0 and position 4 to ad 1.
            adHolder.bindAd(adItems.get(position - (apps.size() - 1) - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Includes every ad slot whether or not its ad has loaded.
        return apps.size() + adItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows after the app list are ad rows
        if (position - (apps.size() - 1) > 0) {
            return -100;
        }
        // RecyclerView's default type is 0, which onCreateViewHolder maps to the app layout.
        return super.getItemViewType(position);
    }

    public void reloadAds() {
        loadNativeAds();
    }

    public boolean isAdPosition(int position) {
        // Uses the same test as getItemViewType: true when position is at least apps.size().
        return position - (apps.size() - 1) > 0;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView iconView;
        public final TextView labelView;
        public final TextView lastTimeView;
        public final TextView timesView;
        public AppInfo appInfo;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.app_icon_iv);
            labelView = (TextView) itemView.findViewById(R.id.label_tv);
            lastTimeView = (TextView) itemView.findViewById(R.id.last_time_tv);
            timesView = (TextView) itemView.findViewById(R.id.times_tv);
        }

        public void bind(AppInfo info) {
            appInfo = info;

            PackageManager pm = AppsAdapter.this.context.getPackageManager();
            try {
                Drawable icon = pm.getApplicationIcon(info.getPkgName());
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility(View.VISIBLE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                iconView.setVisibility(View.GONE);
            }

            // Shown until the label is read, so a failed lookup doesn't keep a recycled row's name.
            labelView.setText(info.getPkgName());
            try {
                String label = pm.getApplicationInfo(info.getPkgName(), 0).loadLabel(pm).toString();
                if (label != null) {
                    labelView.setText(label);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            String format;
            // A last time of 0 counts as never used, and the row hides its time label.
            if (info.getLastTime() != 0) {
                format = DateUtils.format(info.getLastTime());
                lastTimeView.setText(format);
                lastTimeView.setVisibility(View.VISIBLE);
            } else {
                lastTimeView.setVisibility(View.GONE);
            }

            // Display is capped: a count of 1500 shows as "999", and 999 or less shows exactly.
            if (info.getCount() > 999) {
                timesView.setText("999");
            } else {
                timesView.setText("" + info.getCount());
            }

        }

        @Override
        public String toString() {
            return super.toString() + " '" + lastTimeView.getText() + "'";
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup adContainer;

        private AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (ViewGroup) itemView;
        }

        public void bindAd(AdItem adItem) {
            AdLoader adLoader = adItem.getAdLoader();
            // The ad is shown only when the loader has an ad and the slot was marked ready by a
            // load callback.
            if (adLoader.isLoaded() && adItem.isReady()){
                adLoader.showAd(adItem.getLayoutResId(), adContainer);
            } else {
                // A recycled slot must not keep another slot's ad.
                adContainer.removeAllViews();
            }
        }
    }
}
