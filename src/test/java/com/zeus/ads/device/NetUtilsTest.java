/*
 * Robolectric tests for NetUtils: the connection type, taken from the active network and the
 * radio's network type, the raw type getters, proxy detection from the HTTP system properties, and
 * URL encoding. Connectivity and telephony are driven through shadows. The proxy test saves and
 * restores the JVM-wide properties it touches, so other tests see them unchanged.
 */
package com.zeus.ads.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import messenger.facebook.messenger.messanger.messager.mesenger.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

public class NetUtilsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow of the app's ConnectivityManager; setting its active network changes what
     * NetUtils reads.
     */
    private ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * A connected, available network of the given type; the third argument is the subtype, which
     * these tests leave as 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
    }

    // WIFI, or the mobile radio's generation; the active and telephony types are read as is.
    @Test
    public void connectionTypeFollowsActiveNetworkAndRadio() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Declared in the manifest, so granted at install on a device; Robolectric needs it granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals(NetUtils.NetworkType.WIFI, NetUtils.getConnectionType(app));
        // WIFI's toString is "1", so the type is turned into a numeric code; LTE further down
        // gives "4".
        assertEquals("1", NetUtils.getConnectionType(app).toString());
        assertEquals(ConnectivityManager.TYPE_WIFI, NetUtils.getActiveNetworkType(app));

        // With a mobile network active, the result follows the telephony network type from here
        // on.
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertEquals(ConnectivityManager.TYPE_MOBILE, NetUtils.getActiveNetworkType(app));
        // EDGE maps to 2G and HSPA maps to 3G.
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(NetUtils.NetworkType.MOBILE_2G, NetUtils.getConnectionType(app));
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals(NetUtils.NetworkType.MOBILE_3G, NetUtils.getConnectionType(app));
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4", NetUtils.getConnectionType(app).toString());
        // getTelephonyNetworkType returns the raw TelephonyManager constant, not the mapped
        // generation.
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, NetUtils.getTelephonyNetworkType(app));
        // NR maps to no generation, so the result is UNKNOWN.
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(NetUtils.NetworkType.UNKNOWN, NetUtils.getConnectionType(app));
    }

    // No active network, no ACCESS_NETWORK_STATE or no context gives UNKNOWN or -1.
    @Test
    public void connectionTypeUnknownWithoutNetworkOrPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // No active network gives UNKNOWN and -1, even with the permission held.
        connectivity().setActiveNetworkInfo(null);
        assertEquals(NetUtils.NetworkType.UNKNOWN, NetUtils.getConnectionType(app));
        assertEquals(-1, NetUtils.getActiveNetworkType(app));

        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        // With the permission revoked, the active WiFi is no longer reported and the result is
        // UNKNOWN.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(NetUtils.NetworkType.UNKNOWN, NetUtils.getConnectionType(app));

        // A null context gives -1 from both raw getters.
        assertEquals(-1, NetUtils.getActiveNetworkType(null));
        assertEquals(-1, NetUtils.getTelephonyNetworkType(null));
    }

    // The proxy needs a host and a numeric port, and is ignored under a SOCKS proxy.
    @Test
    public void proxyFromHttpProperties() {
        // These properties apply to the whole JVM, so they are saved and cleared first, and
        // restored in finally even when an assertion fails.
        String[] keys = {"http.proxyHost", "http.proxyPort", "socksProxyHost"};
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            saved[i] = System.getProperty(keys[i]);
            System.clearProperty(keys[i]);
        }
        try {
            System.setProperty("http.proxyHost", "proxy.example");
            // A port with spaces around it still counts as numeric, so " 8080 " enables the proxy.
            System.setProperty("http.proxyPort", " 8080 ");
            assertTrue(NetUtils.isProxyEnabled(app));
            // Any socksProxyHost turns the result false, even when the HTTP host and port are
            // valid.
            System.setProperty("socksProxyHost", "socks.example");
            assertFalse(NetUtils.isProxyEnabled(app));
            System.clearProperty("socksProxyHost");

            // "80a" is not numeric, and a missing port fails as well.
            System.setProperty("http.proxyPort", "80a");
            assertFalse(NetUtils.isProxyEnabled(app));
            System.clearProperty("http.proxyPort");
            assertFalse(NetUtils.isProxyEnabled(app));

            System.setProperty("http.proxyPort", "8080");
            // A numeric port without a host does not count as a proxy.
            System.clearProperty("http.proxyHost");
            assertFalse(NetUtils.isProxyEnabled(app));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                // A property that was unset before goes back to unset, not to an empty string.
                if (saved[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], saved[i]);
                }
            }
        }
    }

    // urlEncode uses UTF-8 form encoding.
    @Test
    public void urlEncodeFormEncodes() {
        // The space becomes +, & and / are percent-escaped, and é becomes its two UTF-8 bytes, C3
        // and A9.
        assertEquals("a+b%26c%2F%C3%A9", NetUtils.urlEncode("a b&c/é"));
    }
}
