/*
 * A WebView bound to the application context, with file, content and database access off and
 * JavaScript and DOM storage on. The first construction in a process, on API 19 only, also adds a
 * separate 1x1 transparent, untouchable WebView to the window manager and never removes it.
 * destroy sets a flag that turns later loadUrl calls into no-ops, detaches the view from its
 * parent, clears its children and then releases it.
 */
package com.zeus.ads.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zeus.ads.error.ErrorReporter;

/**
 * A WebView with file and content access disabled that ignores
 * loadUrl once it has been destroyed.
 */
public final class SafeWebView extends WebView {

    /**
     * Set after the first constructor's attempt, so the extra window view is tried at most once
     * while this class stays loaded.
     */
    private static boolean warmedUp = false;
    protected boolean destroyed;

    static {
        // Loads the AsyncTask class eagerly when this class initializes; any failure is reported,
        // not thrown.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public SafeWebView(final Context context) {
        // The application context is passed, so the view holds no Activity reference.
        super(context.getApplicationContext());
        // before API 18, turn plugins off
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSettings().setPluginState(WebSettings.PluginState.OFF);
        }
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setDatabaseEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        // once per process, on API 19 attach a hidden 1x1 WebView to the window manager
        if (!warmedUp) {
            Context viewContext = getContext();
            if (viewContext != null) {
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        final WebView retainedView = new WebView(viewContext.getApplicationContext());
                        retainedView.setBackgroundColor(Color.TRANSPARENT);
                        // Loads an empty HTML document with no base URL, so the retained view
                        // shows blank transparent content.
                        retainedView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
                        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.width = 1;
                        layoutParams.height = 1;
                        // Toast-type window; the flags below keep it from taking focus or touches
                        // while staying hardware accelerated.
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                        layoutParams.flags =
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                        layoutParams.format = PixelFormat.TRANSPARENT;
                        layoutParams.gravity = Gravity.START | Gravity.TOP;
                        WindowManager windowManager = (WindowManager) viewContext.getSystemService(Context.WINDOW_SERVICE);

                        if (windowManager != null) {
                            windowManager.addView(retainedView, layoutParams);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
            }

            // Set even when the API level is not 19 or addView failed, so no later instance
            // retries.
            warmedUp = true;
        }
    }

    @Override
    public final void destroy() {
        // Set first so that a loadUrl arriving during or after teardown is ignored.
        destroyed = true;

        // The view is taken out of its parent before super.destroy runs.
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        this.removeAllViews();
        super.destroy();

    }

    @Override
    public final void loadUrl(final String url) {
        if (!destroyed) {
            super.loadUrl(url);
        }
    }
}
