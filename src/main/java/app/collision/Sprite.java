/*
 * Holds a position, size, scale and offset for a placeable item, and also acts as a 2D vector
 * through x and y: fromPoints stores the difference of two points, while normalize and scale
 * rewrite x and y in place. Visibility and rotation requests do nothing and it never blocks.
 */
package app.collision;

import app.level.Placeable;

public class Sprite implements Placeable {

    public float scaleX = 1, scaleY = 1;
    public float width, height;
    public float y = 1, x = 1;
    public float offsetX, offsetY;

    @Override
    public void setVisible(boolean visible) {
    }

    /**
     * Only x and y are set, so width and height stay 0 and the scales stay 1.
     */
    public static Sprite fromPoints(float p1X, float p1Y, float p2X,
            float p2Y) {
        Sprite v = new Sprite();
        v.x = p2X - p1X;
        v.y = p2Y - p1Y;
        return v;
    }

    @Override
    public void setRotation(float angle) {
    }

    @Override
    public float getScaledHeight() {
        return height * scaleY;
    }

    @Override
    public float getScaledWidth() {
        return width * scaleX;
    }

    /**
     * The offset is added before the cast truncates toward zero, so y 2.7 with offsetY 0.5 gives
     * 3.
     */
    @Override
    public int getY() {
        return (int) (y + offsetY);
    }

    @Override
    public int getX() {
        return (int) (x + offsetX);
    }

    /**
     * Divides x and y by their length, so (3, 4) becomes (0.6, 0.8).
     */
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        length = 1.0f / length;   // take the reciprocal

        x *= length;
        y *= length;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public int getHeight() {
        return (int) height;
    }

    @Override
    public int getWidth() {
        return (int) width;
    }

    /**
     * Changes the passed sprite itself and returns that same instance.
     */
    public static Sprite scale(Sprite v, float scale) {
        v.x = v.x * scale;
        v.y = v.y * scale;
        return v;
    }
}
