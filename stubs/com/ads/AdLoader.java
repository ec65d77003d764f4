// Stand-in for the ad service's native ad loader: it fetches and shows no real ads. With at least
// one ad unit id it reports a load, and showAd inflates the app's own ad layout; with none it
// reports a failure and then a fallback.
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdLoader {

    /** Callbacks with empty bodies, so each caller overrides only the ones it needs. */
    public abstract static class AdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdClosed() {
        }

        public void onAdFailed(String error) {
        }

        public void onAdLoadFailed(String error) {
        }

        public void onAdClicked() {
        }
    }

    public interface Listener {
        void onAdLoaded();

        void onAdError(String error);

        void onFallback();
    }

    // One slot: an AdLoadListener or a Listener, whichever was set last.
    private Object listener;
    private boolean loaded;
    private boolean destroyed;

    public static AdLoader create(Context context, String[] adUnitIds) {
        return new AdLoader(adUnitIds);
    }

    AdLoader(String[] adUnitIds) {
        final boolean hasIds = adUnitIds != null && adUnitIds.length > 0;
        // Posted, so a listener set right after create still hears the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasIds) {
                    reportLoaded();
                } else {
                    reportFailed("no ad unit id");
                }
            }
        });
    }

    private void reportLoaded() {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (listener instanceof AdLoadListener) {
            ((AdLoadListener) listener).onAdLoaded();
        } else if (listener instanceof Listener) {
            ((Listener) listener).onAdLoaded();
        }
    }

    private void reportFailed(String error) {
        if (destroyed) {
            return;
        }
        if (listener instanceof AdLoadListener) {
            ((AdLoadListener) listener).onAdFailed(error);
            ((AdLoadListener) listener).onAdLoadFailed(error);
        } else if (listener instanceof Listener) {
            ((Listener) listener).onAdError(error);
            ((Listener) listener).onFallback();
        }
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Replaces the container's content with the given layout and returns the inflated view. */
    public View showAd(int layoutResId, ViewGroup container) {
        container.removeAllViews();
        View adView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        container.addView(adView);
        return adView;
    }

    public void inflateInto(int layoutResId, ViewGroup container) {
        showAd(layoutResId, container);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
