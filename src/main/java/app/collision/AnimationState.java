package app.collision;

import game.graphics.SkeletonDrawer;

/**
 * The animation of an object: its SkeletonDrawer and the id of the animation it plays. An animation is started at most
 * once unless the restart is forced; it loops the given number of times (-1: for ever).
 */
public class AnimationState {

    public Object owner;
    public SkeletonDrawer drawer;
    public int current = -1;
    /** how many times the current animation was asked to play (-1: for ever) */
    public int loops;

    public AnimationState(Object owner, SkeletonDrawer drawer) {
        this.owner = owner;
        this.drawer = drawer;
    }

    public void setAnimation(int animId, boolean restart, int loops) {
        if (!restart && animId == current) return;
        current = animId;
        this.loops = loops;
        drawer.playAnimation(animId, loops);
    }

    /** the animation's run in the current frame (see Track) */
    public final Track track = new Track();

    public void update() {
        if (track.advanced) return;
        track.advanced = track.stopped;
        drawer.update();
    }

    /**
     * one frame of the animation, as update(): the objects that tick their animation by this name (the ad egg, the
     * timed effects, the reward pickup; the hero's three-tick warm-ups) need its time to pass and its end reported
     */
    public void apply() {
        drawer.update();
    }

    /** back to the setup pose with the current animation applied again */
    public void refresh() {
        drawer.refresh();
    }

    public float getWidth() {
        return drawer.skeleton.getData().getWidth() * drawer.scale;
    }

    public float getHeight() {
        return drawer.skeleton.getData().getHeight() * drawer.scale;
    }

    /**
     * A state that several objects share (the lava pieces all animate GameplayScreen's lava skeletons) is stopped
     * before each frame's update (GameplayScreen.stopAllEffects): it then advances once in that frame, by the first
     * object that updates it, however many share it.
     */
    public static final class Track {
        public boolean stopped;
        public boolean advanced;

        public void stop() {
            stopped = true;
            advanced = false;
        }
    }
}
