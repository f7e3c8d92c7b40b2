/*
 * Tests interstitial ads and analytics starting from the home screen. setUp builds HomeActivity
 * and records the app's static interstitial helper and analytics object. The tests click home list
 * entries or call AdLoader.showInterstitial directly, and close ads by cancelling the latest
 * dialog. They check when the screen-change callback runs under each CallbackMode, that a new ad
 * is loaded after each show, which screen name and class analytics receives, and what the settings
 * switch logs. install swaps fresh helpers into the static AdLoader.interstitial, and tearDown
 * puts the recorded one back.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import adnetwork.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {
    private Application app;
    private HomeActivity home;
    private FirebaseAnalytics analytics;
    private AdInterstitialHelper appInterstitial;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the work that startup posted finish before the statics are read.
        shadowOf(Looper.getMainLooper()).idle();
        appInterstitial = AdLoader.interstitial;
        analytics = AnalyticsTracker.firebaseAnalytics;
        // Drops the events from the home screen's startup so each test sees only its own.
        analytics.events.clear();
    }

    @After
    public void tearDown() {
        // The app's statics outlive a test: put back what the tests change.
        AdLoader.interstitial = appInterstitial;
        analytics.a.setMeasurementEnabled(true);
        InterstitialHelperBase.audioPaused = false;
    }

    private void click(Class<?> screen) {
        // The list position is the index of the class name in home_screen_classes, so the list
        // follows that array's order. A class that is not in the array gives -1.
        List<String> classes = List.of(home.getResources().getStringArray(R.array.home_screen_classes));
        shadowOf((ListView) home.findViewById(R.id.list)).performItemClick(classes.indexOf(screen.getName()));
    }

    private void closeAd() {
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new interstitial of the given mode in AdLoader's place. */
    private AdInterstitialHelper install(int mode) {
        // The mode decides when the helper runs the callback it is given.
        AdLoader.interstitial = new AdInterstitialHelper(app, "test-unit", mode);
        return AdLoader.interstitial;
    }

    private static InterstitialAd ad(AdInterstitialHelper helper) throws Exception {
        // Reflection reaches the private interstitialAd field so a test can make the loaded ad
        // fail on demand.
        Field field = AdInterstitialHelper.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(helper);
    }

    @Test
    public void pickShowsInterstitialAndChangesScreenOnDismiss() {
        click(Custompage_1578010747_ec30224821.class);
        // The ad dialog is open and no activity has started yet, so the screen change waits for
        // the ad to close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        closeAd();
        assertEquals(Custompage_1578010747_ec30224821.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // By the time the screen change runs, the next ad has already been loaded.
        assertTrue(AdLoader.interstitial.isLoaded());

        // The audio receiver was registered when the ads started.
        InterstitialHelperBase.audioPaused = true;
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPaused);
    }

    @Test
    public void eachCallbackModeRunsTheChangeOnceAtItsMoment() {
        int[] modes = {CallbackMode.BEFORE_SHOW, CallbackMode.AFTER_SHOW, CallbackMode.ON_DISMISS,
                CallbackMode.ON_DISMISS_OR_FAIL};
        // One entry per mode, in the order of modes. BEFORE_SHOW runs before closing while the ad
        // is not yet showing, and AFTER_SHOW runs before closing while it is showing. Both dismiss
        // modes run only after closing, once the ad no longer shows.
        boolean[] shownAtRun = {false, true, false, false};
        boolean[] ranBeforeDismiss = {true, true, false, false};
        for (int i = 0; i < modes.length; i++) {
            final AdInterstitialHelper helper = install(modes[i]);
            final List<Boolean> ran = new ArrayList<>();
            AdLoader.showInterstitial(home, () -> ran.add(helper.isShowing()));
            assertTrue(helper.isShowing());
            assertEquals("mode " + modes[i], ranBeforeDismiss[i], !ran.isEmpty());
            closeAd();
            // A list of exactly one element proves the callback ran once.
            assertEquals("mode " + modes[i], List.of(shownAtRun[i]), ran);
            assertTrue("next ad loaded, mode " + modes[i], helper.isLoaded());
        }
    }

    @Test
    public void failedShowRunsAtOnceAndFailureRunsOnlyInDismissOrFail() throws Exception {
        AdInterstitialHelper helper = install(CallbackMode.ON_DISMISS);
        List<String> ran = new ArrayList<>();
        // Called on the helper directly instead of through AdLoader with home, the show fails and
        // returns false. It runs the callback at once, even in ON_DISMISS mode.
        assertFalse(helper.showInterstitial(() -> ran.add("no host")));
        assertEquals(List.of("no host"), ran);

        for (int mode : new int[] {CallbackMode.ON_DISMISS, CallbackMode.ON_DISMISS_OR_FAIL}) {
            helper = install(mode);
            ran.clear();
            AdLoader.showInterstitial(home, () -> ran.add("failed"));
            // After the failure, only ON_DISMISS_OR_FAIL runs the callback, and in both modes a
            // new ad is loaded.
            ad(helper).fail();
            assertEquals(mode == CallbackMode.ON_DISMISS_OR_FAIL ? List.of("failed") : List.of(), ran);
            assertTrue(helper.isLoaded());
        }
    }

    @Test
    public void screensReportTitleAndType() {
        // These values come from the home screen's startup in setUp.
        assertEquals("Mivorio", analytics.screenName);
        assertEquals("Home", analytics.screenClass);

        click(Custompage_1578010747_ec30224821.class);
        closeAd();
        // Builds the screen from the intent the dismissed ad started, so it reports as the app
        // would.
        Robolectric.buildActivity(Custompage_1578010747_ec30224821.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(app.getString(R.string.Custompage_1578010747_ec30224821_activity_title), analytics.screenName);
        assertEquals("Custom Page", analytics.screenClass);
    }

    @Test
    public void analyticsSwitchLogsAndSwitchesMeasurementBothWays() {
        click(SettingsActivity.class);
        closeAd();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreferenceCompat analyticsSwitch = (SwitchPreferenceCompat) fragment.findPreference("analytics_enabled");
        // Drops the events from opening settings so only the two toggles are counted.
        analytics.events.clear();

        // Each click flips the switch, and it starts on, so the first click turns it off.
        analyticsSwitch.performClick();
        assertFalse(analytics.a.isEnabled());
        analyticsSwitch.performClick();
        assertTrue(analytics.a.isEnabled());
        // Exactly two events, in toggle order, compared through their Bundle strings.
        assertEquals(List.of("Analytics Bundle[{action=Disabled in Prefs}]",
                "Analytics Bundle[{action=Enabled in Prefs}]"), analytics.events);
    }
}
