/*
 * Shows one web page inside a WebView in a toolbar activity and decides where each link the page
 * opens should go. onCreate configures the WebView, then loads one of three things: a checked
 * asset page named by an intent extra, the restored state, or a default URL from resources.
 * PageWebViewClient either lets the WebView load a link or hands it to an outside app, and
 * remembers the last page for refresh and retry. ChromeClient answers storage quota and
 * geolocation prompts, and a geolocation answer can be finished later in
 * onRequestPermissionsResult through the pending fields. The lifecycle callbacks keep the WebView,
 * cookie syncing and the resumed flag in step.
 */
package com.mivorio.dev235401.app369533;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev235401.app369533.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class Custompage_1578012576_eef109136f extends MivorioActivity {

    /**
     * Must match the code checked in onRequestPermissionsResult, so that the pending geolocation
     * callback is answered only for requests started by ChromeClient.
     */
    private static final int GEOLOCATION_PERMISSIONS_REQUEST_CODE = 1;
    MenuItem refreshItem;
    /**
     * Called from onPageStarted and from onCreateOptionsMenu, because the menu can be created
     * after a load has already begun; it does nothing until the menu item exists.
     */
    protected final void startRefreshing() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1578012576_eef109136f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    final class PageWebViewClient extends WebViewClient {

        /**
         * The last URL this client routed, either loaded or sent to an app; the about:blank branch
         * of handleUrlOverride replays it.
         */
        String currentUrl = "";

        /**
         * Records the URI before launching, so a later about:blank can replay it, and returns
         * false only when building or starting the intent throws.
         */
        private boolean openExternalUri(Uri uri, String scheme) {
            currentUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        /**
         * A toast resource id of 0 suppresses the toast, so a failed launch is then silent; like
         * openExternalUri, it records the URI first.
         */
        private boolean startIntentWithFallback(String appAction, Uri uri, int resIdToastMessage) {
            currentUrl = uri.toString();
            try {
                Intent intent = new Intent(appAction, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (resIdToastMessage != 0) {
                    Toast.makeText(getApplicationContext(), resIdToastMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself, because it was handled here
         * or by an app, and false to let the WebView load it. Checks run in order, so app links
         * and the special schemes are decided before the openExternally rule.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                // A failed app link still counts as handled, so the WebView never tries to render
                // it.
                if (!IntentHelper.openAppLink(Custompage_1578012576_eef109136f.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),Toast.LENGTH_SHORT).show();
                }
                currentUrl = uri.toString();
                return true;
            }

            // The launch result is ignored here; true is returned either way, because a failure
            // has already shown its toast inside startIntentWithFallback.
            if ("tel".equals(scheme)) {
                Uri dialerUri = UriUtils.toDialUri(uri);
                dialerUri = UriConverter.convert(dialerUri, 5432);
                startIntentWithFallback(Intent.ACTION_DIAL, dialerUri, R.string.dialer_not_available);
                return true;
            }

            // SMS links take this branch only when openExternally is false; otherwise they fall to
            // the external branch below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = UriConverter.convert(uri, 5432);
                openExternalUri(smsUri, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                Uri emailUri = UriConverter.convert(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                Uri geoUri = UriConverter.convert(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                uri = UriConverter.convert(uri, 5432);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                uri = UriConverter.convert(uri, 5383);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            }

            // In this mode, any URI that UriUtils.shouldLoadInWebView rejects goes to an outside
            // app, and the method returns true even when that launch fails.
            if (openExternally) {
                Uri originalUri = uri;
                try {
                    if (UriUtils.shouldLoadInWebView(uri)) {
                        currentUrl = url;
                        return false;
                    }
                    // If conversion throws, uri and url keep their unconverted values, so the
                    // catch block below reports and records the original link.
                    uri = UriConverter.convert(uri);
                    url = uri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), url);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = url;
                    return true;
                } catch (Exception ex) {
                    if (UriUtils.shouldLoadInWebView(originalUri)) {
                        Toast.makeText(getApplicationContext(),getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(originalUri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (uri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        currentUrl = url;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(originalUri)), Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = url;
                    return true;
                }
            }

            // The asset webkit directory always loads inside the WebView.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                Uri savedUri = Uri.parse(currentUrl);
                scheme = savedUri != null ? savedUri.getScheme() : "";
                if ("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme)
                        || "geo".equals(scheme) || "market".equals(scheme)
                        || "vnd.youtube".equals(scheme) || "sms".equals(scheme)
                        || "smsto".equals(scheme)) {
                    handleUrlOverride(view, savedUri);
                }
                else {
                    view.loadUrl(currentUrl);
                }

                return true;
            }

            currentUrl = url;
            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        /**
         * Older WebView entry point: a null or empty URL is blocked, and it is still stored as
         * currentUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("")) {
                currentUrl = url;
                return true;
            } else {
                return handleUrlOverride(view, Uri.parse(url));
            }
        }

        @Override
        public void onLoadResource(WebView view, final String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            // about:blank is kept out of lastUrl so that refresh and retry go back to the real
            // page, not to the blank placeholder from showConnectionError.
            if (!url.equals("about:blank")) { lastUrl = url; }
            loading = true;
            startRefreshing();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            // Writes cookies to storage after each finished page so that they survive the app
            // closing.
            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank placeholder stops the back key in onKeyDown from
            // returning to it or to pages before the error.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        private void showConnectionError(final WebView view, String url) {
            // Replaces the failed page with a blank one and offers a retry
            if (lastUrl != null && lastUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing; the blank page
                // still replaces the failed one.
                if (resumed) {
                    if (!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578012576_eef109136f.this);
                        builder.setTitle("No Internet connection");
                        builder.setMessage("Please check your connection and try again.");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (lastUrl != null) {
                                    view.loadUrl(lastUrl);
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error){
            showConnectionError(view,  request.getUrl().toString());
        }

        /**
         * Destroys the dead view and clears the field, which is why the other uses of webView
         * check for null; returning true tells the system the app handled the crash, so the app is
         * not killed.
         */
        @Override
        public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail){
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    WebView webView;
    private String lastUrl;
    private boolean resumed;

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing or failing
     * method is silently ignored.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException  e) {
            } catch (IllegalAccessException  e) {
            } catch (InvocationTargetException e) { }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // Cleared here and set in onResume, so showConnectionError shows its dialog only while the
        // activity is in the foreground.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    if (lastUrl != null) {
                        // lastUrl is preferred over reload because after a connection error the
                        // current page is about:blank, and reload would only reload that blank
                        // page.
                        webView.loadUrl(lastUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        // Grants twice the estimated database size whenever the quota is exceeded
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the page's estimate, so an estimate of 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Three outcomes: deny at once when the feature is off, allow when both location
            // permissions are already held, and otherwise park the callback and ask the user. The
            // final false argument means the answer is not remembered for the origin.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Custompage_1578012576_eef109136f.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Custompage_1578012576_eef109136f.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // Saved so that onRequestPermissionsResult, or the dialog below, can answer the
                // WebView later.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // With no rationale needed for either permission, the system request is made
                // directly; otherwise an explanation dialog comes first.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012576_eef109136f.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012576_eef109136f.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    ActivityCompat.requestPermissions(Custompage_1578012576_eef109136f.this,
                            locationPermissions, GEOLOCATION_PERMISSIONS_REQUEST_CODE);
                }
                else {
                    String requestMessage = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage_1578012576_eef109136f.this,
                                            locationPermissions, GEOLOCATION_PERMISSIONS_REQUEST_CODE);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Declining or dismissing the dialog denies the page right
                                    // away; no system request is made in that case.
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;

                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel (DialogInterface dialog){
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(Custompage_1578012576_eef109136f.this)
                                                                                                 .setMessage(requestMessage)
                                                                                                 .setPositiveButton(android.R.string.ok, alertListener)
                                                                                                 .setNegativeButton(android.R.string.cancel, alertListener)
                                                                                                 .setOnCancelListener(cancelListener);
                    dialogBuilder.create().show();
                }
            }
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return mivorioHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Shared by all instances; used only by isParentReachable here.
     */
    private static MivorioActivity.ThemeHelper mivorioHelper = new MivorioActivity.ThemeHelper();

    /**
     * -1 means the theme id has not been looked up yet; onCreate fills it once.
     */
    int cachedThemeId = -1;


    /**
     * When true, handleUrlOverride sends each ordinary link that UriUtils.shouldLoadInWebView
     * rejects to an outside app.
     */
    private boolean openExternally = true;
    private boolean loading = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * While false, every geolocation prompt is denied at once and the WebView geolocation setting
     * is left off.
     */
    private boolean geolocationEnabled = false;

    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private boolean zoomEnabled = true;
    private String pendingGeoOrigin = null;
    private GeolocationPermissions.Callback pendingGeoCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (cachedThemeId == -1) {
            cachedThemeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Custompage_1578012576_eef109136f_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All zoom-related settings follow the zoomEnabled flag, while the on-screen zoom buttons
        // stay hidden so that only pinch zoom is offered.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);


        // Downloads go to an app that views the content type; if none exists, the URL is passed to
        // IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                }
                catch (ActivityNotFoundException e) {
                    Context context = webView.getContext();
                    IntentHelper.openUrl(context, url);
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent!=null) {
            // getStringExtra returns null when the extra is absent, and the null check below
            // covers that.
            navigationPage = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
        }
        String navigationUrl = null;
        if (navigationPage != null && !navigationPage.equals("")) {
            String baseUrl = "file:///android_asset/";
            String url = baseUrl + "Custompage_1578012576_eef109136f" + navigationPage;
            if (isAssetUrl(url)) {
                navigationUrl = url;
            }
        }
        // Priority order: a valid navigation page first, then the saved WebView state, then the
        // default content URL.
        if (navigationUrl != null) {
            webView.loadUrl(navigationUrl);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Custompage_1578012576_eef109136f_webview_content));
        }

        AdLoader.loadAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)),
                    AdConfig.CONTENT, false);
    }

    /**
     * Accepts only file URIs whose first path segment is android_asset and which have no ".."
     * part. Segments are also split on backslashes, so a segment such as "..\x" yields ".." and is
     * rejected.
     */
    private static boolean isAssetUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !"android_asset".equals(segments.get(0))) {
            return false;
        }
        for (String segment : segments) {
            for (String part : segment.split("\\\\", -1)) {
                if ("..".equals(part)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (webView != null) {
            webView.saveState(savedInstanceState);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)),
                AdConfig.CONTENT, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history; only when there is none
        // does it reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // If a page is already loading when the menu is built, the refresh item is expanded at
        // once to match.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, or ones arriving with no pending prompt, go to the superclass.
        if (requestCode != GEOLOCATION_PERMISSIONS_REQUEST_CODE || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else {
            // Granted only when at least one result came back and every result is granted:
            // [GRANTED, DENIED] gives false, and an empty array from an interrupted request also
            // gives false.
            boolean allGranted = false;
            if (grantResults.length > 0) {
                allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
            // Cleared so that a repeated or late result cannot answer the same prompt twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
    }
}
