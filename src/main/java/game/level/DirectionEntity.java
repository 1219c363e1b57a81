package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;

/**
 * An arrow of the scenery pointing the hero the way to go, turned by the map's rotation.
 */
public class DirectionEntity extends Entity {

    public DirectionEntity(float x, float y, float rotation, float[] scale) {
        type = 482;
        position = new Vector2(x, y);
        this.rotation = rotation;
        scaleX = scale[0];
        scaleY = scale[1];
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.directionPointerAtlas, Assets.directionPointerData));
        animState.drawer.skeleton.getRootBone().setRotation(-rotation);
        animState.setAnimation(GameConfig.animPointer4, true, -1);
    }
}
