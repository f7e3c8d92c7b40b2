/*
 * Wraps FirebaseAnalytics in static calls that do nothing until init has set the instance.
 */
package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends screens and events to analytics once init has run.
 */
final class AnalyticsTracker {
    static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker() {
    }

    static void init(Context context) {
        // Later init calls keep the first instance, which is built from the application context so
        // no screen is held.
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    static void trackEvent(String category, String action) {
        if (firebaseAnalytics == null)
            return;
        Bundle params = new Bundle();
        // The category becomes the event name and the action its single parameter.
        params.putString("action", action);
        firebaseAnalytics.logEvent(category, params);
    }

    static void trackScreen(Activity activity, String title, String type) {
        if (firebaseAnalytics != null)
            firebaseAnalytics.setCurrentScreen(activity, title, type);
    }
}
