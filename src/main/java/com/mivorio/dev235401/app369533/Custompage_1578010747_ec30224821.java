/*
 * Hosts a WebView that shows one custom page and decides where each navigation goes. onCreate
 * configures the WebView, picks the first page (an asset page named by an intent extra, saved
 * state, or a default URL from resources) and loads an ad. PageWebViewClient sends app links and
 * special schemes to other apps as intents and keeps other pages in the WebView. It also tracks
 * currentUrl and lastUrl, so a failed main page gets a retry dialog and a request for about:blank
 * returns to the last handled URL. PageChromeClient answers geolocation prompts, and
 * onRequestPermissionsResult later answers any prompt that had to wait for runtime permissions.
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
import android.text.TextUtils;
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
import java.lang.reflect.Method;
import java.util.List;

public class Custompage_1578010747_ec30224821 extends MivorioActivity {	
    WebView webView;
	MenuItem refreshItem;
	private String currentUrl;
	/**
	 * Shared by every instance; isParentReachable asks it whether the parent screen can be
	 * reached.
	 */
	private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();
	
	/**
	 * -1 means the theme has not been resolved yet; onCreate fills it once from ThemeHelper.
	 */
	int themeId = -1;

	
	/**
	 * While false, sms and smsto links go through launchIntent and ordinary web links stay in the
	 * WebView. While true, links not matched by a fixed scheme are opened outside unless
	 * UriUtils.shouldLoadInWebView keeps them in.
	 */
	private boolean useExternalHandler = false;
	
	/**
	 * Set when a page starts and cleared when it finishes, so onCreateOptionsMenu can expand the
	 * refresh item if the menu is built mid-load.
	 */
	private boolean loading = false;
	/**
	 * While false, PageChromeClient denies each geolocation prompt and onCreate leaves WebView
	 * geolocation off.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * True only between onResume and onPause; showRetryDialog shows no dialog while it is false.
	 */
	private boolean resumed;
	
	/**
	 * Pending geolocation prompt, held while runtime permissions are requested. A newer prompt
	 * overwrites an older one, and onRequestPermissionsResult clears both fields after answering.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	/**
	 * Requested together under request code 1, which onRequestPermissionsResult matches.
	 */
	private static String [] locationPermissions = new String [] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};
	
	private static boolean isAssetPageUrl(String webUri) {
		Uri uri = Uri.parse(webUri);
		if (!"file".equals(uri.getScheme()) || !TextUtils.isEmpty(uri.getAuthority()))
			return false;
		List<String> segments = uri.getPathSegments();
		if (segments.isEmpty() || !"android_asset".equals(segments.get(0)))
			return false;
		for (String segment : segments) {
			if ("..".equals(segment) || ".".equals(segment) || segment.contains("/") || segment.contains("\\"))
				return false;
		}
		return true;
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and invokes it. A missing method or a
	 * failed call is ignored, and nothing happens once webView has been set to null by
	 * onRenderProcessGone.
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
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it
	 * again.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}
	
	final class PageChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimate: a 5 MB estimate raises the quota to 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				// The last argument false means the denial is not remembered, so the page is asked
				// again next time.
				callback.invoke(origin, false, false);
			} else {
				// Both fine and coarse location must already be granted to allow the prompt at
				// once.
				if (ContextCompat.checkSelfPermission(Custompage_1578010747_ec30224821.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Custompage_1578010747_ec30224821.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					geoCallback = callback;
					geoOrigin = origin;
					// When the system says to explain first, a dialog is shown: OK requests the
					// permissions, while Cancel or dismissing the dialog denies the pending
					// prompt.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578010747_ec30224821.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578010747_ec30224821.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						
						DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage_1578010747_ec30224821.this, locationPermissions, 1);
									break;
									
								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								}
							}
						};
						
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage_1578010747_ec30224821.this);
						
						
						DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};	
						
						alertBuilder.setMessage(message)
									.setPositiveButton(android.R.string.ok, handler)
									.setNegativeButton(android.R.string.cancel, handler)
									.setOnCancelListener(cancelHandler)
									.create()
									.show();
					} else {
						// No explanation is needed, so the permissions are requested directly and
						// the answer arrives in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(Custompage_1578010747_ec30224821.this, locationPermissions, 1);
					}
				}
			}
		}
		
	}
	
	final class PageWebViewClient extends WebViewClient {
		/**
		 * Last URL the routing handled or launched. A later request for about:blank uses it to
		 * return there or to relaunch its scheme.
		 */
		String lastUrl = "";
		
		/**
		 * Reacts only when the failing URL equals currentUrl, so a failed subresource with another
		 * URL is ignored. It blanks the page before checking resumed, so the broken page is
		 * replaced even when no dialog can be shown; Retry loads currentUrl again.
		 */
		private void showRetryDialog(WebView view, String url) {
			if ((currentUrl == null) || (!currentUrl.equals(url)))
				return;
			
			// Stop current page
			view.loadUrl("about:blank");
			
			if (!resumed || isFinishing())
				return;
			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578010747_ec30224821.this);
			
			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");
			
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currentUrl != null)
						view.loadUrl(currentUrl);
				}
			});
			
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			
			builder.create().show();
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer request-based callback; it routes the same way as the string variant.
			return handleUrlScheme(view, request.getUrl());
		}			

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so retry and refresh target the real page rather than
			// the blank page used to stop it.
			if (!url.equals("about:blank"))
				currentUrl = url;
			
			loading = true;	
			updateRefreshItem();
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;			
			if (refreshItem != null)
				MenuItemCompat.collapseActionView(refreshItem);
			
            // Flushes cookies after each finished page; CookieSyncManager was created in onCreate.
            CookieSyncManager.getInstance().sync();	

			if (url.equals("about:blank")) {				
				// Clearing history here leaves the back key, which follows WebView history,
				// nothing to return to behind the blank page.
				view.clearHistory();
			}
		}
		
		@Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {			
			Uri url = request.getUrl();
			// This callback can also report subresource failures; showRetryDialog drops any whose
			// URL is not currentUrl.
			showRetryDialog(view, url.toString());
		}		
		
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The dead WebView is destroyed and dropped, and returning true tells the WebView the
			// app handled the crash. Later uses go through null checks on webView.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			
			return true;
		}
		
		/**
		 * Records the URI as lastUrl before trying. Any exception from building or starting the
		 * intent shows a toast and returns false.
		 */
		private boolean launchIntent(Uri uri, String scheme) {			
			lastUrl = uri.toString();
			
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
		 * Same pattern with the caller's action; a fallback message of 0 makes a failure silent.
		 */
		private boolean launchActivityWithFallback(String action, Uri uri, int fallbackErrorMessage) {			
			lastUrl = uri.toString();
			
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (fallbackErrorMessage != 0)
					Toast.makeText(getApplicationContext(), fallbackErrorMessage, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns true when the WebView must not load the URL itself and false to let it load.
		 * Checks run in order: app links, fixed schemes, external-handler mode, the webkit asset
		 * folder, about:blank, then everything else.
		 */
		private boolean handleUrlScheme(WebView view, Uri uri) {			
			final String scheme = uri.getScheme();
			final String url = uri.toString();
			
			if (UriUtils.isAppLink(uri)) {
            	if (!IntentHelper.openAppLink(Custompage_1578010747_ec30224821.this, uri)) {
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
    			}
            	
            	
            	// Returns true even if opening failed, so the WebView never loads an app link
            	// itself.
            	lastUrl = uri.toString();
            	return true;					            	
			}
			
			
			// Each fixed scheme is converted and launched as an intent; the launch result is
			// ignored and control reaches the final return true. A tel link is first turned into a
			// dial URI and opened with ACTION_DIAL.
			if ("tel".equals(scheme)) {
				Uri converted = UriConverter.convert(UriUtils.toDialUri(uri), 5432);
				launchActivityWithFallback(Intent.ACTION_DIAL, converted, R.string.dialer_not_available);
			} else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri converted = UriConverter.convert(uri, 5432);
				launchIntent(converted, scheme);
			} else if ("mailto".equals(scheme)) {
				Uri converted = UriConverter.convert(uri, 5418);
				launchActivityWithFallback(Intent.ACTION_VIEW, converted, R.string.no_email_clients_configured);
			} else if ("geo".equals(scheme)) {
				Uri converted = UriConverter.convert(uri, 5418);
				launchActivityWithFallback(Intent.ACTION_VIEW, converted, R.string.no_app_found_to_open_map_location);
			} else if ("market".equals(scheme)) {
				Uri converted = UriConverter.convert(uri, 5432);
				launchActivityWithFallback(Intent.ACTION_VIEW, converted, R.string.no_app_found_to_open_market_link);
			} else if ("vnd.youtube".equals(scheme)) {
				Uri converted = UriConverter.convert(uri, 5383);
				launchActivityWithFallback(Intent.ACTION_VIEW, converted, R.string.no_app_found_to_open_url);				
			} else if (useExternalHandler) {					
				Uri converted = null;
				String convertedUrl = null;
				
				try {
					// URLs that UriUtils wants in the WebView stay inside even in external mode.
					if (UriUtils.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}
					
					converted = UriConverter.convert(uri);
					convertedUrl = converted.toString();
					
					try {
						IntentHelper.openUrl(view.getContext(), convertedUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					
					lastUrl = convertedUrl;
					return true;
				} catch (Exception e) {
					if (UriUtils.shouldLoadInWebView(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else if (converted != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(converted)), Toast.LENGTH_SHORT).show();
						lastUrl = convertedUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
					
					lastUrl = url;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Instead of loading a blank page, returns to lastUrl. If that URL had one of the
				// listed schemes, routing runs on it again so it is relaunched outside. For
				// example, lastUrl tel:123 reopens the dialer, while an https lastUrl is loaded in
				// the WebView.
				Uri uriLastUrl = Uri.parse(lastUrl);
				String lastUrlScheme = uriLastUrl.getScheme();
				
				boolean schemeOverride = (lastUrlScheme != null) && (
						"mivorio".equals(lastUrlScheme) ||
						"tel".equals(lastUrlScheme) ||
						"mailto".equals(lastUrlScheme) ||
						"geo".equals(lastUrlScheme) ||
						"market".equals(lastUrlScheme) ||
						"vnd.youtube".equals(lastUrlScheme) ||
						"sms".equals(lastUrlScheme) ||
						("smsto".equals(lastUrlScheme))); 
				
				
				if (schemeOverride) {
					handleUrlScheme(view, uriLastUrl);
				} else {
					view.loadUrl(lastUrl);						
				}
				
				return true;
			} else {
				// Any other URL loads in the WebView and becomes lastUrl.
				lastUrl = url;
				return false;
			}
			
			return true;
		}
		
		
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is blocked and stored as lastUrl.
			if ((url == null) || (url.equals(""))) {
				lastUrl = url;
				return true;
			}
		
			return handleUrlScheme(view, Uri.parse(url));			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (themeId == -1)
			themeId = ThemeHelper.getThemeId(this);
		
        setToolbarTitle(R.string.Custompage_1578010747_ec30224821_activity_title);
				
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
		
        webView = (WebView) findViewById(R.id.webView1);
        
        webView.setWebChromeClient(new PageChromeClient());
        // WebView geolocation is switched on only when the flag allows it; PageChromeClient checks
        // the same flag.
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);
        }
                
		webView.setWebViewClient(new PageWebViewClient());

		WebSettings settings = webView.getSettings();
        
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLightTouchEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		settings.setDomStorageEnabled(true);
		
		// Cookie settings
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		
		// Mixed-content mode and third-party cookies are set only on API 21 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		
		// zoomEnabled drives pinch zoom, overview mode and the wide viewport together; the
		// on-screen zoom buttons stay hidden either way.
		settings.setBuiltInZoomControls(zoomEnabled);
		settings.setDisplayZoomControls(false);
		
		settings.setSupportZoom(zoomEnabled);
		settings.setLoadWithOverviewMode(zoomEnabled);
		settings.setUseWideViewPort(zoomEnabled);
		
		
		// Downloads go to an app that can view the URL with its MIME type. If none exists,
		// IntentHelper.openUrl opens the URL instead.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,long contentLength) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);                        
				viewIntent.setDataAndType(Uri.parse(url), mimetype);
				
				try {
					startActivity(viewIntent);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});
        
        String navigationPage = "";
        
        Intent intent = getIntent();
        if (intent != null)
        	navigationPage = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
        
        if ((navigationPage != null) && !navigationPage.equals("")
        		&& isAssetPageUrl("file:///android_asset/" + "Custompage_1578010747_ec30224821" + navigationPage)) {
        	String webUri = "file:///android_asset/" + "Custompage_1578010747_ec30224821" + navigationPage;
        	webView.loadUrl(webUri);
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
			webView.loadUrl(getString(R.string.Custompage_1578010747_ec30224821_webview_content));
        }

		// onDelayedAdLoad repeats this same call into the same layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, layout, AdConfig.CONTENT, false);
	}
	
	@Override
	public void onDelayedAdLoad() {	
		super.onDelayedAdLoad();
	
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, layout, AdConfig.CONTENT, false);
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
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// A WebView destroyed after a renderer crash has no state to save.
		if (webView != null)  
			webView.saveState(savedInstanceState);
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The menu can be built after loading has started, so the refresh item is expanded at once
		// in that case.
		refreshItem = menu.findItem(R.id.refresh);
		
		if (loading)
			updateRefreshItem();
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Back first walks WebView history and leaves the activity only when there is none.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) { 
	        webView.goBack(); 
	        return true; 
	    } 
	    
	    return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId())
	  {
	  case R.id.refresh:
		  if (webView != null) {
			  // Loading currentUrl refetches a page that showRetryDialog replaced with
			  // about:blank; reload is used only when no page has started yet.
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
	public void onPause() {
		super.onPause();
		
		// Pauses the WebView, stops cookie syncing and clears resumed, which suppresses retry
		// dialogs until onResume.
		callWebViewMethod("onPause");		
		CookieSyncManager.getInstance().stopSync();
		
		resumed = false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean processed = false;
		
		if (requestCode == 1) {
			if ((geoCallback != null) && (geoOrigin != null)) {
				// Every result must be granted; an empty result array counts as denied. The stored
				// callback is answered once and then cleared, and unmatched requests go to the
				// superclass.
				boolean allGranted = grantResults.length > 0;
				for (int grant : grantResults) {
					if (grant != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
				
				geoCallback.invoke(geoOrigin, allGranted, false);
				geoCallback = null;
				geoOrigin = null;
				
				processed = true;
			}	
		} 
		
		if (!processed)
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		// Counterpart of onPause: resumes the WebView, restarts cookie syncing and allows retry
		// dialogs again.
		callWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();	
		resumed = true;
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1578010747_ec30224821_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }    
    
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }
    
    @Override    
    public String [] getParentClassNamesArray() {
    	// Parent class names come from a string array resource.
    	return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override    
    protected boolean isToolbarEnabled() {
    	return true;
    }

	@Override    
	protected boolean isDetailActivity() {		
		return false;
	}


	@Override    
	protected void setContentView() {	
		// Must use a layout that contains webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}
