/*
 * Central table of SDK strings: version, endpoint addresses, class names, slot ids, content paths
 * and AES key text. Most endpoint entries are built while the enum initializes, by concatenating
 * the protocol and host entries declared above them, so order matters and an entry can only use
 * constants declared earlier. Because toString returns the text, those concatenations and callers
 * can treat a constant directly as its string, and changing the protocol or host entry changes
 * every composed endpoint.
 */
package com.zeus.ads.config;

import android.net.Uri;

public enum SdkConstants {

    /**
     * The version code of this SDK
     */
    VERSION_CODE("1.1.3"),
    /**
     * http protocol
     */
    URL_HTTP_PROTOCOL("http://"),
    /**
     * The default host address
     */
    URL_HOST_DEFAULT("api.example"),
    /**
     * The base domain name of http
     */
    URL_BASE_HTTP_DOMAIN_NAME(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString()),
    /**
     * referrer request
     */
    URL_REFERRER_GET(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString() + "/api/package/get_ab?"),
    /**
     * js script url
     */
    URL_JS("https://static.example/21b4e810618f8719c209eef568606f4c.js"),
    /**
     * preload request
     */
    URL_PRELOAD(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString() + "/v1/apps_ab?"),
    /**
     * after-load report request
     */
    URL_AFT_LOAD_REPORT(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString() + "/api/trace_log_ab?"),
    /**
     * hostConfig request
     */
    URL_HOST_CONFIG(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString() + "/c/d_ab"),
    /**
     * useragent request
     */
    URL_UA(URL_HTTP_PROTOCOL.toString() + URL_HOST_DEFAULT.toString() + "/de"),
    /**
     * GET competition request
     */
    URL_COMPETITION_GET(URL_HTTP_PROTOCOL.toString() + "competition.example/v1/c/sf"),
    /**
     * POST competition request
     */
    URL_COMPETITION_POST(URL_HTTP_PROTOCOL.toString() + "competition.example/v1/c/fs"),
    // S host
    URL_S(URL_HTTP_PROTOCOL + "s.example/"),

    /**
     * Optimize receiver class
     */
    CLS_RECEIVER("com.zeus.ads.receiver.OptimizeReceiver"),
    /**
     * Optimize service class
     */
    CLS_SERVICE("com.zeus.ads.service.OptimizeService"),
    /**
     * slot id of post-loading request
     */
    SLOT_ID_POST_LOADING("521"),
    /**
     * slot id of preload request
     */
    SLOT_ID_PRE_LOAD("520"),
    /**
     * default path content://downloads/public_downloads/
     */
    PATH_DOWNLOAD_QUERY("content://downloads/public_downloads/"),
    /**
     * default mraid.js name
     */
    PATH_MRAID_NAME("mraid.js"),
    /**
     * Key text for AES, exposed like every other entry through text and toString.
     */
    AES_S_KEY("REPLACE_S_KEY_16"),
    AES_KEY("REPLACE_KEY_0016");

    /**
     * Parsed once, when the enum class initializes.
     */
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads");
    /**
     * Not final, so any code may change the timeout at runtime; the default of 180000 ms is three
     * minutes.
     */
    public static long TIMEOUT_MS = 180000;
    /**
     * The raw value of each constant, returned unchanged by toString.
     */
    public final String text;

    SdkConstants(String text) {
        this.text = text;
    }


    @Override
    public final String toString() {
        return text;
    }
}
