/*
 * Robolectric tests that start each of the eight page activities and call their WebView client,
 * chrome client and download listener directly, the way the WebView would. Each test then checks
 * what the WebView loaded, which intent was started, or which toast or dialog appeared. Helpers
 * build the launch intent, reach the WebView and its shadow, and pull every link out of each
 * page's bundled index.html so that all link kinds get exercised. A fresh activity is built on
 * each pass of the loops over PAGES. The application's queue of started activities and the toast
 * record are shared, so tests drain or reset them between steps.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import adnetwork.BannerView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The eight bundled pages (jobs 2 to 5 and their banner), each driven through its own WebView
 * clients as the WebView would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * Intent extra that names the asset page to load in place of index.html. Tests set it on
     * launch intents and expect to find it on intents started by mivorio links.
     */
    private static final String NAVIGATION_PAGE = "com.mivorio.dev235401.app369533.NAVIGATION_PAGE";
    /** In the order of the "Next screen" links: each page's index.html links to the next one. */
    private static final List<Class<? extends MivorioActivity>> PAGES = Arrays.asList(
            Custompage_1578010747_ec30224821.class, Custompage_1578011480_0c54f45767.class,
            Custompage_1578012076_132c97cdaf.class, Custompage_1578012218_2d1ead3f8c.class,
            Custompage_1578012401_d7d1feaeed.class, Custompage_1578012576_eef109136f.class,
            Custompage_1580047454_94a80f6bf3.class, Custompage_1580380658_305b17a399.class);
    /**
     * Matched to PAGES by index: TITLES[i] is compared with the action bar title of PAGES.get(i).
     * Reordering one list means reordering the other.
     */
    private static final String[] TITLES = {"Welcome", "About Us", "Contact", "Services", "Find Us", "Links", "Videos", "Help"};
    /** The pages whose external-handler flag is on. */
    private static final List<Class<?>> EXTERNAL = Arrays.asList(Custompage_1578012076_132c97cdaf.class,
            Custompage_1578012576_eef109136f.class, Custompage_1580380658_305b17a399.class);
    /**
     * A plain web link. Pages outside EXTERNAL let the WebView load it, so the toast test skips it
     * for those pages.
     */
    private static final String WEB_LINK = "http://localhost:8765/rss.xml";

    /**
     * One application for the whole test, so its shadow collects the intents started by every
     * activity the loops build.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String asset(Class<?> page, String file) {
        return "file:///android_asset/" + page.getSimpleName() + "/" + file;
    }

    /**
     * setup() runs create, start and resume. A null navigationPage leaves the extra off entirely,
     * which differs from the empty string that the navigation test passes on purpose.
     */
    private ActivityController<? extends MivorioActivity> start(Class<? extends MivorioActivity> page, String navigationPage) {
        Intent intent = new Intent(app, page);
        if (navigationPage != null)
            intent.putExtra(NAVIGATION_PAGE, navigationPage);
        // The intent is handed to the controller so the activity reads the extra from getIntent()
        // during onCreate.
        return Robolectric.buildActivity(page, intent).setup();
    }

    private MivorioActivity open(Class<? extends MivorioActivity> page) {
        return start(page, null).get();
    }

    /**
     * Each helper below reaches the WebView through this lookup of R.id.webView1.
     */
    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    private static ShadowWebView shadowWeb(Activity activity) {
        return shadowOf(web(activity));
    }

    /**
     * The client the activity installed, read from the shadow so tests can call its callbacks
     * without a real page load.
     */
    private static WebViewClient client(Activity activity) {
        return shadowWeb(activity).getWebViewClient();
    }

    /** A link followed in the page: true when the page kept the WebView from loading it. */
    private static boolean follow(Activity activity, String url) {
        // False means the WebView would load the URL itself. Nothing is loaded by this call.
        return client(activity).shouldOverrideUrlLoading(web(activity), url);
    }

    /** From here on the WebView reports each page it loads; the page loaded at onCreate is reported now. */
    private static void reportLoads(Activity activity) {
        // The URL is read before the callbacks are turned on. The onCreate load happened earlier
        // and produced no callbacks, so its start and finish are replayed by hand before the
        // failure tests report errors against it.
        String url = shadowWeb(activity).getLastLoadedUrl();
        shadowWeb(activity).performSuccessfulPageLoadClientCallbacks();
        client(activity).onPageStarted(web(activity), url, null);
        client(activity).onPageFinished(web(activity), url);
    }

    /**
     * Pops one intent from the shared queue, or null when the queue is empty. Tests also call it
     * just to discard an intent so that a later check sees only what came after.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the page's own index.html from the assets.
     */
    private List<String> links(Class<?> page) throws IOException {
        try (InputStream in = app.getAssets().open(page.getSimpleName() + "/index.html")) {
            // Only double-quoted href values are matched.
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> links = new ArrayList<>();
            while (m.find())
                links.add(m.group(1).contains(":") ? m.group(1) : asset(page, m.group(1)));
            return links;
        }
    }

    @Test
    public void eachPageOpensWithItsTitleAndItsAssetPage() {
        // Opens each page with no extra, so the index.html default must load.
        for (int i = 0; i < PAGES.size(); i++) {
            MivorioActivity page = open(PAGES.get(i));
            assertEquals(TITLES[i], page.getSupportActionBar().getTitle());
            assertEquals(asset(PAGES.get(i), "index.html"), shadowWeb(page).getLastLoadedUrl());
        }
    }

    @Test
    public void navigationPageLoadsThatAssetPageAsEachFileChecksIt() throws IOException {
        for (Class<? extends MivorioActivity> page : PAGES) {
            // Opening and closing the asset only proves that more.html exists in each folder. It
            // throws IOException otherwise, and the assertions after it depend on that file.
            app.getAssets().open(page.getSimpleName() + "/more.html").close();
            // The extra's leading slash is joined onto the folder, so "/more.html" resolves to the
            // folder's more.html. The empty string falls back to index.html.
            assertEquals(asset(page, "more.html"), shadowWeb(start(page, "/more.html").get()).getLastLoadedUrl());
            assertEquals(asset(page, "index.html"), shadowWeb(start(page, "").get()).getLastLoadedUrl());
            // Only these two turn away a page outside their own folder, for their default page.
            boolean checked = page == Custompage_1578010747_ec30224821.class || page == Custompage_1578012576_eef109136f.class;
            // For the other six pages the path is joined unchanged, giving the folder URL followed
            // by ../x.html.
            assertEquals(checked ? asset(page, "index.html") : asset(page, "../x.html"),
                    shadowWeb(start(page, "/../x.html").get()).getLastLoadedUrl());
        }
    }

    @Test
    public void historyAndViewStateAreSavedAndRestored() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            ActivityController<? extends MivorioActivity> controller = start(page, null);
            // Two entries give the restored view something to go back to.
            shadowWeb(controller.get()).pushEntryToHistory(asset(page, "index.html"));
            shadowWeb(controller.get()).pushEntryToHistory(asset(page, "more.html"));
            Bundle saved = new Bundle();
            controller.saveInstanceState(saved);
            // The key shows that the view hierarchy state was written. Whether the WebView history
            // came back is checked after recreate.
            assertTrue(page.getSimpleName(), saved.containsKey("android:viewHierarchyState"));
            // recreate() builds a new activity from the saved state, so the WebView is looked up
            // again on controller.get().
            controller.recreate();
            WebView restored = web(controller.get());
            assertEquals(asset(page, "more.html"), restored.getUrl());
            assertTrue(restored.canGoBack());
        }
    }

    @Test
    public void eachLinkOnTheIndexPagesGoesWhereItsKindSays() throws IOException {
        for (int i = 0; i < PAGES.size(); i++) {
            Class<? extends MivorioActivity> page = PAGES.get(i);
            boolean external = EXTERNAL.contains(page);
            MivorioActivity activity = open(page);
            // Sorted, so the string compared at the end of each page is the same whatever order
            // the links appear in.
            Set<String> kinds = new TreeSet<>();
            for (String link : links(page)) {
                Uri uri = Uri.parse(link);
                kinds.add(uri.getScheme());
                // Cleared so that the NoSuchScreen check reads only this link's toast.
                ShadowToast.reset();
                boolean kept = follow(activity, link);
                // Taken after every link, even where none is expected, so an intent from one link
                // is never read as the next link's.
                Intent started = nextStarted();
                String message = page.getSimpleName() + " " + link;
                switch (uri.getScheme()) {
                    case "file":
                        assertFalse(message, kept);
                        assertNull(message, started);
                        break;
                    case "http":
                        // Only pages in EXTERNAL keep http links. They hand them on in a new task,
                        // which the flag check confirms.
                        assertEquals(message, external, kept);
                        if (external) {
                            assertEquals(message, uri, started.getData());
                            assertNotEquals(message, 0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            assertNull(message, started);
                        }
                        break;
                    case "mivorio":
                        assertTrue(message, kept);
                        if ("NoSuchScreen".equals(uri.getHost())) {
                            assertNull(message, started);
                            assertEquals("Failed to open mivorio://NoSuchScreen/", ShadowToast.getTextOfLatestToast());
                        } else {
                            // Each mivorio link leads to the next page in PAGES, wrapping round:
                            // for i = 7, (7 + 1) % 8 = 0, so the last page links to the first.
                            Class<? extends MivorioActivity> target = PAGES.get((i + 1) % PAGES.size());
                            assertEquals(message, target.getName(), started.getComponent().getClassName());
                            assertEquals(message, "/more.html", started.getStringExtra(NAVIGATION_PAGE));
                            // Launching the target with the very intent it was sent confirms that
                            // the "/more.html" extra selects more.html there.
                            MivorioActivity opened = Robolectric.buildActivity(target, started).setup().get();
                            assertEquals(message, asset(target, "more.html"), shadowWeb(opened).getLastLoadedUrl());
                        }
                        break;
                    case "tel":
                        assertTrue(message, kept);
                        assertEquals(message, Intent.ACTION_DIAL, started.getAction());
                        // The scheme-specific part drops "tel:", leaving only the number.
                        assertEquals(message, "+15550100", started.getData().getSchemeSpecificPart());
                        break;
                    default: // sms, mailto, geo, market, vnd.youtube
                        assertTrue(message, kept);
                        assertEquals(message, Intent.ACTION_VIEW, started.getAction());
                        assertEquals(message, uri, started.getData());
                }
            }
            // Every index page must contain exactly these nine kinds, no more and no fewer.
            assertEquals("[file, geo, http, mailto, market, mivorio, sms, tel, vnd.youtube]", kinds.toString());
        }
    }

    @Test
    public void linkThatNoAppTakesGivesItsToast() {
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. No handlers are registered here, so each link takes the no-app path
        // and shows its toast.
        shadowOf(app).checkActivities(true);
        String[][] cases = {
                {"tel:+15550100", "No dialer available"},
                {"sms:+15550100", "No app found to open this link"},
                {"smsto:+15550100", "No app found to open this link"},
                {"mailto:info@example.com", "No email clients configured"},
                {"geo:48.8584,2.2945", "No app found to open the map location"},
                {"market://details?id=com.example", "No app found to open the store link"},
                {"vnd.youtube:dQw4w9WgXcQ", "No app found to open this link"},
                {WEB_LINK, "No app found to open this link"}};
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            for (String[] link : cases) {
                // Pages outside EXTERNAL let the WebView load web links, so no toast is expected
                // from them.
                if (link[0].equals(WEB_LINK) && !EXTERNAL.contains(page))
                    continue;
                ShadowToast.reset();
                // The link still counts as kept when no app takes it.
                assertTrue(page.getSimpleName() + " " + link[0], follow(activity, link[0]));
                assertEquals(page.getSimpleName() + " " + link[0], link[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aboutBlankReplaysTheLastLinkUnlessLinksGoOut() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            boolean external = EXTERNAL.contains(page);
            MivorioActivity activity = open(page);
            // A dial link is followed first, and its intent is drained on the next line so that
            // `replayed` holds only what about:blank starts.
            follow(activity, "tel:+15550100");
            nextStarted();
            // With the external handler on, about:blank is one of the links that stay in the WebView.
            assertEquals(page.getSimpleName(), !external, follow(activity, "about:blank"));
            Intent replayed = nextStarted();
            // Pages outside EXTERNAL start the dial intent a second time. External pages start
            // nothing.
            assertEquals(page.getSimpleName(), external ? null : Intent.ACTION_DIAL, replayed == null ? null : replayed.getAction());
            if (!external) {
                // The web link stays in the WebView. About:blank then loads that link, as the last
                // loaded URL shows.
                assertFalse(follow(activity, WEB_LINK));
                assertTrue(follow(activity, "about:blank"));
                assertEquals(page.getSimpleName(), WEB_LINK, shadowWeb(activity).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void failedPageBlanksAndRetryLoadsItAgain() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            String index = asset(page, "index.html");
            // The page load is replayed first, so the error below concerns the page that is on
            // screen.
            reportLoads(activity);
            // An error for the main page's own URL clears the view to about:blank and raises a
            // dialog with a Retry button.
            client(activity).onReceivedError(web(activity), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", index);
            assertEquals(page.getSimpleName(), "about:blank", shadowWeb(activity).getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Retry", retry.getText().toString());
            retry.performClick();
            // Runs whatever the click posted to the main looper before the reloaded URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page.getSimpleName(), index, shadowWeb(activity).getLastLoadedUrl());
        }
    }

    @Test
    public void onlyTheMainPageFailingCountsAndNoDialogWhilePaused() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            ActivityController<? extends MivorioActivity> controller = start(page, null);
            Activity activity = controller.get();
            String index = asset(page, "index.html");
            reportLoads(activity);
            // The shown-dialog list grows across the loop, so the count is taken before this
            // page's errors.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // The failing URL is a sub-resource, not the page, so the loaded URL stays at
            // index.html.
            client(activity).onReceivedError(web(activity), WebViewClient.ERROR_FILE_NOT_FOUND, "image", "http://localhost:8765/missing.png");
            assertEquals(page.getSimpleName(), index, shadowWeb(activity).getLastLoadedUrl());
            // After pause, a main-page error still clears the view, but the dialog count must not
            // change.
            controller.pause();
            client(activity).onReceivedError(web(activity), WebViewClient.ERROR_HOST_LOOKUP, "page", index);
            assertEquals(page.getSimpleName(), "about:blank", shadowWeb(activity).getLastLoadedUrl());
            assertEquals(page.getSimpleName(), dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void refreshReloadsTheCurrentPageAndShowsProgressWhileLoading() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            String index = asset(page, "index.html");
            // True means the activity handled the menu item.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
            // The counter belongs to this page's new WebView, so it starts from zero on each pass.
            assertEquals(page.getSimpleName(), 1, shadowWeb(activity).getReloadInvocations());
            // The refresh item's action view is expanded from page start to page finish, which
            // serves as the progress indicator.
            MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
            client(activity).onPageStarted(web(activity), index, null);
            assertTrue(page.getSimpleName(), refresh.isActionViewExpanded());
            client(activity).onPageFinished(web(activity), index);
            assertFalse(page.getSimpleName(), refresh.isActionViewExpanded());
            // After a failure the view shows about:blank; refresh goes back to the page itself.
            shadowWeb(activity).performSuccessfulPageLoadClientCallbacks();
            client(activity).onReceivedError(web(activity), WebViewClient.ERROR_HOST_LOOKUP, "page", index);
            // Refresh after a failure must load index.html again rather than reload about:blank.
            shadowOf(activity).clickMenuItem(R.id.refresh);
            assertEquals(page.getSimpleName(), index, shadowWeb(activity).getLastLoadedUrl());
        }
    }

    @Test
    public void backWalksTheWebViewHistoryAndLeavesOnceTheRendererIsGone() {
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            shadowWeb(activity).pushEntryToHistory(asset(page, "index.html"));
            shadowWeb(activity).pushEntryToHistory(asset(page, "more.html"));
            // One key-down is enough to step back from more.html to index.html without finishing.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(page.getSimpleName(), asset(page, "index.html"), web(activity).getUrl());
            assertFalse(activity.isFinishing());
            // Returning true tells the WebView the client handled the renderer loss.
            assertTrue(client(activity).onRenderProcessGone(web(activity), null));
            // Once the renderer is gone, back leaves the activity instead of walking the history.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(page.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void geolocationIsDeniedAndADownloadGoesToAnAppForItsType() {
        String pdf = "http://localhost:8765/guide.pdf";
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            List<Object> answer = new ArrayList<>();
            shadowWeb(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost:8765",
                    (origin, allow, retain) -> answer.addAll(Arrays.asList(origin, allow, retain)));
            // The origin comes back with allow false and retain false, so the request is denied
            // and not remembered.
            assertEquals(page.getSimpleName(), Arrays.asList("http://localhost:8765", false, false), answer);
            // A download is passed on as a view intent that carries both the URL and the MIME
            // type.
            shadowWeb(activity).getDownloadListener().onDownloadStart(pdf, "agent", "attachment", "application/pdf", 1024);
            Intent started = nextStarted();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(pdf), started.getData());
            assertEquals("application/pdf", started.getType());
        }
    }

    @Test
    public void downloadWithNoAppForItsTypeGoesToTheBrowser() {
        // With activity checking on, only the browser registered below resolves anything.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // The filter accepts http view intents with no MIME type. The typed PDF intent therefore
        // resolves nowhere, and the page must fall back to an intent that this filter matches.
        IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
        webLinks.addCategory(Intent.CATEGORY_DEFAULT);
        webLinks.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, webLinks);
        String pdf = "http://localhost:8765/guide.pdf";
        for (Class<? extends MivorioActivity> page : PAGES) {
            MivorioActivity activity = open(page);
            shadowWeb(activity).getDownloadListener().onDownloadStart(pdf, "agent", "attachment", "application/pdf", 1024);
            Intent started = nextStarted();
            assertEquals(page.getSimpleName(), Uri.parse(pdf), started.getData());
            // A null type shows that the fallback intent carries the data only.
            assertNull(started.getType());
        }
    }

    @Test
    public void bannerGoesIntoContentAdLayoutOnceTheAdNetworkIsReady() throws Exception {
        for (Class<? extends MivorioActivity> page : PAGES) {
            // The ad network not started yet: the page asks at onCreate and gets onDelayedAdLoad.
            for (String name : new String[] {"started", "ready"}) {
                // Both static flags are cleared through reflection on a null receiver, so the
                // activity finds the ad network not yet started.
                Field field = AdLoader.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
            // Only create() runs, so no banner can come from later lifecycle steps.
            LinearLayout ads = Robolectric.buildActivity(page).create().get().findViewById(R.id.contentAdLayout);
            assertEquals(0, ads.getChildCount());
            // Idling the main looper delivers the delayed load, which adds exactly one banner.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page.getSimpleName(), 1, ads.getChildCount());
            assertTrue(ads.getChildAt(0) instanceof BannerView);
            assertEquals("Advertisement (content-banner)", ((TextView) ads.getChildAt(0)).getText().toString());
            // Ready: the banner comes at onCreate.
            ads = Robolectric.buildActivity(page).create().get().findViewById(R.id.contentAdLayout);
            // The flags are not cleared again here, and the banner is already present after
            // create() alone, before any idle.
            assertEquals(page.getSimpleName(), 1, ads.getChildCount());
        }
    }
}
