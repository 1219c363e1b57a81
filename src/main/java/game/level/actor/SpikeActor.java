package game.level.actor;

import app.collision.AnimationState;
import app.collision.Entity;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;

/**
 * A hazard moving along its path: kind 0 a spiked platform, 1/2/3 the saw blades A/B/C, which spin. It hurts the
 * hero touching it (the hero reads the damage of a hostile entity) and carries nothing.
 */
public class SpikeActor extends PathFollowPlatform {

    public static final String[] ANIMATIONS = {"spikePlatform", "sawBladeA", "sawBladeB", "sawBladeC"};

    public int kind;

    public SpikeActor(float x, float y, float z, float[] scale, int kind, StringMap<String, String> properties) {
        super(x, y, z, properties);
        this.kind = kind;
        animState.setAnimation(DialogManager.b(ANIMATIONS[kind]), true, -1);
        scaleX = scale[0];
        scaleY = scale[1];
        animState.drawer.skeleton.getRootBone().setScale(scaleX, scaleY);
        hostile = true;
        damage = 1;
        type = 332;
    }

    @Override
    public void initAnimation() {
        Assets.loadSpike(false);
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.spikeAtlas, Assets.spikeData));
    }

    @Override
    public boolean canCarry() {
        return false;
    }

    @Override
    public void move() {
        super.move();
        if (kind != 0) {
            rotation = (rotation + 10.0f) % 360.0f;
            animState.drawer.skeleton.getRootBone().setRotation(rotation);
        }
    }

    @Override
    public boolean onCollide(Entity other) {
        return false;
    }
}
