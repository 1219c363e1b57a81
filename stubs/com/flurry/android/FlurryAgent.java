// Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android): nothing is sent; sessions, events and payments only go to the Android log.
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * Builder options other than withLogEnabled are dropped, unlike Flurry, which applies them at
 * build; logEnabled only decides whether build logs the API key.
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void setAge(int age) {
        Log.d(TAG, "age " + age);
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "session started");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session ended");
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        Log.d(TAG, "event " + eventName + " " + parameters + (timed ? " (timed)" : ""));
    }

    public static void logPayment(int resultCode, Intent intent, Map<String, String> parameters) {
        Log.d(TAG, "payment " + resultCode + " " + parameters);
    }

    public static final class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withConsent(FlurryConsent consent) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled)
                Log.d(TAG, "initialized with key " + apiKey);
        }
    }
}
