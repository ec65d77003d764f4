/*
 * Provides an in-app browser that loads the "login_link" extra under an "app_name" title, with a
 * progress bar and pull-to-refresh. The free-apps list is scanned in readIntentExtras, before
 * initViews, so the side popup can use it at any later time. Scroll callbacks from CompatWebView
 * allow the refresh gesture only at the top of the page. The menu button opens a popup listing the
 * free apps. Picking one opens that app's page through NavigationUtils and finishes this activity.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import java.io.File;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.base.BaseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.BaseClickAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.adapters.FreeAppsAdapter;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.view.CompatWebView;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.NavigationUtils;

public class FreeAppsBrowseActivity extends BaseActivity {
    private String appName;
    private String loginLink;
    private CompatWebView webView;
    private SwipeRefreshLayout refreshLayout;

    private ProgressBar progressBar;

    private View popupView;
    private RecyclerView popupRecycler;
    private FreeAppsAdapter popupAdapter;
    /**
     * The popup adapter and the next browse screen both receive this same list.
     */
    private List<FreeAppsInfo> freeApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_apps_browse);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        appName = intent.getStringExtra("app_name");
        loginLink = intent.getStringExtra("login_link");

        AppScanner scanner = AppScanner.getInstance(MessengerApplication.getInstance());
        freeApps = scanner.buildFreeApps(-1);

        setTitle(appName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (CompatWebView) findViewById(R.id.apps_webview);
        // refreshLayout is assigned further down in this method; the callback runs only on later
        // scrolls, after that assignment.
        webView.setOnScrollChangedCallback(new CompatWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t) {
                // With the page scrolled below the top (t greater than 0), a downward swipe
                // scrolls the page instead of triggering a reload.
                if (t==0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        File dir = this.getCacheDir();
        // The app cache path and flag are set only when a cache directory exists.
        if (dir != null) {
            String cacheDirPath = dir.getAbsolutePath();
            webSettings.setAppCachePath(cacheDirPath);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(false);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 40 sets the bar to 40 and shows it if hidden, and progress 100
                // hides it.
                if (newProgress>99) {
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setProgress(newProgress);
                    if (progressBar.getVisibility()==View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // A default WebViewClient makes link navigation load inside this WebView instead of
        // leaving for an external app.
        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(loginLink);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the original link, not the current page. The spinner is cleared after
                // 500 ms whether or not loading has finished.
                webView.loadUrl(loginLink);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browse_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.show_left:
                // The icon switches to cancel while the popup is open; the dismiss listener below
                // restores it.
                item.setIcon(getResources().getDrawable(R.mipmap.ic_nav_cancel));
                showLeftPopup(item);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new PopupWindow, adapter and view on every call, filled with freeApps.
     */
    public void showLeftPopup(final MenuItem item) {
        final PopupWindow popupWindow = new PopupWindow();
        popupView = getLayoutInflater().inflate(R.layout.left_popup_layout, null);
        popupRecycler = (RecyclerView) popupView.findViewById(R.id.left_recyclerview);
        popupRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Back dismisses the popup and consumes the key, so the activity does not close with it.
        popupRecycler.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popupWindow.dismiss();
                        return true;
                }
                return false;
            }
        });

        popupAdapter = new FreeAppsAdapter();
        popupAdapter.setDefaultViewType(1);
        popupAdapter.setClickListener(new BaseClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                popupWindow.dismiss();
                // The popup is dismissed before navigating, and this activity finishes after the
                // new one is started.
                NavigationUtils.openFreeAppsBrowseNewTask(getApplicationContext(), (FreeAppsInfo) data, freeApps);
                finish();
            }
        });

        popupRecycler.setAdapter(popupAdapter);
        popupAdapter.setApps(freeApps);

        if (popupView != null) {
            popupWindow.setContentView(popupView);
        }

        popupWindow.setFocusable(true);

        // Height example: on a 1920 px display with the web view's top at y 210, the popup is 1710
        // px tall, reaching from the web view down to the bottom.
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        popupWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.left_popup_width));
        popupWindow.setHeight(windowHeight - location[1]);
        popupWindow.setOutsideTouchable(true);
        // Anchored to the bottom-right corner, so together with the height above it covers the web
        // view's right edge.
        popupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                item.setIcon(getResources().getDrawable(R.mipmap.ic_show_left_white));
            }
        });
    }
}
