package com.zeus.ads.device;

import android.content.Context;

import com.zeus.ads.model.OptimizeConfig;
import com.zeus.ads.model.UserInfo;

/**
 * @title AppInitializer
 */
public final class AppInitializer {

    /**
     * Initializes the config holder first, then the user info holder, with the same context.
     */
    public static void initialize(Context context) {
        OptimizeConfig.OptimizeConfigHolder.getInstance().init(context);
        UserInfo.UserInfoHolder.getInstance().init(context);
    }
}
