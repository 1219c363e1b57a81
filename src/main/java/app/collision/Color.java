package app.collision;

/** A colour as four 0..255 components. */
public class Color {

    /** The colour the screen is cleared to when no screen draws. */
    public static final Color BACKGROUND = new Color(0, 0, 0, 255);

    public int red;
    public int green;
    public int blue;
    public int alpha;

    public Color(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
