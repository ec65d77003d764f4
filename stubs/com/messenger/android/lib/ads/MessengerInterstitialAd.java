// Stand-in for the ad library's full-screen interstitial ad: it shows no real ad. load reports a
// load when there is at least one ad unit id, else a failure; show stands for an ad that the user
// closes at once, so it reports onAdClosed. Every report is posted to the main looper.
package com.messenger.android.lib.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MessengerInterstitialAd {

    private final boolean hasIds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessengerAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public MessengerInterstitialAd(Context context, String[] adUnitIds) {
        hasIds = adUnitIds != null && adUnitIds.length > 0;
    }

    /** A null listener is allowed and hears nothing. */
    public void setMessengerAdListener(MessengerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = hasIds;
                if (listener == null) {
                    return;
                }
                if (hasIds) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded; a shown ad is used up. */
    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
