/*
 * Wraps a Spine skeleton, its mix data and its animation state, and plays animations by numeric
 * id. It counts down a finite number of plays and tells the owner when the last one ends. It also
 * forwards keyed events to the owner. Each update advances the state by the frame time, poses the
 * skeleton, moves it to the owner's position and recomputes its bones. The static draw methods
 * share one renderer.
 */
package game.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.collision.AssetBundleManager;
import app.collision.GameObject;
import app.collision.Vector2;

/**
 * A Spine skeleton with its animation state. Animations are named by the ids of DialogManager's name registry; the
 * owner (a Drawable) hears when a finite animation ends and the events keyed in the animations. The skeleton of a
 * map object stands at the object's position; the game's y axis points down, so skeletons are drawn flipped in y.
 */
public class SkeletonDrawer {

    /**
     * One renderer for every skeleton, used by both draw methods.
     */
    public static SkeletonRenderer renderer = new SkeletonRenderer();

    /**
     * If the owner is a Drawable it gets end and event callbacks, and if it is a GameObject with a
     * position update moves the skeleton there.
     */
    public Object owner;
    public Skeleton skeleton;
    public AnimationState animState;
    public AnimationStateData stateData;
    /**
     * Stays -1 until the first animation is played.
     */
    public int currentAnim = -1;
    /**
     * Plays still to go: -1 means for ever, and a positive count drops by one each time an
     * animation completes.
     */
    public int loopsLeft;
    public float scale = 1;

    public SkeletonDrawer(Object owner, TextureAtlas atlas, SkeletonData data) {
        this.owner = owner;
        init(data);
    }

    /**
     * The same as the constructor above, with the last two arguments in the other order.
     */
    public SkeletonDrawer(Object owner, SkeletonData data, TextureAtlas atlas) {
        this(owner, atlas, data);
    }

    public SkeletonDrawer(Object owner, String atlasPath, String jsonPath) {
        this.owner = owner;
        TextureAtlas atlas = Bitmap2.getRegion(atlasPath);
        SkeletonData data;
        // A .skel path is read as binary. Any other path is read as JSON, and if that throws, the
        // same path with its extension replaced is read as binary, so "hero.json" falls back to
        // "hero.skel".
        if (jsonPath.endsWith(".skel")) {
            data = new SkeletonBinary(atlas).readSkeletonData(AssetBundleManager.getBundleFile(jsonPath));
        } else {
            try {
                data = new SkeletonJson(atlas).readSkeletonData(AssetBundleManager.getBundleFile(jsonPath));
            } catch (RuntimeException e) {
                String skel = jsonPath.substring(0, jsonPath.lastIndexOf('.')) + ".skel";
                data = new SkeletonBinary(atlas).readSkeletonData(AssetBundleManager.getBundleFile(skel));
            }
        }
        init(data);
    }

    private void init(SkeletonData data) {
        skeleton = new Skeleton(data);
        skeleton.setFlipY(true);
        stateData = new AnimationStateData(data);
        animState = new AnimationState(stateData);
        animState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // Only positive counts are counted down, so endless animations never report an
                // end. With 3 plays, the third completion brings the count to 0, stops the looping
                // and reports currentAnim to the owner.
                if (loopsLeft > 0 && --loopsLeft == 0) {
                    entry.setLoop(false);
                    if (SkeletonDrawer.this.owner instanceof Drawable) {
                        ((Drawable) SkeletonDrawer.this.owner).onStateEnd(currentAnim);
                    }
                }
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                // The event's int, float and string are passed on unchanged.
                if (SkeletonDrawer.this.owner instanceof Drawable) {
                    ((Drawable) SkeletonDrawer.this.owner).onEvent(event.getInt(), event.getFloat(), event.getString());
                }
            }
        });
        // Computes the bones once so the skeleton has a pose before its first update.
        skeleton.updateWorldTransform();
    }

    /** plays the animation looping, or once */
    public void setAnimation(int animId, boolean loop) {
        // Looping maps to -1 (for ever) and once maps to 1.
        playAnimation(animId, loop ? -1 : 1);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(DialogManager.b(name), loop);
    }

    /** plays the animation the given number of times (-1: for ever) */
    public void playAnimation(int animId, int loops) {
        currentAnim = animId;
        loopsLeft = loops;
        // Any count other than 1 is set to loop in Spine, and the listener stops it. A count of 0
        // is never counted down, so it loops for ever.
        animState.setAnimation(0, DialogManager.nameOf(animId), loops != 1);
    }

    public void setMix(int fromId, int toId, float duration) {
        // The mix time applies when changing from the first animation to the second.
        stateData.setMix(DialogManager.nameOf(fromId), DialogManager.nameOf(toId), duration);
    }

    public void setSpeed(float speed) {
        animState.setTimeScale(speed);
    }

    public float getSpeed() {
        return animState.getTimeScale();
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Scaling the root bone scales the whole skeleton.
        skeleton.getRootBone().setScale(scale);
    }

    public void update() {
        // Falls back to 1/60 of a second while Gdx.graphics is not set.
        float delta = Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1 / 60f;
        animState.update(delta);
        animState.apply(skeleton);
        if (owner instanceof GameObject && ((GameObject) owner).position != null) {
            skeleton.setPosition(((GameObject) owner).position.x, ((GameObject) owner).position.y);
        }
        // Must come after setPosition, or the bones would be drawn at the old position.
        skeleton.updateWorldTransform();
    }

    public void updateWorldTransform() {
        skeleton.updateWorldTransform();
    }

    /** back to the setup pose, the current animation applied again */
    public void refresh() {
        // Clears what earlier animations left on the bones before the current state is applied
        // again.
        skeleton.setToSetupPose();
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    public static void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
        renderer.draw(batch, skeleton);
    }

    /** draws the skeleton of a world object, shifted by the camera offset */
    public static void draw(PolygonSpriteBatch batch, Skeleton skeleton, Vector2 offset) {
        float x = skeleton.getX();
        float y = skeleton.getY();
        // The skeleton is moved into screen space only for drawing and then put back. A skeleton
        // at x 500 with offset 200 is drawn at 300 and returns to 500.
        skeleton.setPosition(x - offset.x, y - offset.y);
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
        skeleton.setPosition(x, y);
        skeleton.updateWorldTransform();
    }
}
