/*
 * Every create overload ends in the first one, which sets the type, centre and touch size; the
 * image overloads take the size from the first image when none is given, and the label overloads
 * add text and its scale. contains and draw both read the same centre, so setPosition moves the
 * touch area and the picture together.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;

/**
 * A touch button centred on (x, y): drawn with the image of its state (0 up, 1 pressed or on) or with a text label,
 * or an invisible touch area of the given size. A toggle button flips its state.
 */
public class Button {

    public int type;
    public int x, y;
    public float width, height;
    public Bitmap2[] images;
    public int state;
    public boolean visible = true;
    public String label;
    public float scale = 1;

    public static Button create(int type, int x, int y, float width, float height) {
        Button b = new Button();
        b.type = type;
        b.x = x;
        b.y = y;
        b.width = width;
        b.height = height;
        return b;
    }

    public static Button create(int type, int x, int y, Bitmap2[] images, float width, float height) {
        Button b = create(type, x, y, width, height);
        b.images = images;
        return b;
    }

    public static Button create(int type, int x, int y, Bitmap2[] images) {
        // images needs at least one bitmap, whose size becomes the touch area: a 64x32 image gives
        // a 64x32 area.
        return create(type, x, y, images, images[0].getWidth(), images[0].getHeight());
    }

    public static Button create(int type, int x, int y, Bitmap2 image) {
        return create(type, x, y, new Bitmap2[]{image});
    }

    public static Button create(int type, String label, int x, int y, int width, int height, float scale) {
        Button b = create(type, x, y, width, height);
        b.label = label;
        b.scale = scale;
        return b;
    }

    public static Button create(int type, String label, int x, int y, int width, int height) {
        return create(type, label, x, y, width, height, 1);
    }

    public static Button createToggle(int type, int x, int y, Bitmap2[] images) {
        return create(type, x, y, images);
    }

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void toggle() {
        // Any state other than 0 becomes 0, so a state of 2 toggles to 0, not 1.
        state = state == 0 ? 1 : 0;
    }

    public boolean contains(int px, int py) {
        // Edges count as inside: a 100x40 button at (200, 300) takes x from 150 to 250 and y from
        // 280 to 320.
        return visible && Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
    }

    public void draw(PolygonSpriteBatch batch) {
        if (!visible) return;
        if (images != null && images.length > 0) {
            // A state past the last image shows the last one, so a one-image button looks the same
            // up and pressed.
            Bitmap2 image = images[Math.min(state, images.length - 1)];
            Bitmap2.draw(batch, image, x - image.getWidth() / 2f, y - image.getHeight() / 2f);
        }
        if (label != null) {
            // The label starts 5 pixels in from the touch area's top-left corner; it is not
            // centred.
            Bitmap2.drawText(batch, label, x - width / 2 + 5, y - height / 2 + 5, scale);
        }
    }
}
