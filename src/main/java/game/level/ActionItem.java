package game.level;

import app.collision.Button;

/**
 * A thing the remote or controller can focus on the current screen: a button, or a bounding box of a menu skeleton
 * (named by its attachment). Its area is centred on (x, y).
 */
public class ActionItem {

    public String name;
    /**
     * x and y are the centre of the area, not its corner.
     */
    public float x, y, width, height;
    public Button button;
    /**
     * Hidden items are skipped by focus moves and are not drawn.
     */
    public boolean visible = true;

    public ActionItem(String name, float x, float y, float width, float height) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** widens or heightens the item's focus area (the pause screen's quit box) */
    public void scaleArea(float scaleX, float scaleY) {
        // The centre stays put, so the area grows evenly on both sides.
        width *= scaleX;
        height *= scaleY;
    }

    @Override
    public String toString() {
        return name;
    }
}
