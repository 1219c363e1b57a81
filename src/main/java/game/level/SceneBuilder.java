package game.level;

import app.collision.GameObject;

/** The scene of the level view: the object it is built around (the hero, or the debug cursor) and the lava state. */
public class SceneBuilder {

    public static GameObject followTarget;

    /** set while a switch holds the lava raised */
    public static boolean raised;

    public static void attach(GameObject target) {
        followTarget = target;
    }

    public static void reset() {
        followTarget = null;
        raised = false;
    }
}
