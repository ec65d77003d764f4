/*
 * Reads location hints from Android system services. The country code comes from the SIM's ISO
 * code, or else from the network's ISO code on non-CDMA phones, or else it stays at "us". It is
 * returned lower-cased with whitespace removed. The last known location comes from the first
 * network or GPS provider that has its matching permission granted and a cached fix.
 */
package com.zeus.ads.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zeus.ads.error.ErrorReporter;

import java.util.List;
import java.util.Locale;

public final class GeoUtils {

    /**
     * 获取Country Code
     * @param context
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getCountryCode(Context context) {
        // A null context yields an empty string, not the "us" default.
        if (context == null) {
            return "";
        }

        String countryCode = "us";
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String foundCountryCode = null;
            String simCountry = telephonyManager.getSimCountryIso();
            // Only a two-letter value is accepted, so "GB" becomes "gb". An empty or longer value
            // falls through to the next source.
            if (simCountry != null && simCountry.length() == 2) {
                foundCountryCode = simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    foundCountryCode = networkCountry.toLowerCase(Locale.US);
                }
            }

            if (foundCountryCode != null) {
                countryCode = foundCountryCode;
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            try {
                countryCode = context.getResources().getConfiguration().locale.getCountry();

            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                countryCode = "us";
            }
        }

        // Lower-casing is repeated here and whitespace is stripped through StringUtils, so "us"
        // passes through unchanged.
        return StringUtils.removeWhitespace(countryCode.toLowerCase());
    }

    /**
     * 获取Location
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        if (context == null) {
            return null;
        }

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // The order of this list decides which provider's fix is returned.
            final List<String> matchingProviders = locationManager.getAllProviders();
            if (matchingProviders == null) {
                return null;
            }

            Location bestLocation = null;
            for (String provider : matchingProviders) {

                Location lastKnown = null;
                // Only the network and GPS providers are ever queried. Each needs its own
                // permission: coarse for network, fine for GPS.
                if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                    if (PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        lastKnown = locationManager.getLastKnownLocation(provider);
                    }

                } else if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    if (PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        lastKnown = locationManager.getLastKnownLocation(provider);
                    }
                }

                // The first non-null fix wins, even if a later provider has a newer or more
                // accurate one.
                if (lastKnown != null) {
                    bestLocation = lastKnown;
                    break;
                }
            }

            return bestLocation;

        } else {
            // A missing LocationManager returns null, the same result as having no fix.
            return null;
        }
    }
}
