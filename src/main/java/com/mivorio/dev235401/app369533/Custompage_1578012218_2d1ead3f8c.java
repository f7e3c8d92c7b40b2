/*
 * An activity that shows one page in a WebView and decides, for each navigation, whether the
 * WebView loads it or another app takes it. The choice depends on the URI's scheme. The page
 * client records lastUrl and currentUrl, drives the refresh menu item's animation, and blanks the
 * page with a retry dialog when the main page fails to load. The chrome client and
 * onRequestPermissionsResult share the pending geolocation callback and origin across the runtime
 * permission round trip. Lifecycle methods pause and resume the WebView and cookie syncing, and
 * save WebView state so onCreate can restore it.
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

public class Custompage_1578012218_2d1ead3f8c extends MivorioActivity {


	/**
	 * Turns every navigation into either an in-WebView load (return false) or a launch of another
	 * app (return true), keeping lastUrl as the most recently handled or launched URL.
	 */
	final class PageWebViewClient extends WebViewClient {

		/**
		 * Written by most branches of handleUrl and by both intent helpers; read only when a page
		 * navigates to about:blank, to go back to it.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true cancels the navigation, so a null or empty URL loads nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				// Takes the same path as the request-based overload below, so both API levels
				// route through handleUrl.
				return handleUrl(view, Uri.parse(url));
			}
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// After the renderer is gone this WebView cannot be used again. Destroying it and
			// nulling the field makes the null checks in onKeyDown, the refresh item,
			// onSaveInstanceState and callWebViewMethod skip it. Returning true reports the loss
			// as handled, so the app process is not killed.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
			Uri uri = req.getUrl();
			return handleUrl(view, uri);
		}

		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			// App links are tested before any scheme, so they never load in the WebView. A toast
			// shows when no app opens them, and the navigation is cancelled either way.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Custompage_1578012218_2d1ead3f8c.this, uri)) {
	            	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else {
				 // The boolean from startIntentWithFallback is ignored; the navigation is
				 // cancelled even when no dialer exists.
				 if ("tel".equals(scheme)) {
					 // start dialer
					startIntentWithFallback(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
					return true;
				} else if ((!useExternalHandler) && (("sms".equals(scheme) || "smsto".equals(scheme)))) {
					// start SMS composer
					Uri smsUri = UriConverter.convert(uri, 5432);
			        // Unlike the fixed-action helper, this lets IntentHelper build the intent from
			        // the scheme. sms and smsto only reach here when useExternalHandler is false;
			        // otherwise they fall to the external-handler branch below.
			        startExternalIntent(smsUri, scheme);
			        return true;
				} else if ("mailto".equals(scheme)) {
					 // start email composer
					 startIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
					 return true;
				} else if ("geo".equals(scheme)) {
					 // start map app
					startIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				} else if ("market".equals(scheme)) {
					 // start market
					startIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				} else if ("vnd.youtube".equals(scheme)) {
					 // start youtube app
					startIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				} else {
					// With an external handler, only URIs UriUtils keeps in the WebView stay. Every other URI
					// is converted and handed to another app, and lastUrl records the converted
					// form.
					if (useExternalHandler) {
						Uri launchUri = null;
						String launchUrl = null;
						try {
					        // URIs that stay in the WebView update lastUrl to the unconverted form
					        // and load normally.
					        if (UriUtils.shouldLoadInWebView(uri)) {
					        	lastUrl = urlString;
								return false;
							}
							launchUri = UriConverter.convert(uri);
							launchUrl = launchUri.toString();
						    try {
							    // A missing target app only shows a toast. lastUrl still takes the
							    // converted URL, and the WebView stays on its page.
							    IntentHelper.openUrl(view.getContext(), launchUrl);
						    } catch (ActivityNotFoundException e) {
			                	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						    }
							lastUrl = launchUrl;
							return true;
						} catch (Exception e) {
							// The toast names a URL that depends on how far the try got. A URI
							// meant for the WebView shows its formatted display form. If
							// conversion succeeded, the converted URI is shown and recorded.
							// Otherwise the original display URL is shown and the original string
							// recorded.
							if (UriUtils.shouldLoadInWebView(uri)) {
			                	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
							} else {
								if (launchUri != null) {
				                	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(launchUri)), Toast.LENGTH_SHORT).show();
				                	lastUrl = launchUrl;
				                    return true;
								}
			                	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
							}
							lastUrl = urlString;
		                    return true;
						}
					} else {
						
						// The asset webkit folder loads as is, without touching lastUrl, so a
						// later about:blank still returns to the page before it.
						if ("file:///android_asset/webkit/".equals(urlString)) {
							return false;
						} else if ("about:blank".equalsIgnoreCase(urlString)) {
							// go back to the last URL, handling it again if it used one of the app-handled schemes
							boolean lastWasAppScheme = false;
							Uri lastUri = Uri.parse(lastUrl);
							if (lastUri != null) {
								String lastScheme = lastUri.getScheme();
								// The scheme list here matches the schemes handled above, plus one
								// extra scheme.
								lastWasAppScheme = ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme));
					        }
							// A page navigating to about:blank is replaced by lastUrl. If lastUrl
							// was "tel:123", the dialer is opened again through handleUrl instead
							// of loading the tel URL in the WebView.
							if (lastWasAppScheme) {
					            handleUrl(view, lastUri);
							} else {
								view.loadUrl(lastUrl);
							}
				            return true;
						}
			            // Any other URL is recorded and left to the WebView to load.
			            lastUrl = urlString;
						return false;
					}
				}
			}				
		}

		/**
		 * lastUrl is set before the launch, so it is updated even when no activity can take the
		 * intent. A zero fallbackMessageId suppresses the toast.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (fallbackMessageId != 0) {
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		private boolean startExternalIntent(Uri uri, String scheme) {
			// Same pattern as startIntentWithFallback, but the failure toast is always the generic
			// one and cannot be turned off.
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
            	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

        @Override
		public void onPageFinished(WebView view, String url) {
        	// Ends the refresh animation started in onPageStarted and flushes cookies to storage.
        	loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
        	   // Clearing history after the blank error page makes canGoBack false, so Back leaves
        	   // the activity instead of stepping back through the blank page.
        	   view.clearHistory();
            }
		}

        @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // currentUrl never holds about:blank, so Retry and the refresh item reload the real
            // page rather than the blank placeholder.
            if (!url.equals("about:blank")) {
		    	currentUrl = url;
            }
        	loading = true;
            startRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
            // Both error overloads end in the same dialog logic.
            showNoConnectionDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest req, WebResourceError error) {
	        showNoConnectionDialog(view, req.getUrl().toString());
		}

		private void showNoConnectionDialog(final WebView view, String failingUrl) {
            // show Alert Dialog
			if ((currentUrl == null) || (!currentUrl.equals(failingUrl))) {
				return;
			}
			// The page is blanked even when the activity is paused. The dialog is skipped then,
			// because a dialog needs a foreground activity that is not finishing.
			view.loadUrl("about:blank");
			if (!resumed || isFinishing()) {
				return;
			}
            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578012218_2d1ead3f8c.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                         	if (currentUrl != null) {
                        		// currentUrl still holds the failed page, because the about:blank
                        		// load did not overwrite it.
                        		view.loadUrl(currentUrl);
                        	}
                        }
                    }
            );
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            builder.create().show();
		}

	}
	
	final class PageChromeClient extends WebChromeClient {

		@Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded it becomes twice the estimate; an estimated 5 MB
            // gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

		@Override
	    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// When disabled, every origin is denied at once. The last argument, false, means the
			// answer is not remembered, so the prompt comes back on later requests.
			if (geolocationEnabled) {
		        // perform android runtime permissions check
		        if ((ContextCompat.checkSelfPermission(Custompage_1578012218_2d1ead3f8c.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
				    (ContextCompat.checkSelfPermission(Custompage_1578012218_2d1ead3f8c.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					// permissions already granted, invoke callback then exit
					callback.invoke(origin, true, false);
					return;
		        } else {
					// remember the pending request and exit
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// If we should give explanation of request
			        if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012218_2d1ead3f8c.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
				        ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012218_2d1ead3f8c.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// OK starts the system permission request, whose result goes to
								// onRequestPermissionsResult. Cancel and dismissing the dialog
								// deny the origin immediately.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1578012218_2d1ead3f8c.this, LOCATION_PERMISSIONS, REQUEST_PERMISSIONS);
										return;
									case DialogInterface.BUTTON_NEGATIVE:
										// make callback now since user rejected request
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialog) {
								// make callback now since user cancelled request
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
			            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578012218_2d1ead3f8c.this);
			            builder.setMessage(message)
			                .setPositiveButton(android.R.string.ok, listener)
			                .setNegativeButton(android.R.string.cancel, listener)
			                .setOnCancelListener(cancelListener);
			            builder.create().show();
					} else {
						// invoke request immediately since rationale is not needed
						ActivityCompat.requestPermissions(Custompage_1578012218_2d1ead3f8c.this, LOCATION_PERMISSIONS, REQUEST_PERMISSIONS);
					}
					return;
		        }
			} else {
				callback.invoke(origin, false, false);
			}
	    }
		
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// CookieSyncManager.createInstance must run before the getInstance calls in
    	// onPageFinished, onResume and onPause.
    	super.onCreate(savedInstanceState);

		// look up the theme
	    if (themeResId == -1) {
		  // The theme is looked up only when no value was set before onCreate.
		  themeResId = ThemeHelper.getThemeId(this);
	    }
		setToolbarTitle(R.string.Custompage_1578012218_2d1ead3f8c_activity_title);
		
        CookieSyncManager.createInstance(this);
        webView = ((WebView) findViewById(R.id.webView1));
        webView.setWebChromeClient(new PageChromeClient());
        // setup geolocation
       	if (geolocationEnabled) {
       		// Geolocation is switched on in the WebView only with the same flag that the chrome
       		// client checks.
       		webView.getSettings().setGeolocationEnabled(true);
       	}
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        // Enable HTML5 database.
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are stored under the app's private data directory, built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        // Enable DOM storage.
        webView.getSettings().setDomStorageEnabled(true);
        // Enable cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	// allow https pages with http content to be rendered
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	// allow third-party cookies
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives all the zoom and viewport settings together. On-screen zoom buttons are
        // always hidden, so zoom is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
					// Downloads go to an app that can view the URL with the server's MIME type. If
					// none exists, IntentHelper.openUrl is tried with the bare URL.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(url), mimetype);
					try {
					    startActivity(i);
					} catch (ActivityNotFoundException ex) {
						IntentHelper.openUrl(webView.getContext(), url);
					}
			}
        });
        
        String navStr = "";
        Intent intent = getIntent(); 
        if (intent != null) {
        	// getStringExtra returns null when the extra is absent, and the check below covers
        	// that.
        	navStr = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
        }
        if ((navStr != null) && (!navStr.equals(""))) {
       		String url = "file:///android_asset/Custompage_1578012218_2d1ead3f8c" + navStr;
     		webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
	    } else {
		      webView.loadUrl(getString(R.string.Custompage_1578012218_2d1ead3f8c_webview_content));
	    }

		// Show content ad
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}
    
    @Override
	public void onDelayedAdLoad() {
		// Loads the content ad into the same layout as onCreate, for ads whose loading was
		// deferred.
		super.onDelayedAdLoad();

		// Show content ad
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
    	// Stored so the page client can expand and collapse it. If a load began before the menu
    	// existed, the animation starts now.
    	refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back walks the WebView history first and only falls through to the activity when
                // there is nothing to go back to or the WebView is gone.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  int itemId = item.getItemId();
          if (itemId == R.id.refresh) {
             if (webView != null) {
                // currentUrl is preferred over reload() because after a load error the WebView
                // shows about:blank, which reload would repeat.
                if (currentUrl != null) {
         	       webView.loadUrl(currentUrl);
                } else {
         	       webView.reload();
                }
             }
             return true;
          }
          return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// resumed is cleared after pausing, so load errors while in the background blank the page
		// without showing the dialog.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
	    // we have a pending request
	    if ((requestCode == REQUEST_PERMISSIONS) && (pendingGeoCallback != null) && (pendingGeoOrigin != null)) {
        	boolean granted;
        	// An empty result array, as with an interrupted request, counts as a denial. Otherwise
        	// both location permissions must be granted for true.
        	if (grantResults.length > 0) {
        		granted = true;
                for (int result : grantResults) {
                	if (result != PackageManager.PERMISSION_GRANTED) {
        				granted = false;
        				break;
                	}
                }
        	} else {
        		granted = false;
        	}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			// Cleared so a later result cannot answer the same callback twice.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
	    } else {
	    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
		    // The saved state is used by onCreate only when no navigation extra is present.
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
    	setContentView(R.layout.webview_main);
    }
    
    /**
     * Calls a public no-argument WebView method looked up by name. A missing method or a failing
     * call is ignored, and nothing happens once webView is null.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
  			  try {
  			      Method method = WebView.class.getMethod(name);
  			      method.invoke(webView);
  			  } catch (NoSuchMethodException e) {
  			  } catch (IllegalAccessException e) {
  			  } catch (InvocationTargetException e) {
  			  }
        }
  	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1578012218_2d1ead3f8c_activity_title);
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
	protected boolean isDetailActivity() {
		return false;
	}
    
	@Override
	protected boolean isParentReachable() {
		// Uses the shared static ThemeHelper instance.
		return materialChecker.isReachable(this, "material");
	}
    
    @Override
	public String [] getParentClassNamesArray() {
		// The class names come from an array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    protected final void startRefreshAnimation ()
    {
        if (this.refreshItem != null) {
            // The expanded action view is the loading indicator; onPageFinished collapses it.
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }
    

    
    /**
     * Package-private and nulled after a renderer crash, so every user checks it for null.
     */
    WebView webView;
    MenuItem refreshItem;
    /**
     * The last non-blank URL whose load began; used by Retry, the refresh item and the error
     * filter.
     */
    private String currentUrl;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
    /**
     * False until the first onResume; gates the no-connection dialog.
     */
    private boolean resumed;
    /**
     * -1 means unresolved; onCreate then fills it in from ThemeHelper.getThemeId.
     */
    int themeResId = -1;
    /**
     * Chooses how handleUrl treats sms, smsto and unmatched schemes. When true, they go through
     * UriUtils and UriConverter to another app. When false, the WebView loads them unless it is
     * the about:blank case.
     */
    private boolean useExternalHandler = false;

    // Android M Runtime Permission Support
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Both permissions are requested together, and both must be granted for the callback to allow
     * location.
     */
    private static String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

	private static ThemeHelper materialChecker = new ThemeHelper();

}
