/*
 * Lays out free apps with an ad after every five of them, so positions 5, 11, 17 and so on are ad
 * rows. getItemViewType marks those positions, onBindViewHolder maps an ad position to an ad item
 * and any other position to an app index, and getItemCount caps the ads by both how many apps
 * there are and how many ad items loadAds has made. Ad loaders only set a flag; a slot shows its
 * ad when it is next bound.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.AdLoader;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAdItem;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.ResourceIdHelper;

public class PreFreeAppsAdapter extends BaseClickAdapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's argument, kept as given.
     */
    private List<FreeAppsInfo> apps = new ArrayList<>();
    /**
     * Grows by nine with each loadAds call and is never cleared.
     */
    private List<FreeAdItem> adItems = new ArrayList<>();
    private Context context;

    public PreFreeAppsAdapter(Context context, List<FreeAppsInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * The argument is only checked for null, and the entries come from the constructor list. Each
     * call appends nine more ads; getItemCount counts only those that fall among the apps, one
     * after every five. With 45 apps or more all nine show, at positions 5 to 53.
     */
    public void loadAds(List<FreeAppsInfo> apps){
        if(apps != null){
            String key = context.getString(R.string.web_icon_ad_id);
            for(int i = 1;i<=9;i++){
                final FreeAdItem adItem = new FreeAdItem();
                adItem.setPkgName(null);
                adItem.setType(-100);
                adItem.setLabel(null);
                adItem.setId(-100L);
                adItem.setLayoutResId(R.layout.free_item_ads_layout);
                // Item i uses the string array named by the key followed by i, for i from 1 to 9.
                int arrayResId = ResourceIdHelper.getArrayResourceId(key + i);
                adItem.setArrayResId(arrayResId);
                String[] adIds = context.getResources().getStringArray(arrayResId);
                AdLoader adLoader = AdLoader.create(context, adIds);
                adLoader.setListener(new AdLoader.Listener() {
                    @Override
                    public void onAdLoaded() {
                        // No redraw is requested; the flag matters at the slot's next bind.
                        adItem.setLoaded(true);
                    }

                    @Override
                    public void onAdError(String error) {
                        // Errors set the same flag; bindAd draws only when adLoader.isLoaded()
                        // also holds.
                        adItem.setLoaded(true);
                    }

                    @Override
                    public void onFallback() {

                    }
                });
                adItem.setAdLoader(adLoader);
                adItems.add(adItem);
            }

        }
    }

    public class FreeAppViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView label;

        private View itemView;


        public FreeAppViewHolder(View view) {
            super(view);
            // Shadows ViewHolder.itemView with the same view; the click listener is attached
            // through it.
            itemView = view;
            icon = (ImageView) view.findViewById(R.id.free_app_icon_iv);
            label = (TextView) view.findViewById(R.id.free_label_tv);
        }

        /**
         * The click listener is set on every bind and captures this row's appInfo.
         */
        public void bind(final FreeAppsInfo appInfo) {
            icon.setImageResource(appInfo.getIconRes());
            label.setText(appInfo.getAppName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(itemView, appInfo);
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + label.getText() + "'";
        }
    }

    public class AdItemViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public AdItemViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public void bindAd(FreeAdItem item) {
            final AdLoader adLoader = item.getAdLoader();
            if (adLoader.isLoaded() && item.isLoaded()) {
                adLoader.showAd(item.getLayoutResId(), (ViewGroup) view);
            } else {
                // A recycled slot must not keep another slot's ad.
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = new FreeAppViewHolder(inflater.inflate(R.layout.prefree_apps_item, parent, false));
                break;
            case -100:
                viewHolder = new AdItemViewHolder(inflater.inflate(R.layout.free_item_ads_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every sixth position holds an ad, so both lists are indexed around it.
        if (holder instanceof AdItemViewHolder) {
            // Ad position p uses item (p + 1) / 6 - 1: position 5 gives 0, 11 gives 1.
            FreeAdItem item = adItems.get((position+1) / 6 - 1);
            ((AdItemViewHolder) holder).bindAd(item);
            return;
        }

        if(holder instanceof FreeAppViewHolder){
            // The app index skips the ads before this row: position 4 gives 4, 6 gives 5, 12 gives
            // 10.
            int index = position - position/6;
            FreeAppsInfo appInfo = apps.get(index);
            ((FreeAppViewHolder) holder).bind(appInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions whose one-based number is a multiple of 6, that is 5, 11, 17, are ad rows.
        return (position != 0 && (position + 1) % 6 == 0) ? -100 : 0;
    }

    /**
     * With 12 apps and 9 ad items this gives 12 + 2 = 14 rows, with ads at 5 and 11; with 10 apps
     * it gives 10 + 2 = 12, so the last row, 11, is an ad.
     */
    @Override
    public int getItemCount() {
        // Counts one ad after every five apps, at most the created ad items.
        return apps.size() + Math.min(adItems.size(), apps.size() / 5);
    }
}
