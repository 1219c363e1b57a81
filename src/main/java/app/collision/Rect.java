package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;

/** An axis-aligned rectangle of the game world, kept as its four edges (y grows downwards). */
public class Rect {

    public float left;
    public float top;
    public float right;
    public float bottom;

    /** The scale last given to setScale, so that a new scale replaces it instead of adding to it. */
    public float scaleX = 1;
    public float scaleY = 1;

    public Rect() {
    }

    public Rect(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public void set(float x, float y, float width, float height) {
        left = x;
        top = y;
        right = x + width;
        bottom = y + height;
    }

    public void set(Rect other) {
        left = other.left;
        top = other.top;
        right = other.right;
        bottom = other.bottom;
    }

    public float getX() {
        return left;
    }

    public float getY() {
        return top;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getMinX() {
        return Math.min(left, right);
    }

    public float getMaxX() {
        return Math.max(left, right);
    }

    public float getMinY() {
        return Math.min(top, bottom);
    }

    public float getMaxY() {
        return Math.max(top, bottom);
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    public float getCenterX() {
        return (left + right) / 2;
    }

    public float getCenterY() {
        return (top + bottom) / 2;
    }

    /** Moves the left edge to x, keeping the width. */
    public void setLeft(float x) {
        right = x + getWidth();
        left = x;
    }

    /** Moves the top edge to y, keeping the height. */
    public void setTop(float y) {
        bottom = y + getHeight();
        top = y;
    }

    public void setWidth(float width) {
        right = left + width;
    }

    public void setHeight(float height) {
        bottom = top + height;
    }

    /** Scales the rectangle about its centre by the given factors. */
    public void setSize(float factorX, float factorY) {
        float cx = getCenterX(), cy = getCenterY();
        float halfW = getWidth() * factorX / 2, halfH = getHeight() * factorY / 2;
        left = cx - halfW;
        right = cx + halfW;
        top = cy - halfH;
        bottom = cy + halfH;
    }

    /** Gives the rectangle the scale (sx, sy) about its centre, replacing the scale it had. */
    public void setScale(float sx, float sy) {
        setSize(sx / scaleX, sy / scaleY);
        scaleX = sx;
        scaleY = sy;
    }

    /** Multiplies width and height, keeping the top left corner. */
    public void scale(float sx, float sy) {
        right = left + getWidth() * sx;
        bottom = top + getHeight() * sy;
    }

    public void reset() {
        left = top = right = bottom = 0;
        scaleX = scaleY = 1;
    }

    /** Grows the rectangle to contain the other one. */
    public void include(Rect other) {
        left = Math.min(left, other.left);
        top = Math.min(top, other.top);
        right = Math.max(right, other.right);
        bottom = Math.max(bottom, other.bottom);
    }

    @Override
    public Rect clone() {
        Rect copy = new Rect();
        copy.set(this);
        copy.scaleX = scaleX;
        copy.scaleY = scaleY;
        return copy;
    }

    /** Draws the edges, shifted by -offset, with the label at the top left corner. */
    public void drawOutline(PolygonSpriteBatch c, String label, Vector2 offset, int r, int g, int b, int a, float lineWidth) {
        float x0 = left - offset.x, y0 = top - offset.y, x1 = right - offset.x, y1 = bottom - offset.y;
        int w = Math.max(1, Math.round(lineWidth));
        Bitmap2.drawLine(c, x0, y0, x1, y0, w, r, g, b, a);
        Bitmap2.drawLine(c, x1, y0, x1, y1, w, r, g, b, a);
        Bitmap2.drawLine(c, x1, y1, x0, y1, w, r, g, b, a);
        Bitmap2.drawLine(c, x0, y1, x0, y0, w, r, g, b, a);
        if (label != null && Bitmap2.font != null) Bitmap2.font.drawText(label, c, x0 + 2, y0 + 2);
    }

    @Override
    public String toString() {
        return "[" + left + ", " + top + ", " + right + ", " + bottom + "]";
    }
}
