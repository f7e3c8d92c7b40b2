/*
 * Stand-in for Firebase Analytics, which is not served: it sends nothing and records what it is
 * told (events, the current screen, whether measurement is on). a, b and c are the members the
 * app's analytics switch reaches under their short names.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /**
     * Measurement on or off, set under either of the names the caller uses.
     */
    public static final class Measurement {
        private boolean enabled = true;

        public void setMeasurementEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Measurement d() {
            return this;
        }

        public void a(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private static FirebaseAnalytics instance;

    public final Measurement a = new Measurement();
    public final Measurement b = a;
    public final boolean c = false;

    /**
     * Each event as its name followed by its parameters.
     */
    public final List<String> events = new ArrayList<>();
    public String screenName;
    public String screenClass;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
