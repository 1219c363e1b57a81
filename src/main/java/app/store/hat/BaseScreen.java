package app.store.hat;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Screen;

/**
 * A page of the store: a row of items that a drag scrolls sideways and that settle back into place once let go.
 * The store hands the page the frame, the touches (pointer, x, y) and its showing; refresh() brings the items' labels
 * up to date after a purchase or new prices.
 */
public class BaseScreen {

    public static final int NONE = -999;

    /** the items of the page shown and the x each rests at */
    public static HatItem[] items;
    public static float[] restX;

    public int id;
    public Screen backScreen;
    /** the pointer that holds the row, NONE when none */
    public int pressedId = NONE;
    public int lastTouch;
    public int scrollDistance;
    /** how far the row is scrolled from its resting place */
    public float offset;

    public BaseScreen(int id, Screen backScreen) {
        this.id = id;
        this.backScreen = backScreen;
    }

    public static void setItems(HatItem[] pageItems) {
        items = pageItems;
        restX = new float[pageItems.length];
        for (int i = 0; i < pageItems.length; i++) {
            restX[i] = pageItems[i].drawer.skeleton.getX();
        }
    }

    public static void releaseAtlases() {
        items = null;
        restX = null;
        HatItem.reset();
    }

    /** moves the row with the pointer */
    public void dragItems(int x, int y, HatItem[] row) {
        int dx = x - lastTouch;
        lastTouch = x;
        scrollDistance += Math.abs(dx);
        offset += dx;
        moveItems(row);
    }

    /** eases the row back to its resting place */
    public void settleItems(HatItem[] row, float speed) {
        if (offset == 0) {
            return;
        }
        offset -= offset * speed;
        if (Math.abs(offset) < 1) {
            offset = 0;
        }
        moveItems(row);
    }

    public void moveItems(HatItem[] row) {
        if (row != items || restX == null) {
            return;
        }
        for (int i = 0; i < row.length; i++) {
            row[i].drawer.skeleton.setX(restX[i] + offset);
        }
    }

    public void draw(PolygonSpriteBatch batch) {
    }

    public void update() {
    }

    /** the page is shown */
    public void onShow() {
    }

    /** the page's back button: the items leave */
    public void onSelect() {
    }

    public void refresh() {
    }

    public void onTouchDown(int pointer, int x, int y) {
    }

    public void onTouchUp(int pointer, int x, int y) {
    }

    public void onDrag(int pointer, int x, int y) {
    }

    /** the page is left */
    public void onLeave() {
    }

    public void dispose() {
    }
}
