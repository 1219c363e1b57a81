package app.tools;

/** Debug switches of the renderer. */
public class DebugOptions {

    /** Count the pixels drawn per frame (GameManager.fillRate); the debug menu's "Display Performance Attributes". */
    public static boolean trackFillRate;
}
