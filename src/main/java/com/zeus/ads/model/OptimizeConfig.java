/*
 * Gives AbstractConfig the optimize_config table name and keeps one instance, which can be reached
 * only through the nested holder because the constructor is private.
 */
package com.zeus.ads.model;

import com.zeus.ads.webview.AbstractConfig;

/**
 * Key-value settings kept in the optimize_config table of the cache database.
 */
public final class OptimizeConfig extends AbstractConfig {

    private OptimizeConfig() {
    }

    @Override
    public String getTableName() {
        return "optimize_config";
    }

    public static final class OptimizeConfigHolder {
        /**
         * Created when the holder class is first loaded, so every caller shares this one object.
         */
        private static final OptimizeConfig INSTANCE = new OptimizeConfig();

        public static OptimizeConfig getInstance() {
            return INSTANCE;
        }
    }
}
