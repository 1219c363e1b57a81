/*
 * Builds a tutorial panel skeleton at the map position, with the map's scale applied to its root
 * bone. It loops the animation named by the animToSet attribute, or "animation" when the attribute
 * is absent.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * A tutorial panel of the level showing a hint animation (the map attribute animToSet names it).
 */
public class TutorialEntity extends Entity {

    public TutorialEntity(float x, float y, float[] scale, StringMap<String, String> properties) {
        type = 482;
        position = new Vector2(x, y);
        scaleX = scale[0];
        scaleY = scale[1];
        // The panel assets must be loaded before the drawer is built from them.
        Assets.loadTutorialPanel();
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.tutorialPanelAtlas, Assets.tutorialPanelData));
        animState.drawer.skeleton.getRootBone().setScale(scaleX, scaleY);
        animState.setAnimation(DialogManager.b(properties.getOrDefault("animToSet", "animation")), true, -1);
    }
}
