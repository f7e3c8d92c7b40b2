/*
 * Shows one web page in a WebView, either a bundled asset page named by an intent extra, the page
 * restored from saved state, or a URL from string resources, and keeps a toolbar refresh item and
 * ad layout around it. onCreate configures the WebView and attaches ChromeClient for storage quota
 * and geolocation prompts, plus PageViewClient for navigation, loading state and errors.
 * PageViewClient.handleUrl decides for each navigation whether the WebView loads it or an external
 * app gets it. Both inner classes share the activity's currentUrl, loading, refreshItem and
 * webView fields. A geolocation prompt is parked in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it for request code 1.
 */
package com.mivorio.dev235401.app369533;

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
import android.support.v7.app.AlertDialog.Builder;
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

/**
 * Most overrides are fixed answers to MivorioActivity hooks (analytics title and type, toolbar on,
 * not a detail screen); the page logic lives in onCreate and the two inner clients.
 */
public class Custompage_1578011480_0c54f45767 extends MivorioActivity {

	/**
	 * -1 means not yet resolved; onCreate fills it from ThemeHelper.
	 */
	int themeId = -1;
	/**
	 * The last page URL the WebView started, skipping about:blank. Refresh and the error dialog's
	 * Retry reload it, and showConnectionError compares failures against it.
	 */
	private String currentUrl;

	/**
	 * Both location permissions are requested together under request code 1, from the rationale
	 * dialog and from the direct path.
	 */
	private static String[] locationPermissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * While false, sms and smsto links go to openExternalUri, and the externalOnly branch of
	 * handleUrl is never reached.
	 */
	private boolean externalOnly = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it because the
	 * menu may be built after a load has already begun.
	 */
	private boolean loading = false;
	/**
	 * Stays null until the options menu is inflated, so every use checks for null first.
	 */
	MenuItem refreshItem;

	/**
	 * While false, onCreate leaves WebView geolocation off and ChromeClient denies every prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport together;
	 * on-screen zoom buttons stay hidden regardless.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Shared across instances and used only to answer isParentReachable.
	 */
	private static MivorioActivity.ThemeHelper appHelper = new MivorioActivity.ThemeHelper();

	/**
	 * Pending geolocation answer, kept while the runtime permission request is out;
	 * onRequestPermissionsResult clears this and geoOrigin after answering.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	// Calls a no-argument WebView method by reflection, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
		// webView is nulled in onRenderProcessGone, after which these lifecycle forwards do
		// nothing.
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Expanding the refresh item's action view acts as the progress indicator; onPageFinished
	 * collapses it.
	 */
	final protected void showRefreshProgress() {
		if(refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1578011480_0c54f45767_activity_title);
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

		// The theme id is looked up only if it was not already set.
		if (themeId == -1) {
			themeId = ThemeHelper.getThemeId(this);
		}
		setToolbarTitle(R.string.Custompage_1578011480_0c54f45767_activity_title);

		// CookieSyncManager.getInstance throws unless createInstance ran first, and onPause,
		// onResume and onPageFinished all call getInstance.
		CookieSyncManager.createInstance(this);

		// The view comes from webview_main, which the setContentView hook inflates.
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName()
				+ "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie acceptance exist only from Lollipop on, hence
		// the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
					true);
		}
		if (Build.VERSION.SDK_INT >  Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download is handed to any app that can view that URL and MIME type; when none exists,
		// IntentHelper.openUrl gets the bare URL instead.
		webView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException err) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}

		});
		String pageName = "";
		Intent i = this.getIntent();
		if(i != null) {
			pageName = i.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
		}
		if(pageName != null && !pageName.equals("")) {
			String localPath = "file:///android_asset/" + "Custompage_1578011480_0c54f45767" + pageName;
			webView.loadUrl(localPath);
		} else {
			// Restores the history written by onSaveInstanceState; it only runs when no page extra
			// was given.
			if(savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				String url = getString(R.string.Custompage_1578011480_0c54f45767_webview_content);
				webView.loadUrl(url);
			}
		}

		// The same ad load is repeated in onDelayedAdLoad.
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdConfig.CONTENT, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// Catches a load that started before the menu existed, so the progress view still appears.
		if(loading) {
			showRefreshProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdConfig.CONTENT, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is none does the activity handle
		// it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView != null && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.refresh:
			if(webView != null) {
				// Loading currentUrl rather than calling reload matters after an error, because
				// the view then shows about:blank and reload would only repeat the blank page.
				if(currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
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
	public void onPause() {
		super.onPause();

		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		// showConnectionError reads this flag so the offline dialog appears only while the
		// activity is in the foreground.
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		switch (requestCode) {
			// Code 1 is the location request. If no prompt is pending, control falls through to
			// default and the superclass handles the result.
			case 1: {
				if (geoCallback != null && geoOrigin != null) {
					boolean canUse = false;
					// An empty result array leaves canUse false, so a cancelled request denies the
					// page. A single denied entry also denies, e.g. fine denied and coarse granted
					// gives false.
					if (grantResults.length > 0) {
						boolean allGranted = true;
						for (int result : grantResults) {
							if (result != PackageManager.PERMISSION_GRANTED) {
								allGranted = false;
								break;
							}
						}
						canUse = allGranted;
					}
					// Answer the pending geolocation request, then forget it
					geoCallback.invoke(geoOrigin, canUse, false);
					geoCallback = null;
					geoOrigin = null;
					return;
				}
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(webView != null) {
			// Pairs with restoreState in onCreate, which is used only when no asset page extra is
			// present.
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

	private WebView webView;
	private boolean resumed;

	final class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Set the quota to double the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Both permissions already granted means the origin is allowed at once. Otherwise the
			// callback is parked, and either a rationale dialog or a direct permission request
			// runs; the answer comes later from the dialog or onRequestPermissionsResult.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage_1578011480_0c54f45767.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
						ContextCompat.checkSelfPermission(Custompage_1578011480_0c54f45767.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					geoCallback = callback;
					geoOrigin = origin;
					// Get permissions
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578011480_0c54f45767.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578011480_0c54f45767.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										// The result arrives in onRequestPermissionsResult with
										// request code 1, which answers the parked callback.
										ActivityCompat.requestPermissions(Custompage_1578011480_0c54f45767.this, locationPermissions, 1);
										return;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										//No button clicked
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Deny the request when the dialog is cancelled
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						Builder builder = new Builder(Custompage_1578011480_0c54f45767.this);
						builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).setOnCancelListener(cancelListener).create().show();
					} else {
						ActivityCompat.requestPermissions(Custompage_1578011480_0c54f45767.this, locationPermissions, 1);
					}
					return;
				}
				// The final false asks the WebView not to retain the decision, so the page is
				// prompted again next time.
				callback.invoke(origin, true, false);
			} else {
				callback.invoke(origin, false, false);
			}
		}

	}

	/**
	 * Every navigation goes through handleUrl: returning true means the app dealt with the URL and
	 * the WebView does not load it, false lets the WebView load it.
	 */
	final class PageViewClient extends WebViewClient {

		/**
		 * Checks run in a fixed order: app links, then the tel, sms, mailto, geo, market and
		 * vnd.youtube schemes, then the externalOnly branch, then the asset and about:blank cases.
		 * Anything left loads in the WebView and is recorded as lastUrl.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String currentScheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Custompage_1578011480_0c54f45767.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(currentScheme)) {
				// ACTION_DIAL only opens the dialer with the number filled in; nothing is called
				// without the user.
				Uri dialUri = UriUtils.toDialUri(uri);
				uri = UriConverter.convert(dialUri, 5432);
				launchIntent(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
				return true;
			} else if (!externalOnly && ("sms".equals(currentScheme) || "smsto".equals(currentScheme))) {
				uri = UriConverter.convert(uri, 5432);
				openExternalUri(uri, currentScheme);
				return true;
			} else if ("mailto".equals(currentScheme)) {
				uri = UriConverter.convert(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(currentScheme)) {
				uri = UriConverter.convert(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(currentScheme)) {
				uri = UriConverter.convert(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(currentScheme)) {
				uri = UriConverter.convert(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				return true;
			} else if (externalOnly) {
				// Only URIs that UriUtils accepts for the WebView stay inside it; everything else
				// is converted and sent to an external app.
				Uri newUri = null;
				String newUrl = null;
				try {
					if (UriUtils.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}
					newUri = UriConverter.convert(uri);
					newUrl = newUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), newUrl);
					} catch (ActivityNotFoundException err) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = newUrl;
					return true;
				} catch (Exception err) {
					if (UriUtils.shouldLoadInWebView(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
								Toast.LENGTH_SHORT).show();
						lastUrl = url;
					} else if (newUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
						lastUrl = newUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}
					return true;
				}
			}

			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// about:blank replays the last routed URL. A lastUrl of "mailto:x" re-runs the mail
			// handling, while an http page is loaded again in the WebView.
			if ("about:blank".equalsIgnoreCase(url)) {
				uri = Uri.parse(lastUrl);
				if (uri != null) {
					String scheme = uri.getScheme();
					boolean handle = "mivorio".equals(scheme) || "tel".equals(scheme) ||
							"mailto".equals(scheme) || "geo".equals(scheme) ||
							"market".equals(scheme) || "vnd.youtube".equals(scheme) ||
							"sms".equals(scheme) || "smsto".equals(scheme);
					if (handle) {
						this.handleUrl(view, uri);
					} else {
						view.loadUrl(lastUrl);
					}
				}
				return true;
			}

			lastUrl = url;
			return false;
		}

		/**
		 * The last URL handleUrl routed or launched; the about:blank case replays it.
		 */
		String lastUrl = "";

		/**
		 * lastUrl is recorded before the launch. IntentHelper builds the intent from the scheme,
		 * and any failure shows a toast and returns false.
		 */
		private boolean openExternalUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent i = IntentHelper.createIntent(uri, scheme);
				startActivity(i);
				return true;
			} catch (Exception err) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * lastUrl is set before the launch, so even a failed launch is recorded. A message id of 0
		 * suppresses the toast, and any failure returns false.
		 */
		private boolean launchIntent(String action, Uri uri, int messageId) {
			lastUrl = uri.toString();
			Throwable throwable = null;
			try {
				Intent i = new Intent(action, uri);
				startActivity(i);
				return true;
			} catch (ActivityNotFoundException err) {
				throwable = err;
			} catch (Exception err) {
				throwable = err;
			}

			if (throwable != null) {
				if (messageId != 0) {
					Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}

		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears loading state, collapses the progress view and flushes cookies to storage.
			loading = false;
			if(refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank error placeholder drops it and every earlier entry, so
			// Back then leaves the activity instead of returning to the blank page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps the failed page in currentUrl, so Retry and refresh go
			// back to it.
			if(!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			showRefreshProgress();
		}

		private void showConnectionError(WebView view, String failingUrl) {
			// Only a failure of the main page shows the dialog; a failing subresource such as an
			// image has a different URL and is ignored.
			if(currentUrl != null) {
				if(currentUrl.equals(failingUrl)) {
					view.loadUrl("about:blank");
					// The blank page always replaces the failed page, but the dialog is shown only
					// while the activity is resumed and not finishing.
					if (resumed && !isFinishing()) {
						Builder builder = new Builder(Custompage_1578011480_0c54f45767.this);
						builder.setTitle("No Internet connection");
						builder.setMessage("Please check your connection and try again.");
						builder.setPositiveButton("Retry",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (currentUrl != null) {
											// Reads currentUrl when the button is clicked, not
											// when the dialog was built.
											view.loadUrl(currentUrl);
										}
									}
								});
						builder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {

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

		/**
		 * The request-based overload is used on newer platforms and the string overload on older
		 * ones; both go to showConnectionError.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showConnectionError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys and drops the dead WebView. Refresh, back key, save state and the lifecycle
			// forwards all check webView for null afterwards.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			// Return true so we don't crash the app
			return true;
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and swallowed, so nothing is loaded.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}

			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

	}

}
