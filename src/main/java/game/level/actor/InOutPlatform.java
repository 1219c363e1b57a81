/*
 * The platform starts out, with outTimer running. Each move runs the path movement of the
 * superclass first, then ticks the timer of the current state. When that timer fires, the platform
 * switches state, plays the in or out transition once and starts the other timer. onStateEnd then
 * loops the idle animation of the new state, and canCarry follows out.
 */
package game.level.actor;

import app.collision.AnimationState;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameConfig;

/**
 * A platform of the level's theme that slides in (gone, it carries nothing) and out again in turn, staying out for
 * outTime and in for inTime seconds (map attributes).
 */
public class InOutPlatform extends PathFollowPlatform {

    public boolean out = true;
    public FrameTimer outTimer;
    public FrameTimer inTimer;

    public InOutPlatform(float x, float y, StringMap<String, String> properties) {
        super(x, y, 0, properties);
        // The times are seconds from the map, 2 for each when absent. With outTime 3 and inTime 1
        // a full cycle takes about 4 seconds.
        outTimer = new FrameTimer(Float.parseFloat(properties.getOrDefault("outTime", "2")));
        inTimer = new FrameTimer(Float.parseFloat(properties.getOrDefault("inTime", "2")));
        outTimer.start();
    }

    @Override
    public void initAnimation() {
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.inOutPlatformAtlas, Assets.inOutPlatformData));
        animState.setAnimation(GameConfig.animOutIdle, true, -1);
    }

    @Override
    public boolean canCarry() {
        return out;
    }

    @Override
    public void move() {
        super.move();
        // Only the timer of the current state is ticked, and each timer is stopped before the
        // other one starts.
        if (out && outTimer.tick()) {
            outTimer.stop();
            out = false;
            animState.setAnimation(GameConfig.animIn, true, 1);
            inTimer.start();
        } else if (!out && inTimer.tick()) {
            inTimer.stop();
            out = true;
            animState.setAnimation(GameConfig.animOut, true, 1);
            outTimer.start();
        }
    }

    @Override
    public void onStateEnd(int animId) {
        // The idle animation is chosen from the state at the time the transition ends, so it
        // always matches the state that transition led to.
        animState.setAnimation(out ? GameConfig.animOutIdle : GameConfig.animInIdle, true, -1);
    }
}
