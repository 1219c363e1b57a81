/*
 * Base for input sources; each one turns raw key or pointer events into calls on its
 * ControlListener. The static editMode flag is shared by every controller, and the shouldAnchor
 * hook does nothing unless a subclass overrides it.
 */
package app.input;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class InputController {

    /**
     * Shared by all controllers; the touch controller uses it to switch between playing and moving
     * its buttons.
     */
    public static boolean editMode = false;

    public int layer;

    public ControlListener listener;

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    public abstract void keyDown(int keyCode);

    public abstract void keyUp(int keyCode);

    public abstract void pointerDown(final int index, final int x, final int y);

    public abstract void pointerUp(final int index, final int x, final int y);

    public abstract void pointerDrag(final int index, final int x, final int y);

    public abstract void onRelease();

    public abstract void paintAnchorLabel(PolygonSpriteBatch g);

    /**
     * Resets only editMode; the static method of the same name in TouchControls hides this one and
     * clears other flags.
     */
    public static void clampToEdges() {
        editMode = false;
    }

    public void shouldAnchor() {

    }

    public abstract void clearLinked();
}
