package game.graphics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Vibrator;

import com.badlogic.gdx.Gdx;

import app.InAppMessage;
import app.analytics2.ExperimentManager;
import app.collision.GameManager;
import app.tools.Log2;
import app.util.Utility;
import game.level.GameApp;
import platform.android.AndroidPlatform;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Static helpers the whole game shares: the registry that turns names (animations, events, keys) into stable int
 * ids, time and sleeping, random numbers, the platform's dialogs (a choice goes back to
 * GameManager.onUserSelection(dialogId, option) on the render thread), error reports, digests and server requests.
 */
public class DialogManager {

    /**
     * Ids map to names by position: id n is names.get(n - 1). Both collections are guarded by the
     * class lock that b() and nameOf() take.
     */
    private static final HashMap<String, Integer> ids = new HashMap<String, Integer>();
    private static final ArrayList<String> names = new ArrayList<String>();
    private static final Random random = new Random();
    private static final ArrayList<DialogInterface> openDialogs = new ArrayList<DialogInterface>();
    private static long levelLoadStart;

    // ---------------------------------------------------------------- name -> id registry

    /** The id of a name: the same name always gets the same id, starting at 1. */
    public static synchronized int b(String name) {
        Integer id = ids.get(name);
        if (id == null) {
            names.add(name);
            // The size after the add makes the first id 1, so 0 is never a valid id. A name seen
            // before returns its stored id and adds nothing.
            id = names.size();
            ids.put(name, id);
        }
        return id;
    }

    public static int getAnimation(String name) {
        return b(name);
    }

    public static int getAnimationId(String name) {
        return b(name);
    }

    public static int getId(String name) {
        return b(name);
    }

    public static int keyOf(String name) {
        return b(name);
    }

    public static int idOf(String name) {
        return b(name);
    }

    /** The name registered under an id, or null. */
    public static synchronized String nameOf(int id) {
        // Ids below 1 or past the last one registered give null.
        return id >= 1 && id <= names.size() ? names.get(id - 1) : null;
    }

    public static String getAnimName(int id) {
        return nameOf(id);
    }

    // ---------------------------------------------------------------- time

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the sleep ends early.
            Thread.currentThread().interrupt();
        }
    }

    public static void waitFor(long ms) {
        sleep(ms);
    }

    // ---------------------------------------------------------------- random numbers

    /** A random int in [0, n). */
    public static int randomInt(int n) {
        // n must be positive; Random.nextInt throws IllegalArgumentException for 0 or less.
        return random.nextInt(n);
    }

    public static int nextInt(int n) {
        return randomInt(n);
    }

    public static int random(int n) {
        return randomInt(n);
    }

    public static int randomBelow(int n) {
        return randomInt(n);
    }

    /** A random int in [min, max]. */
    public static int randomRange(int min, int max) {
        // Needs max >= min, both ends included: min 3, max 5 gives 3 + nextInt(3), so 3 to 5. When
        // max < min, or the span overflows int, nextInt gets 0 or less and throws.
        return min + random.nextInt(max - min + 1);
    }

    public static int randomBetween(int min, int max) {
        return randomRange(min, max);
    }

    /** A random float in [0, max). */
    public static float randomFloat(float max) {
        // nextFloat is in [0, 1); a negative max gives (max, 0].
        return random.nextFloat() * max;
    }

    public static float average(float a, float b) {
        return (a + b) / 2;
    }

    // ---------------------------------------------------------------- dialogs

    /** Shows a dialog with the given buttons; the chosen button's index goes to GameManager.onUserSelection(id, index). */
    public static void showDialog(int id, String title, String text, String[] buttons) {
        showDialog(id, title, text, buttons, (Runnable[]) null);
    }

    /**
     * The form with one action per button: the chosen button's action runs on the render thread; without actions the
     * choice goes to GameManager.onUserSelection(id, index).
     */
    public static void showDialog(final int id, final String title, final String text, final String[] buttons, final Runnable[] actions) {
        final Activity activity = (Activity) AndroidPlatform.appContext;
        // With no activity the dialog is only logged, and no selection is ever reported for this
        // id.
        if (activity == null) {
            Log2.log("Dialog " + id + " not shown (no activity): " + title + " - " + text);
            return;
        }
        // The dialog must be built on the UI thread, so this method returns before it shows.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(text);
                // It cannot be cancelled, so it closes only through a button or dismissAll().
                builder.setCancelable(false);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive, negative and neutral map to 0, 1 and 2, the same order the
                        // labels are set in below.
                        int index = which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEGATIVE ? 1 : 2;
                        synchronized (openDialogs) {
                            // Taken out of the open list before reporting, so a later dismissAll()
                            // leaves it alone.
                            openDialogs.remove(dialog);
                        }
                        onSelection(id, index, actions);
                    }
                };
                // Null or no buttons gives a single "OK". Labels past the third are ignored.
                String[] labels = buttons == null || buttons.length == 0 ? new String[]{"OK"} : buttons;
                builder.setPositiveButton(labels[0], listener);
                if (labels.length > 1) builder.setNegativeButton(labels[1], listener);
                if (labels.length > 2) builder.setNeutralButton(labels[2], listener);
                synchronized (openDialogs) {
                    // show() returns the dialog; it is kept so dismissAll() can close it.
                    openDialogs.add(builder.show());
                }
            }
        });
    }

    /** The in-app message form: the buttons come as a String[] or a JSON array of labels. */
    public static void showDialog(int id, String title, String text, Object buttons, Object actions) {
        // Buttons that are neither a String[] nor a JSONArray become null, which shows "OK".
        // Actions that are not a Runnable[] are dropped, so the choice is reported by id.
        showDialog(id, title, text, toLabels(buttons), actions instanceof Runnable[] ? (Runnable[]) actions : null);
    }

    public static void show(int id, String title, String text, String[] buttons) {
        showDialog(id, title, text, buttons);
    }

    public static void show(String title, String text) {
        showMessage(title, text);
    }

    /** A message with an OK button; nothing is reported back. */
    public static void showMessage(String title, String text) {
        // Id -1: onSelection drops negative ids, so nothing comes back.
        showDialog(-1, title, text, new String[]{"OK"});
    }

    public static void showTextInput(String title) {
        GameApp.instance.shell.showInputDialog(title);
    }

    private static void onSelection(final int id, final int index, final Runnable[] actions) {
        if (actions != null) {
            // With actions, only the chosen index runs; an index past the array or a null entry
            // does nothing, and onUserSelection is not called either.
            if (index < actions.length && actions[index] != null) Gdx.app.postRunnable(actions[index]);
            return;
        }
        if (id < 0) return;
        // onClick runs on the UI thread; the game reacts on the render thread.
        // GameManager.instance is checked when the runnable runs, not when it is posted.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (GameManager.instance != null) GameManager.instance.onUserSelection(id, index);
            }
        });
    }

    private static String[] toLabels(Object buttons) {
        if (buttons instanceof String[]) return (String[]) buttons;
        if (buttons instanceof JSONArray) {
            JSONArray array = (JSONArray) buttons;
            String[] labels = new String[array.length()];
            // org.json's optString gives "" for a missing or null element.
            for (int i = 0; i < labels.length; i++) labels[i] = array.optString(i);
            return labels;
        }
        return null;
    }

    /** Closes every dialog still open. */
    public static void dismissAll() {
        final ArrayList<DialogInterface> dialogs;
        synchronized (openDialogs) {
            // Copied and cleared under the lock, then dismissed outside it on the UI thread.
            dialogs = new ArrayList<DialogInterface>(openDialogs);
            openDialogs.clear();
        }
        // With nothing open, nothing is posted to the UI thread.
        if (dialogs.isEmpty()) return;
        ((Activity) AndroidPlatform.appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DialogInterface dialog : dialogs) dialog.dismiss();
            }
        });
    }

    /** Closes every dialog and ends the game (the menu's quit dialog answered yes). */
    public static void closeAll() {
        // The dismiss and the finish are posted in that order, and the UI thread runs them in that
        // order.
        dismissAll();
        final Activity activity = (Activity) AndroidPlatform.appContext;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    public static void prepare() {
        dismissAll();
    }

    public static void init() {
        dismissAll();
    }

    public static void clear() {
        dismissAll();
    }

    public static void clearAll() {
        dismissAll();
    }

    /** Shows the in-app messages not shown yet. */
    public static void openInbox() {
        ArrayList<InAppMessage> messages = ExperimentManager.pendingMessages;
        if (messages == null) return;
        for (int i = 0; i < messages.size(); i++) {
            InAppMessage message = messages.get(i);
            if (message.isShown()) continue;
            // Marked before showing, so a repeated call does not show the same message twice.
            // Every inbox message uses id 999 with no actions, so its choice arrives as
            // onUserSelection(999, index).
            message.markShown();
            showDialog(999, message.title, message.body, message.data, null);
        }
    }

    public static void onLevelLoadStart() {
        dismissAll();
        // onLevelLoadEnd measures from here; without this call, levelLoadStart is 0 and the logged
        // time is the whole clock value.
        levelLoadStart = now();
    }

    public static void onLevelLoadEnd() {
        Log2.log("Level loaded in " + (now() - levelLoadStart) + " ms");
    }

    // ---------------------------------------------------------------- errors

    public static void logError(String message, Throwable e) {
        Log2.logException(message, e);
    }

    /** Logs the error and hands it to the platform's crash report. */
    public static void reportError(String message, Exception e) {
        Log2.logException(message, e);
        // Always logged; sent to the shell only when the app and its shell exist.
        if (GameApp.instance != null && GameApp.instance.shell != null) GameApp.instance.shell.logError(message, e);
    }

    public static void showError(String message, Exception e) {
        reportError(message, e);
    }

    // ---------------------------------------------------------------- device

    private static Vibrator vibrator() {
        Context context = AndroidPlatform.appContext;
        return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static boolean hasVibrator() {
        Vibrator vibrator = vibrator();
        return vibrator != null && vibrator.hasVibrator();
    }

    /** The camera shakes: the device vibrates with it while vibration is on. */
    public static void onShake(int strength) {
        if (!GameApp.vibrateOn || !hasVibrator()) return;
        // Strengths below 1 count as 1; strength 3 vibrates for 300 ms.
        vibrator().vibrate(100L * Math.max(1, strength));
    }

    /** Whether the device runs an Android version the game supports. */
    public static boolean checkSupported() {
        // API level 14 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** The rating prompt is offered until the player has rated the game. */
    public static boolean isReviewEnabled() {
        // A missing or any other stored value keeps the prompt on.
        return !"rated".equals(Prefs.get("rateApp", null));
    }

    public static void openLink(String url) {
        Utility.openUrl(url);
    }

    // ---------------------------------------------------------------- data

    /** The MD5 digest of the text, as lower-case hex. */
    public static String digest(String text) {
        try {
            // MD5 is always 16 bytes, so the result is 32 hex characters. Null text or any failure
            // is logged and gives null.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Masking makes a negative byte format as 00 to ff, two digits each.
            for (byte b : hash) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            Log2.logException("DialogManager->digest", e);
            return null;
        }
    }

    /** POSTs the form data to the url and returns the response body, or null when the request fails. */
    public static String request(String url, String post) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each have their own 15 second limit.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The post text is sent as is, so the caller must form-encode it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(post.getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws here for an error status, so an error status also returns
            // null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log2.logException("DialogManager->request " + url, e);
            return null;
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) connection.disconnect();
        }
    }
}
