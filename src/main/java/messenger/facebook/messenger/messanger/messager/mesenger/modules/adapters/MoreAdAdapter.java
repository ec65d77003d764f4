/*
 * Concrete ad-slot adapter: each AdItem gets an AdLoader built from its string-array resource, and
 * rows show the loaded ad through AdViewHolder. Every row uses one layout chosen by the slot
 * count, and loader callbacks update the item and redraw its row through the wrapper.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ads.AdLoader;
import com.messenger.android.lib.ads.MessengerAdListener;
import com.messenger.screenlocklibrary.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;

public class MoreAdAdapter extends AdAdapter {
    private boolean showAds;
    private boolean autoRefresh;

    public MoreAdAdapter(Context context) {
        super(context);
    }

    public boolean isShowAds() {
        return showAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                getLayoutResId(), parent, false);
        return new AdViewHolder(view,isShowAds());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the type check because AdViewHolder.bindAd reads the item back
        // from it.
        AdItem item = adItems.get(position);
        View itemView = holder.itemView;
        itemView.setTag(item);
        if (!(holder instanceof AdViewHolder)) {
            return;
        }

        ((AdViewHolder) holder).bindAd(itemView);
    }

    private int getLayoutResId() {
        // 0 or 1 slots use the single layout, 2 the two-slot one, 3 to 6 the more layout and 7 or
        // more the than_more layout, matching the grid columns AdAdapter picks.
        return adItems.size() > 2 ?
                adItems.size() > 6 ? R.layout.screen_lock_main_ad_item_than_more : R.layout.screen_lock_main_ad_item_more :
                adItems.size() == 2 ? R.layout.screen_lock_main_ad_item_two : R.layout.screen_lock_main_ad_item_one;
    }

    @Override
    public void bindAds(MessengerAdListener adListener, boolean refresh) {
        for (int i=0;i<adItems.size();i++) {
            final int index = i;
            final AdItem adItem = adItems.get(i);
            // Each item stores the same layout id that onCreateViewHolder inflates, so
            // AdViewHolder draws the ad into a matching layout.
            adItem.setLayoutResId(getLayoutResId());
            int arrayResId = adItem.getArrayResId();
            String[] adIds = this.context.getResources().getStringArray(arrayResId);
            AdLoader adLoader = AdLoader.create(contextRef.get(), adIds);
            adLoader.setListener(new AdLoader.Listener() {
                @Override
                public void onAdLoaded() {
                    LogUtils.debug("jordanan","onAdLoaded");
                    // Finished is set on load and on error alike.
                    adItem.setFinished(true);
                    // item.loaded, which AdViewHolder.bindAd requires, is set only in this branch;
                    // index is the item's position in adItems.
                    if (refresh || autoRefresh) {
                        if (wrapper != null) {
                            adItem.loaded = true;
                            wrapper.notifyItemChanged(index);
                        } else {
                            // A missing wrapper is reported to the crash reporter instead of
                            // being thrown.
                            CrashReport.postCatchedException(new NullPointerException("AdMoreAdapter mHeaderAndFooterWrapper"));
                        }
                    }
                    // The outer listener hears of each successful load, whether or not the row was
                    // redrawn.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdError(String error) {
                    LogUtils.debug("jordanan","onLoadAdsError");
                    adItem.setFinished(true);
                }

                @Override
                public void onFallback() {
                    if (itemListener != null) {
                        itemListener.onFallback(adItem);
                    }

                }
            });
            adItem.setAdLoader(adLoader);
        }
    }

}
