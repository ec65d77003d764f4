// Stand-in for the ad service's loader factory: builds the stand-in AdLoader.
package com.ads;

import android.content.Context;

public class AdLoaderFactory {

    public static AdLoader create(Context context, String[] adUnitIds) {
        return AdLoader.create(context, adUnitIds);
    }
}
