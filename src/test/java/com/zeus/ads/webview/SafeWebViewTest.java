/*
 * Robolectric test that SafeWebView starts with file and content access turned off, and that
 * destroy detaches it from its parent and turns later loads into no-ops.
 */
package com.zeus.ads.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import messenger.facebook.messenger.messanger.messager.mesenger.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SafeWebViewTest extends AppTestBase {

    // File and content access are off; once destroyed it leaves its parent and ignores loadUrl.
    @Test
    public void accessOffAndLoadIgnoredOnceDestroyed() {
        SafeWebView webView = new SafeWebView(RuntimeEnvironment.getApplication());
        assertFalse(webView.getSettings().getAllowFileAccess());
        assertFalse(webView.getSettings().getAllowContentAccess());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(webView);
        webView.loadUrl("http://a.example/");
        // The shadow records the last URL passed to loadUrl, so if the value is unchanged after
        // destroy, the second call was dropped.
        assertEquals("http://a.example/", shadowOf(webView).getLastLoadedUrl());

        webView.destroy();
        // destroy has removed the view from the FrameLayout.
        assertNull(webView.getParent());
        webView.loadUrl("http://b.example/");
        assertEquals("http://a.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
