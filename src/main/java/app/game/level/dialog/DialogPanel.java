package app.game.level.dialog;

import app.collision.Button;
import app.dynamicconfig.iap.StorePack;
import game.graphics.SkeletonDrawer;

/**
 * An offer popup of the main menu for a dynamic store pack: its skeleton, its close button. A touch on the close
 * button, or the back key (a touch at 0,0), minimizes the pack and shows the next popup of the queue.
 */
public class DialogPanel {

    /** the popup showing */
    public static DialogPanel current;

    public StorePack pack;
    public SkeletonDrawer drawer;
    public Button closeButton;

    public StorePack getPack() {
        return pack;
    }

    public void onTouch(int x, int y) {
        if ((x == 0 && y == 0) || (closeButton != null && closeButton.contains(x, y))) {
            pack.state = StorePack.PackState.MINIMIZED;
            DialogQueue.panels.remove(this);
            current = DialogQueue.panels.size() > 0 ? DialogQueue.panels.get(0) : null;
        }
    }
}
