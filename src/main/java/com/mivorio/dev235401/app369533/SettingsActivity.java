/*
 * Hosts one preference screen built in code. SettingsFragment creates an analytics_enabled switch
 * that defaults to on and passes each change to an AnalyticsPrefs listener. The activity puts the
 * fragment into R.id.settings only on first creation. It takes its parent reachability from a
 * static theme helper and its parent class names from a string array.
 */
package com.mivorio.dev235401.app369533;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;

/**
 * The app's settings: the analytics switch.
 */
public class SettingsActivity extends MivorioActivity {
    /**
     * Static, so every SettingsActivity instance shares one helper.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext());
            SwitchPreferenceCompat analytics = new SwitchPreferenceCompat(getPreferenceManager().getContext());
            analytics.setKey("analytics_enabled");
            analytics.setTitle(R.string.analytics_pref_title);
            analytics.setDefaultValue(true);
            // The listener is called on each toggle before the new value is saved, and its return
            // value decides whether the value is kept.
            analytics.setOnPreferenceChangeListener(new AnalyticsPrefs(this));
            screen.addPreference(analytics);
            setPreferenceScreen(screen);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.settings_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.settings_title);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commitNow();
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
