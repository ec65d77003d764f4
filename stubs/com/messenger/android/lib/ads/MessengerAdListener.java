// Stand-in for the ad library's interstitial listener: every callback does nothing unless
// overridden.
package com.messenger.android.lib.ads;

public class MessengerAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdClosed() {
    }
}
