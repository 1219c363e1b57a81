package app;

import app.util.ParamMap;
import app.util.Utility;

import com.taltavik.riextensions.admanager.implementations.CrashSaviourListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the services (ads, billing, analytics, remote and dynamic config, Play Games) share: the activity, the
 * settings the launcher gives them and the state of the running session. The launcher fills it before it starts them.
 */
public class AppGlobals {

    public static Object context;
    public static Object activity;
    public static Object currentActivity;
    /** the layout the banner ads are added to */
    public static Object bannerLayout;

    /** settings of the build ("iap_publickey", "installedApps", "gpgs") */
    public static JSONObject config = new JSONObject();
    /** keys of the analytics and remote-config services ("flurry_key", "gameAnalytics_gameKey", ...) */
    public static ParamMap remoteConfig = new ParamMap();
    /** ad unit ids by "network_spot" and the networks' app keys ("unity_key") */
    public static ParamMap configParams = new ParamMap();
    /** values kept for the server requests ("voided_api_auth_token", "buildType") */
    public static ParamMap storage = new ParamMap();
    /** the extras of the intent that started the activity */
    public static ParamMap intentExtras = new ParamMap();
    /** answers of the game's servers; null until they arrive */
    public static JSONObject serverConfig;
    public static JSONObject dynamicConfig;
    /** the game's servers (bundles, country, dynamic config, purchase check, recordings): the setting game.server,
     * this machine by default */
    public static String server = System.getProperty("game.server", "http://localhost");
    /** the dynamic-config server */
    public static String serverUrl = server + "/DynamicConfiguration/dynamic_config.php";

    public static ArrayList<PackLifecycle> lifecycleListeners = new ArrayList<PackLifecycle>();
    public static ArrayList<Object> activeAds = new ArrayList<Object>();
    public static ArrayList<Object> packs = new ArrayList<Object>();
    public static CrashSaviourListener crashListener;

    public static int launchCount;
    public static int sessionNum;
    public static int dayNum;
    public static long sessionId;
    public static long startTime;
    public static String countryCode;
    public static long sleepTime = 1000;
    public static int pollDelay = 500;

    public static boolean appReady;
    public static boolean appExited;
    public static boolean firebaseReady;
    public static boolean consentGiven;
    public static boolean userAgeConsent;
    public static boolean trackingEnabled;
    public static boolean allowMatureAds;
    public static boolean testMode;
    public static boolean dexSupport;

    /** Starts a new session: its start time and id, the app running again. */
    public static void refresh() {
        startTime = System.currentTimeMillis();
        sessionId = startTime;
        appExited = false;
    }

    public static boolean isOnline() {
        return Utility.isNetworkConnected();
    }

    public static boolean isGpgsEnabled() {
        return config.optBoolean("gpgs", false);
    }
}
