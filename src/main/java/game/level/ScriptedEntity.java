package game.level;

import app.collision.Entity;

/**
 * An entity of a cut-scene: while a cut-scene runs (inCutscene) the hero's action button works the scripted entity
 * it touches instead of its own actions.
 */
public abstract class ScriptedEntity extends Entity {

    public static boolean inCutscene;

    public abstract boolean canAct();

    public abstract void act();
}
