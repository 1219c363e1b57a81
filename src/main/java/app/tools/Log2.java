/*
 * A static logging front end over a lazily created singleton that holds the console state. log and
 * its aliases print to standard output only while enabled is set; error and its aliases always
 * print to standard error. Both add to the console only while debugEnabled is set, keeping at most
 * 20 lines, and updateConsole drops each line after 10 seconds. Debug options are cached in a map
 * and loaded lazily from Prefs under "debug_" plus the label. setDebugEnabled changes them in
 * memory, and storeDebugEnabled saves them. The instance's input hooks record the latest event,
 * which paint draws.
 */
package app.tools;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.Prefs;
import game.graphics.StringMap;

import java.util.ArrayList;

/**
 * The game's log and its on-screen debug console. Messages go to the standard output while logging is enabled,
 * errors always; the console keeps the latest lines and input events and draws them while debugEnabled is set.
 * The debug menu switches the debug options by their labels.
 */
public class Log2 {

    /**
     * Gates log output only; errors ignore this flag.
     */
    public static boolean enabled;
    /**
     * Gates console recording, event capture and all console drawing.
     */
    public static boolean debugEnabled;
    public static boolean debugDraw;
    public static boolean debugLabels;
    public static boolean debugColliders;
    public static boolean drawColliders;
    public static boolean debugMode;

    /**
     * The most console lines kept; adding more drops the oldest.
     */
    public static final int CONSOLE_LINES = 20;
    /**
     * How long a console line lives, in milliseconds.
     */
    public static final long CONSOLE_LINE_MS = 10000;

    private static Log2 instance;
    /**
     * Cache of option values, filled on the first lookup of each option or by setDebugEnabled.
     */
    private static final StringMap<String, Boolean> debugOptions = new StringMap<String, Boolean>();

    /**
     * Parallel lists: times holds the wall-clock time each entry of lines was added. They are
     * always added to and removed from in pairs, so their sizes match.
     */
    private final ArrayList<String> lines = new ArrayList<String>();
    private final ArrayList<Long> times = new ArrayList<Long>();
    private String lastEvent = "";

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Log2 getInstance() {
        if (instance == null) instance = new Log2();
        return instance;
    }

    public static void log(String message) {
        // While disabled, the message is neither printed nor added to the console.
        if (!enabled) return;
        System.out.println(message);
        getInstance().addLine(message);
    }

    /**
     * The category is ignored; this and the similar overloads below behave exactly like
     * log(message).
     */
    public static void log(String message, short category) {
        log(message);
    }

    public static void log(String message, Throwable e) {
        error(message, e);
    }

    public static void logAt(String message, short category) {
        log(message);
    }

    public static void logDebug(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void info(String message, short category) {
        log(message);
    }

    /**
     * There is no enabled check, so errors are always printed.
     */
    public static void error(String message) {
        System.err.println(message);
        getInstance().addLine(message);
    }

    public static void error(String message, short category) {
        error(message);
    }

    public static void error(String message, Throwable e) {
        // Appends the throwable's string form to the message, then prints its stack trace
        // separately.
        error(message + ": " + e);
        e.printStackTrace();
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logException(String message, Throwable e) {
        error(message, e);
    }

    public static void flush() {
        System.out.flush();
        System.err.flush();
        // Flushing also empties the console.
        getInstance().clearLines();
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isDebugEnabled(String option) {
        // A cached value wins, so Prefs are read at most once per option. A missing stored value
        // defaults to "false", and any text other than "true" (ignoring case) parses as false.
        Boolean on = debugOptions.get(option);
        if (on == null) {
            on = Boolean.parseBoolean(Prefs.getString("debug_" + option, "false"));
            debugOptions.put(option, on);
        }
        return on;
    }

    /** Switches a debug option of the debug menu; the options with a flag of their own set it. */
    public static void setDebugEnabled(String option, boolean on) {
        // Stored before the label match, so isDebugEnabled reports the new value even for labels
        // with no flag of their own. Nothing is persisted here.
        debugOptions.put(option, on);
        // Labels are matched by their exact text; an unmatched label only updates the map.
        if (option.equals("Top Level Debug (9)")) enabled = on;
        else if (option.equals("Logger")) debugEnabled = on;
        else if (option.equals("Entity names")) debugLabels = on;
        else if (option.equals("Collisions And Paths (C)")) debugDraw = drawColliders = on;
        else if (option.equals("Show Grid (G)")) debugColliders = on;
        else if (option.equals("Display Performance Attributes")) DebugOptions.trackFillRate = on;
    }

    public static void storeDebugEnabled(String option, boolean on) {
        // Saved immediately, so the value survives a restart; the in-memory cache is not touched.
        Prefs.putString("debug_" + option, "" + on);
        Prefs.save();
    }

    /** Drops the console lines that have been shown long enough. */
    public static void updateConsole() {
        // Uses wall-clock time, the same clock that addLine stamps lines with.
        getInstance().expireLines(System.currentTimeMillis());
    }

    /** Draws the console lines. */
    public static void drawConsole(PolygonSpriteBatch g) {
        // Skipped until the font exists.
        if (!debugEnabled || Bitmap2.font == null) return;
        getInstance().drawLines(g);
    }

    /** Draws the latest input event. */
    public void paint(PolygonSpriteBatch g) {
        if (!debugEnabled || Bitmap2.font == null || lastEvent.length() == 0) return;
        // The latest event is drawn at (10, 10).
        Bitmap2.font.drawText(lastEvent, g, 10, 10);
    }

    public void onKeyPressed(int keyCode) {
        onEvent("key pressed " + keyCode);
    }

    public void onKeyReleased(int keyCode) {
        onEvent("key released " + keyCode);
    }

    public void onPointerPressed(int pointer, int x, int y) {
        onEvent("pointer " + pointer + " pressed " + x + "," + y);
    }

    public void onPointerReleased(int pointer, int x, int y) {
        onEvent("pointer " + pointer + " released " + x + "," + y);
    }

    public void onPointerDragged(int pointer, int x, int y) {
        onEvent("pointer " + pointer + " dragged " + x + "," + y);
    }

    public void onUserSelection(int dialogId, int option) {
        onEvent("dialog " + dialogId + " option " + option);
    }

    public void onSwipe(int value1, int value2) {
        onEvent("swipe " + value1 + "," + value2);
    }

    public void onUserInput(String text) {
        onEvent("input " + text);
    }

    private void onEvent(String event) {
        // Events are recorded only while debugging is on; the last one stays stored afterwards,
        // but paint hides it.
        if (debugEnabled) lastEvent = event;
    }

    private synchronized void addLine(String line) {
        // Lines logged while the console is off are dropped, not queued.
        if (!debugEnabled) return;
        lines.add(line);
        times.add(System.currentTimeMillis());
        // Removes from the front; for example, adding a 21st line drops the oldest one.
        while (lines.size() > CONSOLE_LINES) {
            lines.remove(0);
            times.remove(0);
        }
    }

    private synchronized void expireLines(long now) {
        // Lines were added in time order, so expiry stops at the first line that is still young. A
        // line added at time 0 goes once now exceeds 10000.
        while (!times.isEmpty() && now - times.get(0) > CONSOLE_LINE_MS) {
            lines.remove(0);
            times.remove(0);
        }
    }

    private synchronized void clearLines() {
        lines.clear();
        times.clear();
    }

    /**
     * Synchronized so that no line is added or expired while the list is being drawn.
     */
    private synchronized void drawLines(PolygonSpriteBatch g) {
        int lineHeight = Bitmap2.font.getLineHeight();
        for (int i = 0; i < lines.size(); i++) {
            // Each line is drawn one line height further than the previous one, starting at 30;
            // with a line height of 20, the third line is at 70.
            Bitmap2.font.drawText(lines.get(i), g, 10, 30 + i * lineHeight);
        }
    }
}
