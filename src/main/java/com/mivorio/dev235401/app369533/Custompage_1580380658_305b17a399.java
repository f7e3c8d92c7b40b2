/*
 * Shows a web page in a toolbar activity's WebView and decides what happens to each link the page
 * opens. onCreate configures the WebView, attaches a ChromeClient for storage quota and location
 * prompts and a PageViewClient for navigation, then loads a bundled asset page from the intent, a
 * restored state, or a default URL. PageViewClient either lets the WebView load a URL or hands it
 * to another app, recording lastUrl as it goes. The activity and both clients share currentUrl,
 * loading, resumed and refreshItem, which tie the refresh menu item, retries and the offline
 * dialog to the page's load callbacks. Location requests wait in pendingGeoCallback and
 * pendingGeoOrigin until the permission result arrives.
 */
package com.mivorio.dev235401.app369533;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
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
import android.view.MenuInflater;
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
import java.lang.reflect.Method;

public class Custompage_1580380658_305b17a399 extends MivorioActivity {

    /**
     * Static, so one helper serves every instance; only isParentReachable uses it.
     */
    private static MivorioActivity.ThemeHelper helper = new MivorioActivity.ThemeHelper();
    /**
     * When true, links that no earlier scheme branch in handleUrl claims go to another app unless
     * UriUtils says to load them in the WebView; it also keeps the sms/smsto branch from running.
     */
    private boolean openExternally = true;
    WebView webView;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it because the
     * menu can be built after a load has already started.
     */
    private boolean loading = false;
    MenuItem refreshItem;
    /**
     * The last URL whose load started, other than about:blank; refresh, the offline dialog's Retry
     * button and handleError's check all depend on it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; handleError only shows its dialog while this is true.
     */
    private boolean resumed;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt in ChromeClient; while
     * false, every page request for location is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Requested together under request code 1, the code onRequestPermissionsResult looks for.
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Feeds five zoom and viewport settings in onCreate; the on-screen zoom buttons stay hidden
     * either way.
     */
    private boolean zoomEnabled = true;

    /**
     * Looks up a public no-argument WebView method by name and invokes it; any reflection failure
     * is ignored, so an absent method is a no-op. Nothing happens once webView is null after the
     * render process has gone.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Expanding the action view is the loading indicator; onPageFinished collapses it again.
     * refreshItem is null until the options menu has been created.
     */
    protected final void refreshItemIcon() {
        if (refreshItem != null) {
            // Show the refresh item's loading state.
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1580380658_305b17a399_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
            return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setToolbarTitle(R.string.Custompage_1580380658_305b17a399_activity_title);

        // Must run before the CookieSyncManager.getInstance() calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = (WebView) this.findViewById(R.id.webView1);
        ChromeClient webChromeClient = new ChromeClient();
        webView.setWebChromeClient(webChromeClient);

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        WebViewClient webViewClient = new PageViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, so a package "a.b" gives "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are only set on Lollipop and later, where
        // these calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are never shown.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Hands a download to any app that views its URL and MIME type; if none exists, the bare
        // URL is passed to IntentHelper.openUrl instead.
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimeType, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No system handlers, direct the url to another app.
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        };
        webView.setDownloadListener(listener);

        // Get page from the intent.
        String additionalPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so the check below tests for
            // null as well as empty.
            additionalPage = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
        }

        if (additionalPage != null && !additionalPage.equals("")) {
            String url = "file:///android_asset/Custompage_1580380658_305b17a399" + additionalPage;
            webView.loadUrl(url);
        } else {
            // Restore state or use default page.
            if (icicle != null) {
                webView.restoreState(icicle);
            } else {
                // Otherwise, load the default.
                webView.loadUrl(getString(R.string.Custompage_1580380658_305b17a399_webview_content));
            }
        }

        AdConfig config = AdConfig.CONTENT;
        // The same content ad is requested again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), config, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can toggle the indicator; if a load began before the menu
        // existed, the loading flag is applied now.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            refreshItemIcon();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdConfig config = AdConfig.CONTENT;
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), config, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is a special case; we want to navigate
        // back on the webView if possible.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every other item goes to the base class.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            // Loading currentUrl rather than calling reload() matters after an error: the WebView
            // then shows about:blank, which currentUrl never holds, so refresh returns to the
            // failed page.
            if (currentUrl != null) {
                this.webView.loadUrl(currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause the webView
        callWebViewMethod("onPause");

        // Pause the cookie manager
        CookieSyncManager.getInstance().stopSync();

        // While false, handleError will not show its offline dialog.
        resumed = false;
    }

    /**
     * Set only when the location prompt must ask for permission; read by
     * onRequestPermissionsResult and by the rationale dialog's Cancel and dismiss handlers.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches both requestPermissions calls in ChromeClient; any other result, or one
        // with no pending callback, goes to the base class.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // An empty result means the request was interrupted; treat it as denied.
            boolean granted = grantResults.length > 0;
            // A single non-granted entry denies the page, so both location permissions must be
            // granted.
            for(int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // retain is false, so the WebView will ask again on the page's next location request;
            // clearing the fields afterwards keeps a stale callback from being answered twice.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the webView
        callWebViewMethod("onResume");

        // Resume the cookie manager
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (this.webView != null) {
            // Puts the page history into the bundle that onCreate passes to restoreState.
            this.webView.saveState(state);
        }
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
    protected void setContentView() {
        // Set the view from XML resource file.
        setContentView(R.layout.webview_main);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size and ignores the current quota; an estimate of 5 MB
            // yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2); // Double the quota allowed when needed.

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            if (geolocationEnabled) {
                // The callback is answered at once only when both fine and coarse location are
                // already granted.
                if (ContextCompat.checkSelfPermission(Custompage_1580380658_305b17a399.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage_1580380658_305b17a399.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Access already granted, simply invoke the callback.
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored before asking, because the answer arrives later in
                // onRequestPermissionsResult or in a dialog handler.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // The explanation is shown if either permission calls for a rationale; OK moves on
                // to the system request, while Cancel or dismissing the dialog denies the page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580380658_305b17a399.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580380658_305b17a399.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Show explanation and a prompt to allow location.
                    String explanation = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Request the permissions from the user.
                                    ActivityCompat.requestPermissions(Custompage_1580380658_305b17a399.this, LOCATION_PERMISSIONS, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Cancel: the page is denied the location
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // The dialog is cancelled without an answer, as by Back.
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage_1580380658_305b17a399.this)
                            .setMessage(explanation)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .setOnCancelListener(onCancelListener)
                            .create()
                            .show();
                } else {
                    // Request the location permissions.
                    ActivityCompat.requestPermissions(Custompage_1580380658_305b17a399.this, LOCATION_PERMISSIONS, 1);
                }
            } else {
                // Deny geolocation.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes every navigation, tracks lastUrl, drives the refresh indicator and turns main-page
     * load errors into an offline dialog.
     */
    final class PageViewClient extends WebViewClient {
        /**
         * The last URL that was handed off, attempted or loaded; handleUrl uses it when the page
         * navigates to about:blank.
         */
        String lastUrl = "";

        /**
         * Shows an offline dialog if the failing URL is the current page.
         */
        private void handleError(final WebView view, String failingUrl) {
            // Only a failure of the page itself counts; a subresource with a different URL, such
            // as a broken image, shows nothing.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // Replace the failed page with a blank one.
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1580380658_305b17a399.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    DialogInterface.OnClickListener retryClickHandler = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    };
                    builder.setPositiveButton("Retry", retryClickHandler);

                    DialogInterface.OnClickListener cancelClickHandler = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    };
                    builder.setNegativeButton("Cancel", cancelClickHandler);
                    builder.create().show();
                }
            }
        }

        /**
         * lastUrl is recorded before the attempt; any exception while building or starting the
         * intent shows a toast and returns false.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                // Start the activity.
                Intent sendIntent = IntentHelper.createIntent(uri, scheme);
                startActivity(sendIntent);
                return true;
            } catch (Exception e) {
            	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when this code has dealt with the URL and the WebView must not load it, and
         * false to let the WebView load it. Order matters: app links come first, then fixed
         * schemes, then the openExternally catch-all; the asset, about:blank and default branches
         * are only reached when openExternally is false.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            boolean isInAppUri = UriUtils.isAppLink(uri);
            if (isInAppUri) {
                if (!IntentHelper.openAppLink(Custompage_1580380658_305b17a399.this, uri)) {
                    // Failed to open.
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
            	// ACTION_DIAL opens the dialer with the number filled in without placing the call.
            	startActivityForAction(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(UriConverter.convert(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
            	startActivityForAction(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openExternally) {
                // Open this external link in a different app (if available).
                Uri convertedUri = null;
                String convertedUrl = null;
                try {
                    if (UriUtils.shouldLoadInWebView(uri)) {
                        // Let the WebView load it.
                        lastUrl = url;
                        return false;
                    }
                    // Convert the URL before handing it to another app.
                    convertedUri = UriConverter.convert(uri);
                    convertedUrl = convertedUri.toString();

                    try {
                        IntentHelper.openUrl(view.getContext(), convertedUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = convertedUrl;
                    return true;
                } catch (Exception ex) {
                    // Show an error if the URL could not be converted or opened.
                    if (UriUtils.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (convertedUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(convertedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = convertedUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                }

                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A blank page was loaded; handle the last URL again.
                Uri uriOfLastUrl = Uri.parse(lastUrl);
                boolean lastWasAppScheme = false;
                if (uriOfLastUrl != null) {
                    String lastUrlScheme = uriOfLastUrl.getScheme();
                    lastWasAppScheme = "mivorio".equals(lastUrlScheme)
                            || "tel".equals(lastUrlScheme)
                            || "mailto".equals(lastUrlScheme)
                            || "geo".equals(lastUrlScheme)
                            || "market".equals(lastUrlScheme)
                            || "vnd.youtube".equals(lastUrlScheme)
                            || "sms".equals(lastUrlScheme)
                            || "smsto".equals(lastUrlScheme);
                }
                if (lastWasAppScheme) {
                    handleUrl(view, uriOfLastUrl);
                } else {
                    // Try reloading the previous URL.
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Let the WebView load the URL itself.
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is set even when the start fails; passing 0 as errorMessageResId suppresses the
         * toast.
         */
        private boolean startActivityForAction(String action, Uri uri, int errorMessageResId)
        {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageResId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Do nothing.
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                // Show the refresh item's idle state.
                MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies set during the load to storage.
            CookieSyncManager.getInstance().sync();
            // Clear history after about:blank was loaded.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Save the current URL.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            refreshItemIcon();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            handleError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            final String failingUrl = request.getUrl().toString();

            handleError(view, failingUrl);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A null or empty URL is consumed without loading, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
        }
    }
}
