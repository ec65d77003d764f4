/*
 * Named string constants for Android package names, a Google Play services intent action and
 * interface descriptor, and platform labels, all read through the public packageName field.
 */
package com.zeus.ads.config;

public enum KnownPackage {
    /**
     * the package name
     */
    PKG_GP("com.android.vending"),
    PKG_GMS("com.google.android.gms"),

    //intent filters
    GMS_ADS_IDENTIFIER_SERVICE_INTENT_ACTION("com.google.android.gms.ads.identifier.service.START"),

    GMS_ADS_IDENTIFIER_INTERNAL_IADVERTISINGIDSERVICE("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"),

    // platform
    PLATFORM_ANDROID("android"),
    PLATFORM_IOS("ios");


    public final String packageName;


    KnownPackage(String packageName) {
        this.packageName = packageName;
    }
}
