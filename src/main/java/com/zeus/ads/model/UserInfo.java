/*
 * Gives AbstractConfig the user_info table name and keeps one instance, which can be reached only
 * through the nested holder because the constructor is private.
 */
package com.zeus.ads.model;

import com.zeus.ads.webview.AbstractConfig;

/**
 * Key-value settings kept in the user_info table of the cache database.
 */
public final class UserInfo extends AbstractConfig {

    private UserInfo() {
    }

    @Override
    public String getTableName() {
        return "user_info";
    }

    public static final class UserInfoHolder {
        /**
         * Created when the holder class is first loaded, so every caller shares this one object.
         */
        private static final UserInfo INSTANCE = new UserInfo();

        public static UserInfo getInstance() {
            return INSTANCE;
        }
    }
}
