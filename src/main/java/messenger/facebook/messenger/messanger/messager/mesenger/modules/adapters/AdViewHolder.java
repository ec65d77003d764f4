/*
 * Holds one ad slot row and draws the slot's ad into its container once the loader has finished,
 * hiding the container otherwise.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.AdLoader;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;

public class AdViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout adContainer;
    boolean adEnabled;


    AdViewHolder(View itemView, boolean adEnabled) {
        super(itemView);
        adContainer = (RelativeLayout) itemView.findViewById(R.id.ad_card_view);
        this.adEnabled = adEnabled;
    }

    void bindAd(View itemView) {

        // The AdItem comes from the row's tag, which MoreAdAdapter.onBindViewHolder sets before
        // calling this, so the tag must hold an AdItem.
        final AdItem item = (AdItem) itemView.getTag();
        final AdLoader adLoader = item.getAdLoader();

        // item.loaded must be set too; a loaded loader alone still hides the row.
        if (adLoader == null || !adLoader.isLoaded() || !item.loaded) {
            adContainer.setVisibility(View.GONE);

        } else {
            adContainer.setVisibility(View.VISIBLE);
            View adView = adLoader.showAd(item.getLayoutResId(), adContainer);
            item.setAdView(adView);
        }
    }
}
