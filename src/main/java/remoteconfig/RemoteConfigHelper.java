/*
 * Static entry point for the remote config client kept in firebaseConfig. init resets fetchDone,
 * obtains the client, applies defaults from R.xml.remote_config_defaults and starts a fetch tied
 * to the current activity. The FetchCompleteListener it creates carries the start time. The read
 * methods go through the client, so init must run first or they throw NullPointerException.
 * callback and fetchDone are shared with the listener and ConfigUpdateTask.
 */
package remoteconfig;

import android.app.Activity;

import app.AppGlobals;
import game.graphics.RemoteConfig.ConfigCallback;
import app.tools.Log2;
import b.f.e.m.f_2;

import com.taltavik.riextensions.R;

import java.util.Set;

public class RemoteConfigHelper {
    public static ConfigCallback callback;
    public static f_2 firebaseConfig;
    public static boolean fetchDone;

    public static void loadRecordingConfig() {
        startRecordingThread();
    }

    public static void fetchConfig() {
        long startTime = System.currentTimeMillis();
        // Defaults are set before each fetch; the failure path still reads recordingConfig through
        // getString.
        setDefaults();
        firebaseConfig.c().a((Activity) AppGlobals.currentActivity, new FetchCompleteListener(startTime));
        logMessage("Waiting For fetch to complete");
    }

    public static Set<String> getAllKeys() {
        return firebaseConfig.a("");
    }

    public static void init() {
        fetchDone = false;
        firebaseConfig = f_2.d();
        fetchConfig();
    }

    public static void startRecordingThread() {
        try {
            // Thread start errors are only printed, and the recording config then stays unloaded.
            new Thread(new RecordingConfigTask()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDefaults() {
        firebaseConfig.a(R.xml.remote_config_defaults);
    }

    public static void logInfo(String message) {
        logMessage(message);
    }

    public static String getString(String key) {
        return firebaseConfig.b(key);
    }

    // Runs the callback at once when the fetch has already finished.
    public static void setCallback(ConfigCallback configCallback) {
        if (!fetchDone) {
            callback = configCallback;
        } else {
            configCallback.onReady();
        }
    }

    public static void logMessage(String message) {
        Log2.log("<<FireBaseRemoteConfig>> " + message);
    }

    public static Set<String> getKeysByPrefix(String prefix) {
        return firebaseConfig.a(prefix);
    }
}
