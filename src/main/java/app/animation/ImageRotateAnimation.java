package app.animation;

/** The slower, white transition into a boss area. */
public class ImageRotateAnimation extends ImageAnimation {

    public ImageRotateAnimation() {
        step = 0.025f;
        red = 255;
        green = 255;
        blue = 255;
    }
}
