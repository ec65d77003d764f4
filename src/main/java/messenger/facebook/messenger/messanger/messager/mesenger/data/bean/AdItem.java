/*
 * Mutable holder for one ad slot in a list. setArrayResId and setPosition return this, so an item
 * can be built in one chained expression. The ready, finished and loaded flags, together with the
 * attached view, track one ad's progress from request to display; loaded is public and has no
 * setter.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.view.View;

import com.ads.AdLoader;

/**
 * One ad slot of a list: the layout its ad is shown in, the array resource holding its ad unit
 * ids, its loader and how far loading has got.
 */
public class AdItem {
    private int layoutResId;
    private Long id;
    private String pkgName;
    private String label;
    private int count;
    private int arrayResId;
    private int position;
    /**
     * Null until setAdLoader is called, and getAdLoader returns it as is, so callers must check
     * for null.
     */
    private AdLoader adLoader;
    /**
     * Only setReady changes this flag, so it stays false until someone calls setReady(true).
     */
    private boolean ready;
    private boolean finished;
    /**
     * Set once a load has been taken into the list; AdViewHolder shows the ad only then.
     */
    public boolean loaded;
    private View adView;

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getArrayResId() {
        return arrayResId;
    }

    /**
     * Chained use, e.g. new AdItem().setArrayResId(r).setPosition(3), configures an item in one
     * expression.
     */
    public AdItem setArrayResId(int arrayResId) {
        this.arrayResId = arrayResId;
        return this;
    }

    /**
     * The slot's index in the list it belongs to; nothing here checks it against the list's size.
     */
    public AdItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
