/*
 * Shows one WebView screen whose start page comes from an intent extra naming a bundled asset,
 * from saved state, or from a string resource, with a content ad in its own layout. ChromeClient
 * grows storage quota and answers location prompts; a prompt that needs runtime permission parks
 * its callback in fields until onRequestPermissionsResult or the rationale dialog answers it.
 * WebClient sends every navigation through handleUrl, which hands app links and phone, SMS, mail,
 * map, market and video schemes to other apps. handleUrl records the last URI and replays it when
 * about:blank is requested. Page start and finish drive the loading flag, the refresh item and
 * pageUrl, which refresh and the retry dialog reload; lifecycle callbacks pause and resume the
 * WebView and cookie syncing.
 */
package com.mivorio.dev235401.app369533;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class Custompage_1578012401_d7d1feaeed extends MivorioActivity {
	/**
	 * Request code that onRequestPermissionsResult matches to tell location results from requests
	 * handled by the superclass.
	 */
	private static final int LOCATION_PERMISSION_REQUEST = 1;

	/**
	 * Fine and coarse location are always requested together, and a result counts as approved only
	 * if every entry is granted.
	 */
	private static String[] locationPermissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Shared by all instances; here it is used only by isParentReachable.
	 */
	private static MivorioActivity.ThemeHelper mivorioHelper = new MivorioActivity.ThemeHelper();

	WebView webView;
	/**
	 * Last non-blank URL a page started loading. onPageStarted skips about:blank, so after an
	 * error this still holds the failed page for refresh and Retry.
	 */
	private String pageUrl;
	/**
	 * True between onResume and onPause; the retry dialog is shown only while this is set.
	 */
	private boolean resumed;
	/**
	 * -1 marks the theme as not yet resolved, so onCreate looks it up only once.
	 */
	int themeId = -1;

	/**
	 * When true, sms links and all remaining URLs go through the external-open branch of handleUrl
	 * instead of the WebView.
	 */
	private boolean openExternally = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can start
	 * with the refresh item expanded.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * WebView location callback and origin kept while a permission request or rationale dialog is
	 * open; they are cleared once onRequestPermissionsResult answers.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Null until onCreateOptionsMenu runs, so every use checks it first.
	 */
	MenuItem refreshMenuItem;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (themeId == -1) {
			themeId = ThemeHelper.getThemeId(this);
		}

		setToolbarTitle(R.string.Custompage_1578012401_d7d1feaeed_activity_title);

		// The sync manager must exist before the getInstance calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// Geolocation is switched on in the WebView only with the flag; otherwise ChromeClient
		// denies every prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// From API 21, mixed content runs in compatibility mode and third-party cookies are
		// accepted for this WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives five zoom settings; on-screen zoom buttons stay hidden whatever its
		// value.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Setup DownloadListener to handle file downloads
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String uri, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
				// Hands the download to an app registered for the server's MIME type; with none,
				// the URL is opened instead.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(uri), mimeType);

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app for this type: fall back on opening the URL
					IntentHelper.openUrl(webView.getContext(), uri);
				}
			}
		});

		// Load this from the navigation file if present, otherwise just load in a webview
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String fullNavigationPage = "file:///android_asset/Custompage_1578012401_d7d1feaeed" + navigationPage;
			webView.loadUrl(fullNavigationPage);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage_1578012401_d7d1feaeed_webview_content));
		}

		// Same ad call as onDelayedAdLoad, into the same layout.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	final class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so a 5 MB estimate yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// With both permissions already held, the origin is allowed at once, and the third
				// argument false means the choice is not remembered.
				if (ContextCompat.checkSelfPermission(Custompage_1578012401_d7d1feaeed.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage_1578012401_d7d1feaeed.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored before asking, because the answer arrives later in
					// onRequestPermissionsResult or a dialog listener.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// The rationale dialog is shown if either permission would need one; otherwise
					// the system request is made directly.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012401_d7d1feaeed.this,
							Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578012401_d7d1feaeed.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// OK starts the system request, whose result lands in
								// onRequestPermissionsResult; Cancel denies the origin at once.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1578012401_d7d1feaeed.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};

						// Dismissing the dialog without a button also denies, so the page gets an
						// answer on every path.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};

						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage_1578012401_d7d1feaeed.this);
						alertBuilder
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener);
						alertBuilder.create().show();
					} else {
						// No rationale to show, so ask for the permissions directly
						ActivityCompat.requestPermissions(Custompage_1578012401_d7d1feaeed.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == LOCATION_PERMISSION_REQUEST) {
			if (pendingGeoCallback != null && pendingGeoOrigin != null) {
				boolean approved = false;

				// Check if any were denied
				if (grantResults.length > 0) {
					approved = true;
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							approved = false;
							break;
						}
					}
				}

				// Clearing after the single invoke keeps a later result from answering the same
				// prompt twice.
				pendingGeoCallback.invoke(pendingGeoOrigin, approved, false);
				pendingGeoCallback = null;
				pendingGeoOrigin = null;
			} else {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	final class WebClient extends WebViewClient {

		/**
		 * Last URI handled or loaded; an about:blank navigation replays it.
		 */
		String lastUri = "";

		private void showRetryDialog(final WebView webView, String failingUrl) {
			// Only errors for the current page URL react, so a failing sub-resource does not blank
			// the page.
			if (pageUrl != null && pageUrl.equals(failingUrl)) {
				// The error page becomes about:blank; onPageFinished then clears history so Back
				// cannot return to it.
				webView.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage_1578012401_d7d1feaeed.this);
					alertBuilder.setTitle("No Internet connection");
					alertBuilder.setMessage("Please check your connection and try again.");
					alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (pageUrl != null) {
								webView.loadUrl(pageUrl);
							}
						}
					});
					alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertBuilder.create().show();
				}
			}
		}

		/**
		 * Returns true when the navigation is consumed and false to let the WebView load it.
		 * Checks run in order: app links, fixed schemes, the openExternally catch-all, the webkit
		 * asset page, the about:blank replay, then ordinary URLs.
		 */
		private boolean handleUrl(WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// Links that must be opened outside of the WebView
			if (UriUtils.isAppLink(uri)) {
				// Launch external application
				if (!IntentHelper.openAppLink(Custompage_1578012401_d7d1feaeed.this, uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUri = uri.toString();
				return true;
			}

			// Handle tel:, sms:, mailto:, geo:, market: and vnd.youtube:
			if ("tel".equals(scheme)) {
				// tel links open the dialer; sms and smsto use launchIntentForUri only while
				// openExternally is false.
				launchActionWithFallback(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchIntentForUri(UriConverter.convert(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchActionWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchActionWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchActionWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchActionWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) {
				// Catch-all for external mode: a URL that should stay in the WebView returns
				// false, and anything else is converted and opened outside.
				Uri appUri = null;
				try {
					// Some links still load in the WebView
					if (UriUtils.shouldLoadInWebView(uri)) {
						lastUri = url;
						return false;
					}

					// Convert the URL to an app URL
					appUri = UriConverter.convert(uri);
					url = appUri.toString();

					try {
						IntentHelper.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUri = url;

					return true;
				} catch (Exception ignored) {
				}

				// The failure message depends on what was reached: the formatted original URL, the
				// converted URL, or the raw URL. Each path then returns true.
				if (UriUtils.shouldLoadInWebView(uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				} else if (appUri != null) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(appUri)), Toast.LENGTH_SHORT).show();
					lastUri = url;
					return true;
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUri = uri.toString();

				return true;
			}

			// Let the WebView load its own asset page
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// about:blank re-dispatches lastUri and returns true, so the blank page itself is not
			// loaded. For example, a lastUri of tel:123 opens the dialer again, while an http URL
			// reloads in the WebView.
			if ("about:blank".equalsIgnoreCase(url)) {
				uri = Uri.parse(lastUri);
				boolean lastWasAppScheme = false;
				if (uri != null) {
					scheme = uri.getScheme();
					if ("mivorio".equals(scheme) || "tel".equals(scheme) ||
							"mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) ||
							"sms".equals(scheme) || "smsto".equals(scheme)) {
						lastWasAppScheme = true;
					}
				}

				if (lastWasAppScheme) {
					handleUrl(webView, uri);
				} else {
					webView.loadUrl(lastUri);
				}
				return true;
			}

			// Ordinary URLs are recorded and left to the WebView.
			lastUri = url;
			return false;
		}

		private boolean launchActionWithFallback(String action, Uri uri, int fallbackMessageId) {
			// Recorded before the attempt, so an about:blank replay retries the same URI even if
			// this launch fails.
			lastUri = uri.toString();

			boolean launched = false;
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				launched = true;
			} catch (Exception ignored) {
			}

			// A message id of 0 suppresses the toast; the return value tells whether an activity
			// started.
			if (fallbackMessageId != 0 && !launched) {
				Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
			}
			return launched;
		}

		private boolean launchIntentForUri(Uri uri, String scheme) {
			// Recorded before the attempt, as in launchActionWithFallback; any failure shows a
			// toast and returns false.
			lastUri = uri.toString();

			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@Override
		@SuppressWarnings("unused")
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		@SuppressWarnings("unused")
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshMenuItem != null) {
				// Collapses the action view that updateRefreshItem expanded when the page started.
				MenuItemCompat.collapseActionView(refreshMenuItem);
			}

			CookieSyncManager.getInstance().sync();

			// Once the blank page shows, the whole history is cleared
			if (url.equals("about:blank")) {
				// Clears history whenever the blank page finishes, such as after an error.
				view.clearHistory();
			}
		}

		@Override
		@SuppressWarnings("unused")
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				// about:blank is skipped so the error page never replaces the page to retry.
				pageUrl = url;
			}
			loading = true;
			updateRefreshItem();
		}

		@Override
		@SuppressWarnings("unused")
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			// Legacy error callback; the request-based variant below passes the request URL to the
			// same check.
			showRetryDialog(webView, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView webView, WebResourceRequest request, WebResourceError error) {
			Uri uri = request.getUrl();
			String failingUrl = uri.toString();

			showRetryDialog(webView, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Ensure we don't use this webview again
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
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		@SuppressWarnings("unused")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading and recorded as lastUri.
			if (url == null || url.equals("")) {
				lastUri = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);

		// Store a reference to the refresh menu item so we can manipulate it later
		refreshMenuItem = menu.findItem(R.id.refresh);

		// A menu created during a load shows the refresh item expanded at once.
		if (loading) {
			updateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history before falling to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.refresh:
				// Refresh button
				if (webView != null) {
					// Refresh reloads the last recorded page URL, using reload only when none was
					// recorded.
					if (pageUrl != null) {
						webView.loadUrl(pageUrl);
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

		// Calls the WebView method by name through reflection; lookup and invocation failures are
		// ignored.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		// Cleared so error dialogs are not shown while paused.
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Saved state feeds restoreState in onCreate when no navigation extra is given.
			webView.saveState(outState);
		}
	}

	protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
			// Expanding shows the item's action view while a page loads.
			MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

	private void invokeWebViewMethod(String methodName) {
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

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1578012401_d7d1feaeed_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
		// Delegates to the shared helper with the "material" key.
		return mivorioHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Loads the same content ad into the same layout as onCreate.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
