/*
 * Queries Android connectivity and telephony services for network facts: raw telephony and
 * active-network type codes, whether an HTTP proxy is configured, and a coarse connection class.
 * It also URL-encodes strings. Lookups that fail fall back to -1, "", false or UNKNOWN instead of
 * throwing. getConnectionType maps the active network to WIFI, or hands mobile types to
 * getMobileNetworkType, which buckets the telephony generation. The NetworkType enum prints as its
 * numeric code.
 */
package com.zeus.ads.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zeus.ads.error.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class NetUtils {

    public static int getTelephonyNetworkType(Context context) {
        // Stays -1 when the telephony service is absent or the lookup throws.
        int networkType = -1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {
                networkType = telephonyManager.getNetworkType();
            }
        } catch (Exception e) {
            //ignore
        }
        return networkType;
    }

    /**
     * url encode
     * @param original
     * @return
     */
    public static String urlEncode(String original) {
        String result = "";
        try {
            // UTF-8 form encoding turns "a b&c" into "a+b%26c". If the charset is rejected, the
            // error is reported and "" is returned.
            result = URLEncoder.encode(original, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            ErrorReporter.getInstance().report(e);

        }
        return result;
    }

    /**
     * get network util
     * @param context
     * @return
     */
    public static int getActiveNetworkType(Context context) {
        int activeNetworkType = -1;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // With no active network, networkInfo is null and getType throws. The catch below then
            // leaves the result at -1.
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            activeNetworkType = networkInfo.getType();
        } catch (Exception e) {
            //ignore
        }

        return activeNetworkType;
    }

    /**
     * is proxy enabled
     * @param context
     * @return
     */
    public static boolean isProxyEnabled(Context context) {
        if (DeviceUtils.isProxyEnabled()) {
            return false;
        }

        // 高版本
        boolean highVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyHost;
        int proxyPort;
        // API 14 and above read the JVM's http.proxyHost and http.proxyPort properties. Older
        // versions ask android.net.Proxy for the context's host and port.
        if (highVersion) {
            proxyHost = System.getProperty("http.proxyHost");
            final String proxyPortStr = System.getProperty("http.proxyPort");

            proxyPort = -1;
            try {
                // Whitespace is removed before parsing, so " 8080 " gives 8080. An empty or
                // unparsable value leaves the port at -1.
                proxyPort = TextUtils.isEmpty(proxyPortStr) ? -1 :
                        Integer.parseInt(StringUtils.removeWhitespace(proxyPortStr));

            } catch (NumberFormatException e) {
                //ignore
            }

        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        // Both a non-empty host and a parsed port are required. A host with port "abc" yields
        // false.
        return !TextUtils.isEmpty(proxyHost) && (proxyPort != -1);
    }

    /**
     * get connection type
     * @param context
     * @return
     */
    public static NetworkType getConnectionType(Context context) {
        int networkType = -1;
        // Without ACCESS_NETWORK_STATE, or with no active network, networkType stays -1 and the
        // switch returns UNKNOWN.
        if (PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    networkType = activeNetworkInfo.getType();
                }
            }
        }

        // Any type not listed, such as -1 or ethernet, maps to UNKNOWN.
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            // Every mobile sub-type is classified by the telephony radio technology, not by the
            // connectivity type.
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return getMobileNetworkType(context);
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * the mobile network type (2G, 3G or 4G) of the telephony network type
     * @param context {@link Context}
     * @return {@link NetworkType}
     */
    private static NetworkType getMobileNetworkType(Context context) {
        if (context != null) {
            // Any radio type not listed below, such as NETWORK_TYPE_UNKNOWN, falls through to
            // UNKNOWN.
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    // These legacy and CDMA-era technologies count as 2G.
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // UMTS, HSPA and EVDO variants all count as 3G.
                    return NetworkType.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    // LTE is the only technology mapped to 4G.
                    return NetworkType.MOBILE_4G;
            }
        }

        return NetworkType.UNKNOWN;
    }

    /**
     * Network Types
     */
    public enum NetworkType {

        /**
         * UNKNOWN
         */
        UNKNOWN(0),

        /**
         * WIFI
         */
        WIFI(1),

        /**
         * 2G
         */
        MOBILE_2G(2),

        /**
         * 3G
         */
        MOBILE_3G(3),

        /**
         * 4G
         */
        MOBILE_4G(4);

        /**
         * network code
         */
        private final int code;

        /**
         * construct
         * @param code {@link #code}
         */
        private NetworkType(int code) {
            // Codes run from 0 for UNKNOWN to 4 for MOBILE_4G, in declaration order.
            this.code = code;
        }

        /**
         * @return {@link #code}
         */
        @Override
        public final String toString() {
            // Returns the numeric code rather than the constant's name, so WIFI concatenated into
            // a string gives "1".
            return Integer.toString(this.code);
        }
    }
}
