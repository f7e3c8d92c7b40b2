/*
 * Exercises the home list, the up button of a content screen and the store-link screen under
 * Robolectric. setUp builds HomeActivity, drains the main looper and clears the analytics event
 * list, so each test sees only its own events; tearDown resets the static store choice. pick()
 * taps a home row as a user would, runStoreLink() runs the store screen's intent directly with a
 * chosen store and sub-link, and browserOnly() leaves only a web browser able to take intents, so
 * the fallbacks for a missing store app can be checked.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndStoreTest {
    private Application app;
    private HomeActivity home;
    private List<String> events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This must be the same list the tracker appends to, since the assertions read it after
        // clear() and expect new events in it.
        events = AnalyticsTracker.firebaseAnalytics.events;
        events.clear();
    }

    @After
    public void tearDown() {
        // IntentHelper.store is static and the app's classes are shared by the tests of this JVM.
        IntentHelper.store = IntentHelper.STORE_GOOGLE_PLAY;
    }

    /** Picks a home entry by its class and closes the interstitial shown before the change. */
    private Intent pick(Class<?> screen) {
        // The position in home_screen_classes is taken as the list row, so the array and the
        // adapter must keep the same order.
        List<String> classes = List.of(home.getResources().getStringArray(R.array.home_screen_classes));
        shadowOf((ListView) home.findViewById(R.id.list)).performItemClick(classes.indexOf(screen.getName()));
        // The next activity is only read after the interstitial is cancelled and the looper
        // drained.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric returns null here when nothing was started, which the store tests use to
        // assert that no page opened.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the store link as the app would with R.string.Googleplay_..._sublink set to subLink. */
    private Intent runStoreLink(String store, final String subLink) {
        IntentHelper.store = store;
        Resources res = app.getResources();
        // Only the sub-link string is replaced; every other id goes to the real resources.
        final Resources withSubLink = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Googleplay_1578755160_b512733680_sublink ? subLink : super.getString(id);
            }
        };
        // getApplicationContext returns the wrapper itself, so code that goes through the
        // application context still sees the replaced string, while startActivity still reaches
        // app, where the started intent is recorded.
        new Googleplay_1578755160_b512733680().runIntent(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return withSubLink;
            }
        });
        return shadowOf(app).getNextStartedActivity();
    }

    private static String event(String action) {
        // The string the tests expect for a Market event whose only parameter is action.
        return "Market Bundle[{action=" + action + "}]";
    }

    /** Only web links have an app; store apps are missing. */
    private void browserOnly() {
        // With activity checking on, starting an intent that no activity resolves fails instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // Implicit intents only reach activities that declare CATEGORY_DEFAULT, so the filter
        // needs it to match http and https views.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void homeOpensPickedScreenAndUpReturnsHome() {
        String[] classes = home.getResources().getStringArray(R.array.home_screen_classes);
        assertEquals(classes.length, ((ListView) home.findViewById(R.id.list)).getAdapter().getCount());

        Intent opened = pick(Custompage_1578010747_ec30224821.class);
        assertEquals(Custompage_1578010747_ec30224821.class.getName(), opened.getComponent().getClassName());

        MivorioActivity screen = Robolectric.buildActivity(Custompage_1578010747_ec30224821.class, opened).setup().get();
        ActionBar bar = screen.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeEntryOpensPlayStoreAndTracksIt() {
        Intent store = pick(Googleplay_1578755160_b512733680.class);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market link carries the app's own package name.
        assertEquals("market://details?id=com.mivorio.dev235401.app369533", store.getDataString());
        assertEquals(List.of(event("market://details?id=com.mivorio.dev235401.app369533")), events);
    }

    @Test
    public void playLinkFallsBackToWebPageByPrefixOrToasts() {
        shadowOf(app).checkActivities(true);
        // Nothing is registered at all, so neither the market link nor a web fallback can open.
        assertNull(runStoreLink(IntentHelper.STORE_GOOGLE_PLAY, "details?id=a.b"));
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());

        browserOnly();
        // details and developer map to http store/apps pages, dev to an https page, and search to
        // store/ without apps/.
        String[][] cases = {
                {"details?id=a.b", "http://play.google.com/store/apps/details?id=a.b"},
                {"developer?id=Mivorio", "http://play.google.com/store/apps/developer?id=Mivorio"},
                {"dev?id=42", "https://play.google.com/store/apps/dev?id=42"},
                {"search?q=mivorio", "http://play.google.com/store/search?q=mivorio"}};
        for (String[] c : cases) {
            assertEquals(c[1], runStoreLink(IntentHelper.STORE_GOOGLE_PLAY, c[0]).getDataString());
            assertEquals(event("market://" + c[0]), events.get(events.size() - 1));
        }
    }

    @Test
    public void amazonOpensAppPageOrToastsWithoutAppId() {
        browserOnly();
        assertEquals("http://www.amazon.com/gp/mas/dl/a.b",
                runStoreLink(IntentHelper.STORE_AMAZON, "details?id=a.b").getDataString());
        assertEquals(List.of(event("amzn://apps/a.b")), events);

        // A search link has no app id, so nothing opens, a toast is shown and no event is added.
        assertNull(runStoreLink(IntentHelper.STORE_AMAZON, "search?q=mivorio"));
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
    }

    @Test
    public void otherStoreOpensItsPageOrNothingWithoutAppId() {
        // Activity checking is off, so the intent is recorded even though nothing handles this
        // scheme.
        assertEquals("ms-windows-store://pdp/?PFN=a.b",
                runStoreLink(IntentHelper.STORE_OTHER, "details?id=a.b").getDataString());
        assertEquals(List.of(event("ms-windows-store://pdp/?PFN=a.b")), events);

        assertNull(runStoreLink(IntentHelper.STORE_OTHER, "search?q=mivorio"));
        // No toast at all in this case, unlike the Amazon one.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, events.size());
    }
}
