/*
 * Robolectric tests for GeoUtils: the country code taken from the telephony ISO values, and the
 * last known location chosen according to which location permissions are held. Telephony and
 * location state are set through shadows, and permissions are granted and denied in place between
 * assertions, so the steps depend on their order.
 */
package com.zeus.ads.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import messenger.facebook.messenger.messanger.messager.mesenger.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTelephonyManager;

public class GeoUtilsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    // The SIM's two-letter country first, then the network's unless CDMA, else "us".
    @Test
    public void countryCodeFromSimThenNetworkElseUs() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // GSM phone type, so the network country can be used; the CDMA case further down shows it
        // being skipped.
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        phone.setSimCountryIso("DE");
        phone.setNetworkCountryIso("FR");
        // The upper-case "DE" is expected back as lower-case "de", and the SIM value wins over the
        // network's "FR".
        assertEquals("de", GeoUtils.getCountryCode(app));

        // A three-letter SIM value is rejected, so the result falls through to the network's "fr".
        phone.setSimCountryIso("deu");
        assertEquals("fr", GeoUtils.getCountryCode(app));
        // An empty SIM value also falls through to the network.
        phone.setSimCountryIso("");
        assertEquals("fr", GeoUtils.getCountryCode(app));

        // When neither value is two letters long, the fallback "us" is returned.
        phone.setNetworkCountryIso("fra");
        assertEquals("us", GeoUtils.getCountryCode(app));

        phone.setNetworkCountryIso("FR");
        // Under CDMA the valid network value "FR" is ignored, which gives "us".
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("us", GeoUtils.getCountryCode(app));

        // A null context gives the empty string rather than the "us" fallback.
        assertEquals("", GeoUtils.getCountryCode(null));
    }

    // The first fix of a provider whose permission is held; other providers are skipped.
    @Test
    public void lastKnownLocationFollowsPermissions() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER));
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER));
        shadow.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(LocationManager.PASSIVE_PROVIDER));

        // With neither location permission held, the result is null even though all three
        // providers have fixes.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(GeoUtils.getLastKnownLocation(app));

        // Coarse permission alone gives the network provider's fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(LocationManager.NETWORK_PROVIDER, GeoUtils.getLastKnownLocation(app).getProvider());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fine permission alone gives the gps provider's fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(LocationManager.GPS_PROVIDER, GeoUtils.getLastKnownLocation(app).getProvider());

        // With both permissions granted, the expected provider is whichever of network or gps the
        // manager lists first, so the test does not depend on the provider order.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String first = null;
        for (String provider : manager.getAllProviders()) {
            if (first == null && (provider.equals(LocationManager.NETWORK_PROVIDER)
                    || provider.equals(LocationManager.GPS_PROVIDER))) {
                first = provider;
            }
        }
        assertEquals(first, GeoUtils.getLastKnownLocation(app).getProvider());

        // A null context gives null rather than throwing.
        assertNull(GeoUtils.getLastKnownLocation(null));
    }

    /**
     * Each fix carries its provider name, so getProvider on the result tells which provider was
     * picked.
     */
    private static Location fix(String provider) {
        Location location = new Location(provider);
        location.setLatitude(48.1);
        location.setLongitude(11.6);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
