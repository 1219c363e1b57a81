/*
 * Builds a looping decoration from one of three skeletons chosen by kind. Each frame it pushes its
 * scale onto the root bone and, for the kind that has an eyes bone, moves that bone toward the
 * hero. The entity's own update and the tint follow.
 */
package game.level;

import com.esotericsoftware.spine.Bone;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * A living decoration: kind 0 the mushroom whose eyes follow the hero, 1 rabbits, 2 a bunny. It loops its animation.
 */
public class AnimalDeco extends Entity {

    public int kind;
    public Bone eyes;

    public AnimalDeco(float[] position, float[] scale, StringMap<String, String> properties, int kind) {
        type = 482;
        this.kind = kind;
        this.position = new Vector2(position[0], position[1], position[2]);
        scaleX = scale[0];
        // Only the horizontal scale keeps its sign; a negative vertical scale is made positive.
        scaleY = Math.abs(scale[1]);
        SkeletonDrawer drawer;
        if (kind == 0) {
            drawer = new SkeletonDrawer(this, Assets.mushroomAtlas, Assets.mushroomData);
            eyes = drawer.skeleton.findBone("eyes");
        } else if (kind == 1) {
            drawer = new SkeletonDrawer(this, Assets.rabbitsAtlas, Assets.rabbitsData);
        } else {
            drawer = new SkeletonDrawer(this, Assets.bunnyAtlas, Assets.bunnyData);
        }
        animState = new AnimationState(this, drawer);
        animState.setAnimation(GameConfig.animAnimation, true, -1);
    }

    @Override
    public void update() {
        animState.drawer.skeleton.getRootBone().setScale(scaleX, scaleY);
        if (eyes != null && GameplayScreen.player != null) {
            float angle = (float) MathUtils.reverseAngle(position, GameplayScreen.player.position);
            // The eyes move on an ellipse 5 across and 4 tall around the bone's origin; an angle
            // of 0 puts them at x 5, y 0.
            eyes.setX(MathUtils.cosDeg(angle) * 5);
            eyes.setY(MathUtils.sinDeg(angle) * 4);
        }
        super.update();
        // Applied after super.update, so the tint is set on the skeleton after the entity's own
        // update each frame.
        if (tintColor != null) {
            animState.drawer.skeleton.setColor(tintColor);
        }
    }
}
