/*
 * Holds static notification state for the program: a list of queued Toast objects, two
 * key-to-value maps and the fields of a timed, coloured banner. showToast appends a toast only
 * while Log2 logging is enabled and the stack still fits the screen height. showBanner sets the
 * showing flag and records a colour, a duration and a start time. Nothing in this class draws.
 */
package app.tools;

import app.collision.Color;
import app.collision.GameManager;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.graphics.StringMap;

public abstract class Notifier extends ToolBase {

    public static ObjectList<Toast> toasts = new ObjectList<Toast>();

    public static boolean paused;
    public static boolean logEnabled;
    /**
     * addLogValue stores entries whatever the state of Log2.enabled, while addDebugValue drops
     * them when logging is off.
     */
    public static StringMap<Object, Object> logValues = new StringMap<Object, Object>();

    public static void addLogValue(Object key, Object value)
    {
        logValues.put(key, value);
    }

    public static StringMap<Object, Object> debugValues = new StringMap<Object, Object>();

    public static void addDebugValue(Object key, Object value)
    {
            // ignored while logging is disabled
            if (!Log2.enabled) return;

            debugValues.put(key, value);
    }

    public static int fadeAlpha;
    public static int fadeSpeed;
    public static boolean showing;
    public static int showDuration;
    public static long startTime;
    public static Color banner;
    public static boolean messageShown;

    public static void showToast(String text, int duration)
    {
        if (!Log2.enabled) return;

        // skip once the stacked toasts would cover most of the screen height
        if (toasts.size() * 0.7f * Bitmap2.getFontHeight() > GameManager.screenHeight * 0.9f) return;

        toasts.add(new Toast(text, duration));
    }

    // overlay banner color
    public static void showBanner(int r, int g, int b, int a, int duration)
    {
        showing = true;
        showDuration = duration;
        // The start time comes from DialogManager.now() and is overwritten on every call, along
        // with the colour and duration.
        startTime = DialogManager.now();

        banner = new Color(r, g, b, a);
    }
}
