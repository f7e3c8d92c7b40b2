/*
 * Shows one web page in a WebView under a toolbar: a bundled asset page named by an intent extra,
 * a restored back stack, or a default URL from resources, in that order. The lifecycle methods
 * pause and resume the WebView and cookie syncing along with the activity, and the resumed flag
 * they set decides whether the offline retry dialog may appear. PageWebViewClient sends each
 * navigation through handleUrl, which passes phone, SMS, mail, map, store and video links to other
 * apps and records lastUrl so a later about:blank load can replay it. PageChromeClient and
 * onRequestPermissionsResult share pendingGeoCallback and pendingGeoOrigin, so a page's location
 * prompt can be answered once the runtime permission request returns.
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

public class Custompage_1580047454_94a80f6bf3 extends MivorioActivity
{
	/**
	 * Assigned in onCreate and set back to null when the render process dies, so later uses check
	 * it for null first.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs; its action view is expanded while a page loads and
	 * collapsed when loading finishes.
	 */
	MenuItem refreshItem;
	/**
	 * The last URL other than about:blank that began loading; refresh and retry reload it, and
	 * only failures of this URL open the retry dialog.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the retry dialog is shown only while it is true.
	 */
	private boolean resumed;
	/**
	 * When true, SMS links skip their own branch in handleUrl and, with ordinary links, go through
	 * the external-handler branch.
	 */
	private boolean useExternalHandler = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu built during a load can show
	 * the loading state at once.
	 */
	private boolean isLoading = false;
	/**
	 * Read both in onCreate, to turn on WebView geolocation, and in the location prompt, where
	 * false denies the request at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Request code that onRequestPermissionsResult matches to settle a pending location prompt.
	 */
	private static final int REQUEST_GEOLOCATION = 1;
	private static String[] locationPermissions=
			{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
			};
	/**
	 * Held from a location prompt until the permission result arrives, then cleared; while null, a
	 * result with the same code goes to the base class.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Static, so every instance of this activity uses the same helper.
	 */
	private static MivorioActivity.ThemeHelper reachabilityChecker = new MivorioActivity.ThemeHelper();
	
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected void setContentView() 
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage_1580047454_94a80f6bf3_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";//$NON-NLS-1$
	}
	
	@Override
	protected boolean isParentReachable() {
		// Asks the shared helper with the key "material" whether the parent activity can be
		// reached.
		return reachabilityChecker.isReachable(this, "material"); //$NON-NLS-1$
	}
	
	@Override
	protected boolean isDetailActivity() 
	{
		return false;
	}

	@Override
	public void onStart() 
	{
		super.onStart();
	}
    
    @Override
    public void onStop() 
    {
		super.onStop();
    }

    /**
     * Does nothing before the menu exists; onCreateOptionsMenu calls it again if a load is already
     * under way by then.
     */
    protected final void showLoading()
    {
        MenuItem item = refreshItem;
        if (item != null) {
            MenuItemCompat.expandActionView(item);
        }
    }

    @Override
    public void onResume()
    {
		super.onResume();
	    invokeWebViewMethod("onResume"); //$NON-NLS-1$
	    // Cookie syncing runs only while the activity is resumed, and onPageFinished also forces a
	    // sync after each page.
	    CookieSyncManager.getInstance().startSync();
	    resumed = true;
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. Lookup
     * and call failures are ignored, and a null webView after a render crash is skipped.
     */
    private void invokeWebViewMethod(String method) {
		WebView wv = webView;
		if (wv != null) {
			try {
				//noinspection JavaReflectionMemberAccess
				WebView.class.getMethod(method).invoke(wv);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
			}
		}
    }
    
    @Override
    public void onPause()
    {
		super.onPause();
	    invokeWebViewMethod("onPause"); //$NON-NLS-1$
	    CookieSyncManager.getInstance().stopSync();
	    resumed = false;
    }
    
    @Override
    public void onDestroy()
    {
		super.onDestroy();
    }
    
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Writes the WebView back/forward list into the same bundle; onCreate restores it only
			// when no page extra was given.
			webView.saveState(outState);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage_1580047454_94a80f6bf3_activity_title);

		// Created here before onResume and onPageFinished call CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

        webView = (WebView)findViewById(R.id.webView1);
    	webView.setWebChromeClient(new PageChromeClient());
    	if (geolocationEnabled)
    		webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	webView.getSettings().setLightTouchEnabled(true);
    	webView.getSettings().setDatabaseEnabled(true);
    	// The database path is built from the package name under /data/data/.
    	webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content runs in compatibility mode and third-party
            // cookies are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
    		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // On-screen zoom buttons stay hidden even when zoomEnabled turns on pinch zoom.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download opens as a VIEW intent with the reported MIME type; if no activity can handle
        // it, the same URL goes to IntentHelper.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                	startActivity(i);
                } catch (ActivityNotFoundException e) {
                	IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
        // getStringExtra returns null when the extra is missing, and the check below treats that
        // like an empty string.
        String pageName = ""; //$NON-NLS-1$
        Intent intent = getIntent();
        if (intent != null)
        	pageName = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE"); //$NON-NLS-1$

        if (pageName != null && !pageName.equals(""))
        {
        	String pagePath = "file:///android_asset/Custompage_1580047454_94a80f6bf3" + pageName; //$NON-NLS-1$
        	webView.loadUrl(pagePath);
        }
        else if (savedInstanceState != null)
        {
        	webView.restoreState(savedInstanceState);
        }
        else
        {
        	webView.loadUrl(getString(R.string.Custompage_1580047454_94a80f6bf3_webview_content));
        }

		// Loads the content ad into contentAdLayout; onDelayedAdLoad loads it again into the same
		// layout.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}
    
    @Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
    	MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);
	    // Captured so showLoading and onPageFinished can reach the refresh item once the menu
	    // exists.
	    refreshItem = menu.findItem(R.id.refresh);
	    if (isLoading)
	        showLoading();

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Loads currentUrl rather than calling reload, because after an error the WebView holds
		// about:blank, which onPageStarted never stores in currentUrl.
		if (item.getItemId() == R.id.refresh) {
        	if (webView != null)
        	{
        		if (currentUrl != null)
        			webView.loadUrl(currentUrl);
        		else
        			webView.reload();
        	}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	switch (keyCode)
    	{
    	case KeyEvent.KEYCODE_BACK:
    		// Back first steps through WebView history and only falls through to the default
    		// handling when there is none.
    		if (webView != null && webView.canGoBack())
    		{
    			webView.goBack();
    			return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
    class PageChromeClient extends WebChromeClient
    {
    	@Override
    	public void onExceededDatabaseQuota(
    			String url,
    			String databaseIdentifier,
    			long currentQuota,
    			long estimatedSize,
    			long totalUsedQuota,
    			WebStorage.QuotaUpdater quotaUpdater)
    	{
    		// Grants double the estimated size, so a 5 MB estimate gets a 10 MB quota.
    		quotaUpdater.updateQuota(estimatedSize * 2);
    	}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
	        	// The last argument, false, means the answer is not remembered, so the page is
	        	// asked again next time.
	        	callback.invoke(origin, false, false);
	        	return;
			}

			// Both fine and coarse location must already be granted before the origin is allowed
			// without asking.
			if (ContextCompat.checkSelfPermission(Custompage_1580047454_94a80f6bf3.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Custompage_1580047454_94a80f6bf3.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored before asking, because the answer comes later, from the dialog listeners or
			// onRequestPermissionsResult.
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;

			// If either permission needs a rationale, a dialog explains it first: OK requests the
			// permissions, while Cancel or dismissing the dialog denies the origin.
			if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580047454_94a80f6bf3.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
					ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580047454_94a80f6bf3.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				String msg = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int btn) {
						switch (btn) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage_1580047454_94a80f6bf3.this, locationPermissions, REQUEST_GEOLOCATION);
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
								break;
						}
					}
				};

				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
				};

				new AlertDialog.Builder(Custompage_1580047454_94a80f6bf3.this)
						.setMessage(msg)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.setOnCancelListener(cancelListener)
						.create().show();
			} else
				ActivityCompat.requestPermissions(Custompage_1580047454_94a80f6bf3.this, locationPermissions, REQUEST_GEOLOCATION);
		}
    }
    
    final class PageWebViewClient extends WebViewClient {
    	
        /**
         * The last URL handled or handed to another app; handleUrl replays it when about:blank is
         * requested.
         */
        String lastUrl = ""; //$NON-NLS-1$
        
    	/**
    	 * Records the URI before trying, so it can be replayed even after a failed launch. Any
    	 * exception shows a toast, and the result is false; handleUrl ignores the result.
    	 */
    	private boolean startIntentForUri(Uri uri, String scheme) {
        	lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
		        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
        	return false;
    	}

        /**
         * Same as startIntentForUri but builds a plain intent from the action; an errorId of 0
         * means no toast on failure.
         */
        private boolean startActivityWithToast(String action, Uri uri, int errorId) {
        	lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorId != 0)
					Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
			}
        	return false;
        }
        
        @Override
        public void onLoadResource(WebView view, String url) {
         }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            if (refreshItem != null)
                MenuItemCompat.collapseActionView(refreshItem);
        	// Pushes cookies changed by the page to storage without waiting for the sync interval.
        	CookieSyncManager.getInstance().sync();
        	if (url.equals("about:blank")) { //$NON-NLS-1$
        		// Drops the back/forward list once the blank page finishes, so Back in onKeyDown
        		// has no earlier entries to step to from it.
        		view.clearHistory();
        	}
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// about:blank is skipped so currentUrl keeps the real page for refresh and retry after
        	// an error blanks the view.
        	if (!url.equals("about:blank")) { //$NON-NLS-1$
        		currentUrl = url;
        	}
        	isLoading = true;
        	showLoading();
        }

        private void showRetryDialog(final WebView view, String failingUrl) {
            // Only a failure of the main page counts; a failing subresource has a different URL
            // and is ignored.
            if (currentUrl == null || !currentUrl.equals(failingUrl))
            	return;
            // The view is blanked even if the activity is paused; the dialog itself appears only
            // while resumed and not finishing.
            view.loadUrl("about:blank"); //$NON-NLS-1$
            if (!resumed || isFinishing()) 
            	return;
			AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1580047454_94a80f6bf3.this);
    		builder.setTitle("No Internet connection");
    		builder.setMessage("Please check your connection and try again.");
    		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) {
                	// Retry reloads currentUrl, which still names the failed page because
                	// about:blank never replaces it.
                	if (currentUrl != null)
                		view.loadUrl(currentUrl);
                }
            });
    		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) {
                	dlg.dismiss();
                }
            });
    		AlertDialog dialog = builder.create();
            dialog.show();
        }
        
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            // Older callback; the newer overload below reads the URL from the request and takes
            // the same path.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            WebView wv = webView;
            if (wv != null) {
                wv.destroy();
                webView = null;
            }

            return true; // prevent app crash
        }
        
    	/**
    	 * Returning true means the WebView must not load the URI itself; false lets it load.
    	 * Checks run in order: app links, the fixed schemes, external-handler mode, then the asset
    	 * and about:blank special cases, then the default.
    	 */
    	private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            
            // App links are always consumed; a failed open only shows a toast naming the display
            // URL.
            if (UriUtils.isAppLink(uri))
            {
            	if (!IntentHelper.openAppLink(Custompage_1580047454_94a80f6bf3.this, uri))
            		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
            	lastUrl = uri.toString();
            	return true;
            }
            
            if ("tel".equals(scheme)) //$NON-NLS-1$
            {
            	// The tel URI is turned into a dial URI and opened with ACTION_DIAL, so the user
            	// still confirms the call.
            	startActivityWithToast(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
            	return true;
            }
            // SMS is handled here only when external mode is off; otherwise it reaches the
            // external-handler branch below.
            if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) //$NON-NLS-1$
            {
            	startIntentForUri(UriConverter.convert(uri, 5432), scheme);
            	return true;
            }
            if ("mailto".equals(scheme)) //$NON-NLS-1$
            {
            	startActivityWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
            	return true;
            }
            if ("geo".equals(scheme)) //$NON-NLS-1$
            {
            	startActivityWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
            	return true;
            }
            if ("market".equals(scheme)) //$NON-NLS-1$
            {
            	startActivityWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
            	return true;
            }
            if ("vnd.youtube".equals(scheme)) //$NON-NLS-1$
            {
            	startActivityWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
            	return true;
            }
            // In external mode, URIs that UriUtils says belong in the WebView load there; all
            // others are converted and opened outside. Any failure shows a toast, and the link is
            // still consumed.
            if (useExternalHandler)
            {
                Uri forceBrowseUri = null;
                String browseUrl = null;
            	try {
            		if (UriUtils.shouldLoadInWebView(uri))
            		{
            			lastUrl = url;
		            	return false;
            		}
            		forceBrowseUri = UriConverter.convert(uri);
            		browseUrl = forceBrowseUri.toString();
            		try {
            			IntentHelper.openUrl(view.getContext(), browseUrl);
            		} catch (ActivityNotFoundException e) {
            			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
            			.show();
            		}
            		lastUrl = browseUrl;
	            	return true;
            	} catch (Exception e) {
            		// If conversion succeeded before the failure, the toast names the converted
            		// URI, and lastUrl records it.
            		if (UriUtils.shouldLoadInWebView(uri))
            			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
            		else if (forceBrowseUri != null)
            		{
                		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(forceBrowseUri)), Toast.LENGTH_SHORT).show();
                		lastUrl = browseUrl;
                		return true;
            		}
            		else
            			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
            		lastUrl = url;
            		return true;
            	}
            }

            // This exact asset URL loads in place without updating lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) //$NON-NLS-1$
            {
            	return false;
            }
            // A request for about:blank replays lastUrl. For example, if lastUrl is a tel: link,
            // it goes back through handleUrl and the dialer opens again; an http URL is simply
            // loaded.
            if ("about:blank".equalsIgnoreCase(url)) //$NON-NLS-1$
            {
            	Uri lastUri = Uri.parse(lastUrl);
            	if (lastUri != null)
            	{
            		String lastScheme = lastUri.getScheme();
            		boolean isExternalProtocol = "mivorio".equals(lastScheme) || //$NON-NLS-1$
            				"tel".equals(lastScheme) || //$NON-NLS-1$
            				"mailto".equals(lastScheme) || //$NON-NLS-1$
            				"geo".equals(lastScheme) || //$NON-NLS-1$
            				"market".equals(lastScheme) || //$NON-NLS-1$
            				"vnd.youtube".equals(lastScheme) || //$NON-NLS-1$
            				"sms".equals(lastScheme) || //$NON-NLS-1$
            				"smsto".equals(lastScheme); //$NON-NLS-1$
            		if (isExternalProtocol)
            			handleUrl(view, lastUri);
            		else
            			view.loadUrl(lastUrl);
            		return true;
            	}
            	view.loadUrl(lastUrl);
            	return true;
            }
        	// Any other URL is recorded and left for the WebView to load.
        	lastUrl = url;
        	return false;
    	}
    	
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	// A null or empty URL is consumed, so nothing loads, and it still becomes lastUrl.
        	if (url != null && !url.equals("")) //$NON-NLS-1$
        	{
        		Uri uri = Uri.parse(url);
            	return handleUrl(view, uri);
        	}
        	
        	lastUrl = url;
        	return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
        	// The request-based overload passes the URI straight to handleUrl, so both overloads
        	// share the same routing.
        	Uri uri = request.getUrl();
        	return handleUrl(view, uri);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
        	return super.shouldInterceptRequest(view, url);
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case REQUEST_GEOLOCATION:
				if (pendingGeoCallback != null && pendingGeoOrigin != null) {
					// Every requested permission must be granted to allow the origin; an empty
					// result array, as when the request is interrupted, counts as a denial.
					if (grantResults.length > 0) {
						boolean allGranted = true;
						for (int result : grantResults) {
							if (result != PackageManager.PERMISSION_GRANTED) {
								allGranted = false;
								break;
							}
						}

						pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
					} else {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
					// Cleared so a later result with the same code, with no prompt waiting, falls
					// through to the base class.
					pendingGeoCallback = null;
					pendingGeoOrigin = null;
					break;
				}
				// no pending geolocation prompt: let the base class handle it
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
