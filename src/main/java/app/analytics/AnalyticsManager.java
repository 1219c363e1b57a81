/*
 * Sends analytics events and user properties to Flurry, Firebase Analytics, Facebook app events
 * and GameAnalytics, with all state held in static fields. init2 must run first. It reads SDK keys
 * from AppGlobals.remoteConfig, builds Flurry, decides whether Firebase collects, and starts a
 * background thread that fills requestParams. It then sends the user properties that setProperty
 * buffered in ExperimentManager.stringProps, configures GameAnalytics and the Facebook logger, and
 * logs a session-start event. After that, logEvent normalises a parameter map and sends the same
 * event to Flurry, Firebase and Facebook.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.AppGlobals;
import app.PackDownloadTask;

import app.analytics2.ExperimentManager;
import game.graphics.RemoteConfig;
import remoteconfig.RemoteConfigHelper;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConsent;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Null until init2 succeeds. logEvent's Firebase call and setProperty both go through this
     * instance.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Stays null if init2 never reaches the Facebook step or that step throws. logEvent checks for
     * null before using it.
     */
    public static AppEventsLogger facebookLogger;
    /**
     * When true, logDebug prints to standard output, and logEvent echoes each parameter.
     */
    public static boolean logEnabled = false;

    /**
     * When true, logEvent appends "_ri" to every event name that does not already contain "ri_".
     */
    public static boolean riSuffixEnabled = false; //turned off
    public static List<List<NameValuePair>> eventBatches = new ArrayList<>();
    /**
     * Filled by RequestParamsTask on its own thread and never cleared in this class.
     */
    public static List<NameValuePair> requestParams = new ArrayList<>();
    public static String gameAnalyticsUrl = "http://analytics.example/analytics/gameanalytics.php";
    /**
     * init2 reads this flag to build the Flurry consent, to set Firebase collection and to enable
     * GameAnalytics submission. The setter below only changes the flag, so SDKs that are already
     * configured keep their earlier setting.
     */
    public static boolean eventSubmissionEnabled = true;

    /**
     * Guards ExperimentManager.stringProps, which setProperty writes while Firebase is not ready
     * and init2 reads when it sends the buffered values.
     */
    public static final Object remoteConfigLock = new Object();

    public static void setEventSubmissionEnabled (boolean eventSubmissionEnabled) {
        AnalyticsManager.eventSubmissionEnabled = eventSubmissionEnabled;
    }

    /**
     * If remoteConfig has no "flurry_key", nothing is initialised. An exception during Firebase or
     * Flurry setup skips every later step, including the session-start event.
     */
    public static void init2() {
        Log2.log("Analytics Manager init");
        if ((AppGlobals.remoteConfig.get("flurry_key") == null)) {
            Log2.log("flurry not found");
            return;
        }
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance((Context) AppGlobals.context);
            Log2.log("FIreBase  " + firebaseAnalytics.hashCode());

            Map<String, String> iabData = new HashMap<>();
            iabData.put("IAB","iabString");
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withConsent(new FlurryConsent(eventSubmissionEnabled, iabData))
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10)
                    .withLogLevel(Log.VERBOSE)
                    .build((Context) AppGlobals.context, (String) AppGlobals.remoteConfig.get("flurry_key"));

            // The age is forwarded only when PackDownloadTask reports one.
            if (PackDownloadTask.getInstance().hasAge()) {
                FlurryAgent.setAge(PackDownloadTask.getInstance().getAge());
            }

            // Because && binds tighter than ||, this reads as (hasAge && appReady) ||
            // analyticsConsent.
            if (PackDownloadTask.getInstance().hasAge() && AppGlobals.appReady || PackDownloadTask.getInstance().analyticsConsent) {
                startSession();
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            } else {
                firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            }

            // This runs after the block above and sets Firebase collection again, so the final
            // collection state follows eventSubmissionEnabled.
            if (eventSubmissionEnabled) {
                startSession();
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            }else {
                firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            }

            // The parameters are gathered on a separate thread, so requestParams may still be
            // empty when init2 returns.
            sendRequestParams();

            RemoteConfig.initFlurry();
            try {
                RemoteConfigHelper.init();
                // keys() gives a fixed array, so setProperty writing back into stringProps while
                // Firebase is not ready does not disturb the loop. Java monitors are reentrant, so
                // setProperty's own lock on the same object does not block here.
                synchronized (remoteConfigLock) {
                    Object[] keys = ExperimentManager.stringProps.keys();
                    for (Object o : keys) {
                        String key = (String) o;
                        String value = (String) ExperimentManager.stringProps.get(o);
                        setProperty(key, value);
                    }
                }
            } catch (Exception e) {
                Log2.log("Failed To initialze Remote config.");
                e.printStackTrace();
            }

            try {
                // GameAnalytics is set up only when both keys are present; otherwise
                // gameAnalyticsInitialized stays false.
                if (AppGlobals.remoteConfig.containsKey("gameAnalytics_gameKey") && AppGlobals.remoteConfig.containsKey("gameAnalytics_secretKey")) {
                    String gameKey = (String) AppGlobals.remoteConfig.get("gameAnalytics_gameKey");
                    String secretKey = (String) AppGlobals.remoteConfig.get("gameAnalytics_secretKey");
                    logGameAnalytics("init()");
                    logGameAnalytics("Game Key : " + gameKey);
                    GameAnalytics.configureBuild(Utility.getAppVersionName());
                    GameAnalytics.setEnabledEventSubmission(eventSubmissionEnabled);

                    // This needs AppGlobals.context to be an Activity; otherwise the cast throws,
                    // and the catch below only logs the failure.
                    GameAnalytics.initializeWithGameKey((Activity) AppGlobals.context, gameKey, secretKey);
                    gameAnalyticsInitialized = true;
                    logGameAnalytics("init complete");

                }
            } catch (Exception e) {
                logGameAnalytics("Failed to initialize GameAnalytics");
                logGameAnalytics(e.getMessage());
            }

            try {
                facebookLogger = AppEventsLogger.newLogger((Context) AppGlobals.context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The name contains "ri_", so the suffix rule in logEvent never changes it.
        try {
            logEvent("ri_session_start", new ParamMap(), false);
        } catch (Exception e) {
        }
    }

    public static void noOp(String s) {
    }

    /**
     * Each call starts a new thread, and that thread appends to requestParams without clearing
     * what is already there.
     */
    public static void sendRequestParams() {
        new Thread( new RequestParamsTask() ).start();
    }


    public static void startSession() {
        Log2.log("Analytics Manager startSession");
        try {
            FlurryAgent.onStartSession((Context) AppGlobals.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void endSession() {
        Log2.log("Analytics Manager endSession");
        try {
            FlurryAgent.onEndSession((Context) AppGlobals.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only Flurry receives payments, and only when params is non-null; with null params nothing is
     * logged. The receipt must be an Intent, and each value is sent as its toString().
     */
    public static void logPaymentEvent(int itemCode, Object receipt, ParamMap params) {
        Log2.log("Analytics Manager log PaymentEvent");
        Map<String, String> filtered = new HashMap<String, String>();
        if (params != null) {

            Object[] keys = params.keys();
            if (keys.length > 10) {
                Log2.log("WARNING!!! MORE THAN 10 PARAMETERS SENT WITH EVENT (MAX 10 for FLURRY, MAX 25 for Firebase)");
            }
            for (int i = 0; i < keys.length; i++) {
                filtered.put(keys[i].toString(), params.get(keys[i]).toString());
                Log2.log(keys[i] + " --> " + params.get(keys[i]));
            }
            try {
                FlurryAgent.logPayment(itemCode, (Intent) receipt, filtered);
            } catch (Exception e) {
                Log2.log("Error logging payment Event");
            }

        }
    }

    public static void logDebug(String s) {
        if (logEnabled) {
            System.out.println("AnalyticsManager>> " + s);
        }
    }

    /**
     * The caller's params map is changed in place. When it holds at most 7 entries, campaign,
     * session_num and day_num are added, overwriting keys with those names. For example, 7 caller
     * entries become 10, the Flurry limit the warning names, while 8 entries are left as they are.
     */
    public static void logEvent(String eventName, ParamMap params, boolean timed) {
        logDebug("----start-----");
        Map<String, String> filtered = new HashMap<String, String>();
        try {

            if (riSuffixEnabled && !eventName.contains("ri_")) {
                eventName = eventName + "_ri";
            }
            logDebug("event: " + eventName);

            if (params != null) {
                if (params.size() <= 7) {
                    params.put("campaign", CampaignTracker.getInstance().campaignSource);
                    params.put("session_num", AppGlobals.sessionNum + "");
                    params.put("day_num", AppGlobals.dayNum);
                }

                Object[] keys = params.keys();
                //replaced space with _ in the keys and values.

                if (keys.length > 10) {
                    Log2.log("WARNING!!! MORE THAN 10 PARAMETERS SENT WITH EVENT (MAX 10 for FLURRY, MAX 25 for Firebase)");
                }
                for (int i = 0; i < keys.length; i++) {
                    // The Flurry map replaces each single space with "_". The Firebase bundle
                    // below replaces each run of whitespace with one "_". So the value "a  b"
                    // becomes "a__b" for Flurry and "a_b" for Firebase.
                    filtered.put(keys[i].toString().replaceAll(" ", "_"), params.get(keys[i]).toString().replaceAll(" ", "_"));
                    if (logEnabled) {
                        logDebug(keys[i] + " " + filtered.get(keys[i]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Flurry gets whatever the map holds at this point, even if building it stopped
            // partway on an exception.
            FlurryAgent.logEvent(eventName, filtered, timed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String val;
            Bundle bundle = new Bundle();
            // The bundle is built from the original params, not from filtered. A null value
            // becomes the text "null" through string concatenation.
            Object[] keys = params.keys();

            try {
                for (int i = 0; i < keys.length; i++) {
                    val = keys[i] + ""; //replaced whitespace with _ for key and value
                    val = val.replaceAll("\\s+", "_");
                    bundle.putString(val, (params.get(keys[i]) + "").replaceAll("\\s+", "_"));
                }
                firebaseAnalytics.logEvent(eventName, bundle);
            } catch (Exception e) {
                Log2.log("Error Logging FireBaseEvent");
                e.printStackTrace();
            }

            try {
                if (facebookLogger != null) {
                    // Facebook receives the same bundle and name that Firebase got.
                    facebookLogger.logEvent(eventName, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug("----end----");
    }

    /**
     * The property is sent straight away once Firebase exists and AppGlobals.firebaseReady is set.
     * Otherwise it is stored in stringProps, and only the loop in init2 sends stored values.
     */
    public static void setProperty(String name, String value) {
        if (firebaseAnalytics != null && AppGlobals.firebaseReady) {
            Log.d("FirebaseProperty", "Logging property = " + name + " with value " + value);
            firebaseAnalytics.setUserProperty(name, value);
        } else {
            synchronized (remoteConfigLock) {
                ExperimentManager.stringProps.put(name, value);
            }
        }
    }

    /**
     * Each top-level key is an event name whose value must be an object of parameter names to
     * values. An exception stops the remaining events, but events already logged stay logged.
     */
    public static void logEventsFromJson( JSONObject json ) {
        if ( json != null ) {
            try {
                JSONArray eventNames = json.names();

                for ( int i = 0; i < eventNames.length(); i++ ) {
                    String eventName = eventNames.getString( i );
                    if ( eventName != null && !eventName.isEmpty() ) {
                        ParamMap params = new ParamMap();
                        JSONObject eventParams = json.getJSONObject( eventName );
                        JSONArray paramNames = eventParams.names();

                        for ( int j = 0; j < paramNames.length(); j++ ) {
                            String paramName = paramNames.getString( j );
                            if ( paramName != null && !paramName.isEmpty() ) {
                                String value = eventParams.getString( paramName );
                                params.put( paramName, value );
                            }
                        }
                        logEvent( eventName, params, false );
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    // GAME ANALYTICS METHODS
    public static boolean gameAnalyticsInitialized = false;
    /**
     * Adds the GameAnalytics tag so these messages can be told apart in Log2 output.
     */
    public static void logGameAnalytics(String message) {
        Log2.log("<GAME_ANALYTICS> " + message);
    }
}
