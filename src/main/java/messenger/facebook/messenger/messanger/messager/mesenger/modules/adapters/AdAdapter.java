/*
 * Base adapter for ad slots whose count is read from a saved preference. init stores the
 * RecyclerView and wrapper, picks a list or grid layout from that count, fills adItems with one
 * AdItem per slot, hands them to the subclass's bindAds and fades the list in. The RecyclerView
 * gets the header and footer wrapper as its adapter, and subclasses redraw rows through it. Span
 * lookups read adItems only at layout time, so items added after the layout is set up still count.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.messenger.android.lib.ads.MessengerAdListener;
import com.messenger.screenlocklibrary.utils.LogUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AdItem;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.ResourceIdHelper;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.StateCalculator;

public abstract class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    protected Context context;
    protected List<AdItem> adItems = new ArrayList<>();
    protected AdFallbackListener itemListener = null;
    /**
     * Weak handle on the same context; subclasses pass its referent to the ad loaders.
     */
    WeakReference<Context> contextRef;
    protected HeaderAndFooterWrapper wrapper;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;


    public AdAdapter(Context context) {
        this.context = context;
        contextRef = new WeakReference<Context>(this.context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return adItems == null ? 0 : adItems.size();
    }

    public void setItemListener(AdFallbackListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * recyclerView and wrapper must be stored first, since setupLayoutManager uses both. The
     * itemListener argument replaces any earlier one, and refresh goes to bindAds unchanged.
     */
    public void init(RecyclerView recyclerView, HeaderAndFooterWrapper headerAndFooterWrapper,
                     String prefKey, String adIdKey, final AdFallbackListener itemListener,
                     MessengerAdListener adListener, boolean refresh) {
        this.recyclerView = recyclerView;
        this.wrapper = headerAndFooterWrapper;

        // A missing preference gives -1, which means a linear layout and no items, since
        // loadAdItems' loop never runs.
        int showAdNum = PreferenceUtils.getInt(context, prefKey,-1);
        LogUtils.info("AdAdapter", prefKey + " initItemViewData showAdNum:" + showAdNum);
        setupLayoutManager(showAdNum);
        loadAdItems(showAdNum,adIdKey);

        setItemListener(itemListener);
        bindAds(adListener, refresh);

        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.animate().alpha(1f).setDuration(400).start();
    }

    /**
     * Slots are numbered from 1; with key k and a count of 3 it looks up the string arrays named
     * k1, k2 and k3 and adds items at positions 1, 2 and 3.
     */
    private void loadAdItems(int showAdNum,String key) {
        for (int i = 1; i <= showAdNum; i++) {
            String adId = key + i;
            LogUtils.debug("jordan", adId);
            int arrayResId = ResourceIdHelper.getArrayResourceId(adId);
            adItems.add(new AdItem().setPosition(i).setArrayResId(arrayResId));
        }
    }
    private void setupLayoutManager(int showAdNum) {
        Context context = MessengerApplication.getInstance();
        // More than one slot gets a grid: 2 to 6 slots use two columns, 7 or more use three. Only
        // a count of exactly 2 uses the two-slot margin; 5 slots, for example, get two columns and
        // the other margin.
        if (showAdNum > 1) {
            final int spanCount;
            int spacing = R.dimen.ad_item_more_margin;
            if (showAdNum == 2) {
                spacing = R.dimen.ad_item_two_margin;
            }
            if (showAdNum > 6) {
                spanCount = 3;
                layoutManager = new GridLayoutManager(context, spanCount);
                recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount,
                        (int) context.getResources().getDimension(spacing), false));
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Passes the size of the last, partial row and a one-based position; 8
                        // slots give 8 % 3 = 2.
                        return StateCalculator.threeColumnSpanSize(adItems.size() % spanCount, position + 1, adItems.size());
                    }
                });
            } else {
                spanCount = 2;
                layoutManager = new GridLayoutManager(context, spanCount);
                recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount,
                        (int) context.getResources().getDimension(spacing), false));
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return StateCalculator.twoColumnSpanSize(adItems.size() % spanCount, position + 1, adItems.size());
                    }
                });
            }
        } else {
            // A count of 1, 0 or less gets a vertical list.
            layoutManager = new LinearLayoutManager(context);
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapper);
        recyclerView.setItemViewCacheSize(showAdNum);
    }
    /**
     * Called by init after adItems is filled, so each item is there to receive a loader.
     */
    public abstract void bindAds(MessengerAdListener adListener, boolean autoRefresh);


    public static interface AdFallbackListener {

        void onFallback(AdItem item);
    }
}
