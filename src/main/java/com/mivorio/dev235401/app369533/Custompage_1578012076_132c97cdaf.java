/*
 * Shows a page in a WebView and decides, link by link, whether the WebView loads it or another app
 * opens it. onCreate sets up the WebView's script, storage, cookie and zoom settings, then picks
 * the first content: an asset path from the launching intent, the saved state, or a default URL
 * from resources. CustomWebViewClient tracks the current page and loading state. It drives the
 * refresh action view, swaps failed main pages for a blank page with a retry dialog, and routes
 * links through handleUrl. CustomWebChromeClient answers geolocation prompts, parking the callback
 * and origin in fields until a dialog or onRequestPermissionsResult answers them. The pause and
 * resume hooks forward to the WebView and cookie sync and toggle the resumed flag that gates the
 * retry dialog.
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

public class Custompage_1578012076_132c97cdaf extends MivorioActivity {
/**
 * Assigned in onCreate and set to null by onRenderProcessGone, which is why most later uses check
 * it for null first.
 */
WebView webView;
/**
 * Stays null until onCreateOptionsMenu runs, so the refresh animation code checks it before
 * expanding or collapsing.
 */
MenuItem refreshItem;
/**
 * URL of the last non-blank page whose load started; refresh reloads it and showRetryDialog
 * compares failures against it.
 */
private String pageUrl;
/**
 * True between onResume and onPause; the retry dialog is only shown while it is true.
 */
private boolean resumed;
    /**
     * Both location permissions are requested together under LOCATION_PERMISSION_REQUEST_ID.
     */
    private static String [] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * -1 means the theme has not been looked up yet; onCreate fills it in.
     */
    int themeId = -1;
	private static MivorioActivity.ThemeHelper appHelper = new MivorioActivity.ThemeHelper();
/**
 * While true, handleUrl sends any URL not meant for the WebView to another app. The sms branch and
 * the about:blank replay only run when it is false.
 */
private boolean useExternalHandler = true;
    /**
     * Lets onCreateOptionsMenu start the animation when the menu is built after a page load has
     * already begun.
     */
    private boolean loading = false;
	/**
	 * Gates both the WebView geolocation setting and the prompt handling; while false, every
	 * prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport in onCreate.
	 */
	private boolean zoomEnabled = true;
	private static final int LOCATION_PERMISSION_REQUEST_ID = 1;
	/**
	 * geoCallback and geoOrigin hold one pending geolocation prompt from the moment permission is
	 * asked until the answer arrives.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Looks up a public no-argument WebView method by name and calls it through reflection. A
	 * missing method or a failing call is swallowed, so the call quietly does nothing. Does
	 * nothing while webView is null.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
		    try {
		        WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException ex) {
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
    }
    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
        	MenuItemCompat.expandActionView(refreshItem);
        }
    }	
	
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1578012076_132c97cdaf_activity_title);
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
	public String [] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static helper with the "material" key.
		return appHelper.isReachable(this, "material");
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Looks the theme up only if no earlier step has set it.
    	if (themeId == -1) {
	    	themeId = ThemeHelper.getThemeId(this);
    	}
		setToolbarTitle(R.string.Custompage_1578012076_132c97cdaf_activity_title);
		// Creates the cookie sync singleton that onPause, onResume and onPageFinished later fetch
		// with getInstance.
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomWebChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name; for package a.b it becomes
		// /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		// For HTML5 storage support
		webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // From Lollipop on, mixed http and https content is allowed in compatibility mode, and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
		// Pinch zoom works without the on-screen zoom buttons; wide viewport and overview mode
		// follow the same flag.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
	    webView.setDownloadListener(new DownloadListener() {
	      
	        @Override
	        public void onDownloadStart(String url, String userAgent,
	                                    String contentDisposition, String mimetype,
	                                    long contentLength) {

	        		// Asks the system to view the download URL with its reported MIME type. If no
	        		// activity accepts it, the URL alone is handed to IntentHelper.openUrl.
	        		Intent intent = new Intent(Intent.ACTION_VIEW);
	        		intent.setDataAndType(Uri.parse(url), mimetype);
	                try {
	                  startActivity(intent);
	                } catch (ActivityNotFoundException ex) {
	                    IntentHelper.openUrl(webView.getContext(), url);
	                }
	          
	          }
	      });		

		// getStringExtra returns null when the extra is absent, so the check below guards against
		// both null and empty.
		String pagePath = "";
		Intent intent = getIntent();
		if (intent != null) {
	            pagePath = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
		}

	    // A non-empty page path from the launching intent wins over saved state, and saved state
	    // wins over the default content.
	    if (pagePath != null && !pagePath.equals("")) {
	        // pagePath is appended with no separator, so it must bring its own path delimiter.
	        String assetUrl = "file:///android_asset/Custompage_1578012076_132c97cdaf".concat(pagePath);
	        webView.loadUrl(assetUrl);
	    } else if (savedInstanceState != null) {
			// Brings back the back and forward list stored by onSaveInstanceState.
			webView.restoreState(savedInstanceState);
		} else {
             webView.loadUrl(getString(R.string.Custompage_1578012076_132c97cdaf_webview_content));
		}

        // Fills contentAdLayout with a content ad; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.webview_options_menu, menu);
	    // If a load began before the menu existed, onPageStarted could not animate the null item,
	    // so the animation starts here.
	    refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
	    return super.onCreateOptionsMenu(menu);
	}
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the WebView history first; the activity handles back only when there
		// is no history or no WebView.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items other than refresh go to the superclass.
		if (item.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}
		if (webView != null) {
			// Loading pageUrl instead of calling reload matters after an error. The WebView then
			// shows about:blank, and reload would only reload the blank page.
			if (pageUrl != null) {
				webView.loadUrl(pageUrl);
			} else {
				webView.reload();
			}
		}
		// The refresh item counts as handled even when webView is null.
		return true;
	}
	
    final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL handleUrl dealt with; the about:blank branch in handleUrl replays it.
         */
        String lastUrl = "";
        /**
         * Acts only when the failing URL is the current main page, so failures of other URLs are
         * ignored. The error page is replaced with about:blank. The dialog appears only when the
         * activity is resumed and not finishing; otherwise the page is simply left blank.
         */
        private void showRetryDialog(final WebView view, String url) {
            if (pageUrl != null && pageUrl.equals(url)) {
                view.loadUrl("about:blank"); 
            	if (resumed && !Custompage_1578012076_132c97cdaf.this.isFinishing()) {
	            	AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578012076_132c97cdaf.this);
	                builder.setTitle("No Internet connection");
	                builder.setMessage("Please check your connection and try again.");
	                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // pageUrl is read when Retry is clicked, not when the dialog was
	                        // built.
	                        if (pageUrl != null) {
	                            view.loadUrl(pageUrl);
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

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the system the render process crash is handled. The dead
            // WebView is destroyed and dropped, and the null checks elsewhere then skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }


		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
            // Stops the refresh animation and flushes cookies to storage once a page finishes.
            loading = false;
        	if (refreshItem != null) {
            	MenuItemCompat.collapseActionView(refreshItem);
        	}
			CookieSyncManager.getInstance().sync();
            // After a failure swaps in about:blank, the history is cleared so the back key does
            // not lead back into the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			 // about:blank is not recorded, so pageUrl keeps the failed URL for Retry and for
			 // refresh.
			 if (!url.equals("about:blank")) {
				 pageUrl = url;
			 }
             loading = true;
            startRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        // Older error callback; failingUrl is compared against pageUrl in showRetryDialog.
		        showRetryDialog(view, failingUrl);
		}

        @TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer error callback, which may fire for any resource; showRetryDialog filters out
            // everything except the main page.
            showRetryDialog(view, request.getUrl().toString());
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is blocked by returning true and is recorded as lastUrl.
			if (url == null || url.equals("")) {
				lastUrl = url;
				
				return true;
			}
			
			Uri uri = Uri.parse(url);
			// Both overrides funnel into handleUrl, so routing is the same on every API level.
			return handleUrl(view, uri);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);

		}
		/**
		 * lastUrl is set before the launch, so a failed launch is still remembered. Any exception
		 * shows errorId as a toast unless errorId is 0, then returns false. Callers in handleUrl
		 * ignore the result and return true.
		 */
		private boolean launchIntent(String action, Uri uri, int errorId) {
			lastUrl = uri.toString();
			try {
			      Intent intent = new Intent(action, uri);
			      startActivity(intent);
			      return true;
			} catch (Exception e) {
				if (errorId != 0) {
		            Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}
		/**
		 * Builds the intent through IntentHelper.createIntent using the scheme. Any failure shows
		 * the generic no-app toast and returns false.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
		      startActivity(intent);
		      return true;
			} catch (Exception e) {
	            Toast.makeText(getApplicationContext(), getString(R.string.no_app_found_to_open_url), Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Checks run in a fixed order: app URIs, then the fixed schemes, then the external or
		 * internal split. Returning true stops the WebView from loading the URL itself, and false
		 * lets it load. Most paths update lastUrl, which the about:blank branch below replays.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String url = uri.toString();
			String errorText;

			
			// App links are checked before any scheme. A failed open shows a toast naming the
			// display URL but still blocks the WebView load.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Custompage_1578012076_132c97cdaf.this, uri)) {
	                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			
			if ("tel".equals(uri.getScheme())) {
				// tel URIs are rewritten by toDialUri before conversion; ACTION_DIAL opens the
				// dialer without placing the call.
				launchIntent(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			// With useExternalHandler true this branch is skipped, and sms URIs fall through to
			// the external block below.
			if (!useExternalHandler && ("sms".equals(uri.getScheme()) || "smsto".equals(uri.getScheme()))) {
				launchExternalIntent(UriConverter.convert(uri, 5432), uri.getScheme());
				return true;
			}
			// mailto, geo, market and vnd.youtube each open with ACTION_VIEW and their own error
			// message. Each returns true whether or not an app was found.
			if ("mailto".equals(uri.getScheme())) {
				launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(uri.getScheme())) {
				launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(uri.getScheme())) {
				launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(uri.getScheme())) {
				launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
            if (useExternalHandler) {
				Uri redirectedUri = null; 
				String redirectedUrl = null;
				// Any exception from shouldLoadInWebView, convert or openUrl skips to the error toast
				// below. Only an ActivityNotFoundException from openUrl is handled on the spot.
				try {
	      			// URLs the WebView should show itself return false, which lets the WebView
	      			// load them.
	      			if (UriUtils.shouldLoadInWebView(uri)) {
            			lastUrl = url;
            			return false;
	      			}
	      			
	      			redirectedUri = UriConverter.convert(uri);
	      			redirectedUrl = redirectedUri.toString();
					try {
						// A missing handler for the converted URL is reported here; the method
						// still returns true, so the WebView does not load it.
						IntentHelper.openUrl(view.getContext(), redirectedUrl);
					} catch (ActivityNotFoundException ex) {
			            Toast.makeText(getApplicationContext(), getString(R.string.no_app_found_to_open_url), Toast.LENGTH_SHORT).show();
					}
					lastUrl = redirectedUrl; 
					return true;
				} catch (Exception ex) {
					// fall through to the error message below
				}
                // A non-null redirectedUri means convert succeeded and the later step failed, so
                // the message names the resolved address and not the original one.
                if (UriUtils.shouldLoadInWebView(uri)) {
                	errorText = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri)));
                } else if (redirectedUri != null) {
	                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(redirectedUri)), Toast.LENGTH_SHORT).show();
	                lastUrl = redirectedUrl; 
	                return true;
                } else {
	                errorText = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri));
                }
                Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
					// Failed URLs are still recorded so a later about:blank can replay them.
					lastUrl = url;
                return true;
            } else {
// This exact asset path is always left for the WebView to load.
if ("file:///android_asset/webkit/".equals(url)) {
	return false;
}

                // A blank page replays lastUrl. For lastUrl tel:123, handleUrl runs again and
                // reopens the dialer; an http lastUrl is loaded into the WebView. The blank load
                // itself is blocked by the final return true.
                if ("about:blank".equalsIgnoreCase(url)) {
                	Uri lastUri = Uri.parse(lastUrl);
                	if (lastUri != null) {
                    	String scheme = lastUri.getScheme();
                    	if ("mivorio".equals(scheme) ||
                    			"tel".equals(scheme) ||
                    			"mailto".equals(scheme) ||
                    			"geo".equals(scheme) ||
                    			"market".equals(scheme) ||
                    			"vnd.youtube".equals(scheme) ||

                    			"sms".equals(scheme) ||
                    			"smsto".equals(scheme)) {
                    		handleUrl(view, lastUri);
                    	} else {
                    		view.loadUrl(lastUrl);
                    	}
                	}
                } else {
                	// Any other URL loads in the WebView and becomes lastUrl.
                	lastUrl = url;
                	return false;
                }
            }
			// Reached only from the about:blank branch, so the blank page is never loaded.
			return true;
		}

    }

    final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; an estimate of 5 MB gives a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        	if (geolocationEnabled) {
		        if ((ContextCompat.checkSelfPermission(Custompage_1578012076_132c97cdaf.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
		            (ContextCompat.checkSelfPermission(Custompage_1578012076_132c97cdaf.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
		        	// Both permissions are already granted, so the origin is allowed at once; the
		        	// last argument false means the choice is not retained.
		        	callback.invoke(origin, true, false);
		        } else {
		            // The callback and origin are stored because the answer comes later, from the
		            // dialog or from onRequestPermissionsResult.
		            geoCallback = callback;
		            geoOrigin = origin;
		            
		            // When Android advises a rationale, a dialog explains first. OK requests the
		            // permissions; Cancel or dismissing the dialog denies the origin.
		            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012076_132c97cdaf.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
		            	ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012076_132c97cdaf.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
		            	String message = getString(R.string.location_permission_request);
		                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                        switch (which) {
		                            case DialogInterface.BUTTON_POSITIVE:
		                                ActivityCompat.requestPermissions(Custompage_1578012076_132c97cdaf.this, 
		                                		locationPermissions, LOCATION_PERMISSION_REQUEST_ID);
		                                break;
		                            case DialogInterface.BUTTON_NEGATIVE:
		                                geoCallback.invoke(geoOrigin, false, false);
		                                break;
		                        }
		                    }
		                };
		                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		                    @Override
		                    public void onCancel(DialogInterface dialog) {
		                        geoCallback.invoke(geoOrigin, false, false);
		                    }
		                };
		                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578012076_132c97cdaf.this);
		                builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
		                        .setNegativeButton(android.R.string.cancel, listener)
		                        .setOnCancelListener(cancelListener)
		                        .create().show();
		            } else {
		                // With no rationale needed, the system permission request is shown
		                // directly.
		                ActivityCompat.requestPermissions(Custompage_1578012076_132c97cdaf.this,
		                		locationPermissions, LOCATION_PERMISSION_REQUEST_ID);
		            }
		        }
        	} else {
        		// With geolocation disabled, every prompt is denied and not retained.
        		callback.invoke(origin, false, false);
        	}

        	
        }		
	}


	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView, stops cookie syncing and clears resumed, which suppresses the retry
		// dialog while in the background.
		invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
        // Results for other requests, or with no pending prompt, go to the superclass.
        if ((requestCode != LOCATION_PERMISSION_REQUEST_ID) || 
        	(geoCallback == null) ||
        	(geoOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array counts as a denial. For example, {GRANTED, DENIED} gives false and
        // {GRANTED, GRANTED} gives true.
        boolean allAllowed = false;
        if (grantResults.length > 0) {
            allAllowed = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allAllowed = false;
                    break;
                }
            }
        }
        geoCallback.invoke(geoOrigin, allAllowed, false);
        // Clearing the pending prompt stops a later result from answering a callback that was
        // already used.
        geoCallback = null;
        geoOrigin = null;
    }
	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie sync and sets resumed.
		invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
	}
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			if (webView != null) {
				// Stores the back and forward list that onCreate restores when no page path
				// arrives in the intent.
				webView.saveState(outState);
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
	    	// The layout supplies the webView1 and contentAdLayout views looked up in onCreate.
	    	setContentView(R.layout.webview_main);
		}
	}
