package app.game.level.dialog;

import game.graphics.ObjectList;

/** The offer popups (dynamic store packs) waiting over the main menu, the first one showing. */
public class DialogQueue {

    public static ObjectList<DialogPanel> panels = new ObjectList<DialogPanel>();
}
