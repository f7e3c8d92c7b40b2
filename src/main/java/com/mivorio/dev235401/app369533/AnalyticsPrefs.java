/*
 * Logs each change of the analytics preference as an event and, when AnalyticsTracker holds a
 * FirebaseAnalytics instance, passes the new on/off value to it.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

final class AnalyticsPrefs implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat fragment;

    AnalyticsPrefs(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean: any other type throws ClassCastException here, and null
        // throws NullPointerException on the next line.
        Boolean enable = (Boolean) newValue;
        boolean disabled = !enable;

        // The event is sent before the new setting reaches Firebase.
        AnalyticsTracker.trackEvent("Analytics", disabled ? "Disabled in Prefs" : "Enabled in Prefs");

        // With no instance, only the event is sent.
        if (AnalyticsTracker.firebaseAnalytics != null) {
            FirebaseAnalytics analytics = AnalyticsTracker.firebaseAnalytics;
            // Apply the setting to Firebase measurement
            if (analytics.c) {
                analytics.b.setMeasurementEnabled(enable);
            } else {
                analytics.a.d().a(enable);
            }
        }

        // Returning true lets the preference keep newValue.
        return true;
    }
}
