/*
 * Reports whether the JVM-wide socksProxyHost system property holds a non-empty value.
 */
package com.zeus.ads.device;

import android.text.TextUtils;

public final class DeviceUtils {

    /**
     * Whether the whole device routes its sockets through a SOCKS proxy (socksProxyHost is set).
     */
    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(System.getProperty("socksProxyHost"));
    }
}
