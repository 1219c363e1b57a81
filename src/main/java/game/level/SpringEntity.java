/*
 * A Spine-drawn spring in the level, built from a springType of 0, 1 or 2 plus map properties that
 * set scale and force. Each update pushes the scale to the root bone, advances the animation and
 * collider, and lets the type 305 and 355 springs fall and rest on map colliders. A type 100
 * collision sets collisionFlag; enterJumpOverState starts the jump clip, onStateEnd returns to
 * idle, and animation events play the sound and effect.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.ErrorHandler;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

public class SpringEntity extends Entity {
    public float force = 1.0f;
    public int springType;
    public Bone bone;
    public boolean landed;
    public int jumpAnim;
    public int idleAnim;
    public float scale = 1, bounceSpeed;
    public boolean collisionFlag, spawned;
    public float displayOffsetX, displayOffsetY;

    public SpringEntity(float x, float y) {
        this.position = new Vector2(x, y);
        this.velocity = new Vector2(0, 0);
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 pos) {
        // The tint is set after the skeleton is drawn, so a changed tintColor shows from the next
        // frame.
        SkeletonDrawer.draw(canvas, animState.drawer.skeleton, pos);
        if (this.tintColor != null) {
            this.animState.drawer.skeleton.setColor(this.tintColor);
        }

        this.collider.draw(canvas, pos);

        if(this.behavior != null) this.behavior.draw(canvas, pos);
    }

    @Override
    public void update() {
        // landed is set by the animation event hook and lasts only until the next update.
        if (this.landed) {
            this.landed = false;
        }
        // springType 0 and 2 carry these codes; the tyre (code 330) does not fall.
        if (type == 305 || type == 355) {
            applyGravity();
            snapToGround();
        }

        // Applied every frame so a scale read from the properties reaches the drawn skeleton.
        bone.setScale(scale);
        this.animState.update();
        this.collider.update();
    }

    public boolean isInState() {
        return animState.current == jumpAnim;
    }

    public void applyGravity() {
        if (onGround) {
            return;
        }
        velocity.y += 0.5f;
        position.y += velocity.y;
    }

    public void snapToGround() {
        GameMap map = GameplayScreen.gameWorld;
        // Probes at the collider's edge (centre plus half the height), moved on by this frame's
        // velocity; no collider there means the spring is airborne.
        Collider3 target = map.colliderAt(position.x, position.y + collider.getHeight() / 2f + velocity.y);

        if (target == null) {
            onGround = false;
            return;
        }

        float[] heights = target.getVerticalCrossings(position.x, position.y + collider.getHeight() / 2f);
        int index = MathUtils.nearestIndex(heights, position.y + collider.getHeight() / 2f);
        // The centre becomes the nearest crossing minus half the height, rounded up: crossing 200
        // and height 40 give 180.
        position.y = (float) Math.ceil(heights[index] - collider.getHeight() / 2f);
        onGround = true;
    }

    public void enterJumpOverState() {
        // Returns early so repeated calls during the jump do not restart the clip.
        if (animState.current == jumpAnim) {
            return;
        }
        Log2.debug(".......setStateJumpOver");

        animState.setAnimation(jumpAnim, true, 1);
    }

    @Override
    public void onStateEnd(int s) {
        if (s == jumpAnim) {
            animState.setAnimation(idleAnim, false, -1);
        }
    }

    @Override
    public void onEvent(int stat, GameObject oE) {
    }

    @Override
    public boolean onCollide(Entity oA) {
        // Counts only a type 100 entity, and only while not jumping and with a behavior attached;
        // the method returns false in every case.
        if(oA.type == 100 && animState.current != jumpAnim && behavior != null) {
            collisionFlag = true;
        }
        return false;
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void onEvent(int event, float timeSec, String id) {
        // Each animation event marks landed, starts sound code600 unless it is already playing,
        // and spawns the tyre-jump effect at the spring.
        landed = true;
        if (!SoundPlayer.isPlaying(GameConfig.code600)) {
            SoundPlayer.play(GameConfig.code600);
        }

        StrikeEffect.createAtScaled(StrikeEffect.TYRE_JUMP_SFX, position.x, position.y, 1, this, false, 0, 5f);
    }

    public void onPathEnd() {
        Log2.debug("Player At End Of Path");
    }

    public SpringEntity(float x, float y, int springType, float bounceTest, StringMap<String, String> properties) {
        this(x, y);

        // Any other springType only reports a warning.
        switch (springType) {
            case 0:
                type = 305;
                spawned = true;
                animState = new AnimationState(this, new SkeletonDrawer(this, Assets.mushroomSpringAtlas, Assets.mushroomSpringData));
                animState.setAnimation(GameConfig.animIdle3Plain, false, -1);
                jumpAnim = GameConfig.animJump;
                idleAnim = GameConfig.animIdle3Plain;
                break;
            case 1:
                type = 330;
                spawned = true;
                animState = new AnimationState(this, new SkeletonDrawer(this, Assets.tyreAtlas, Assets.tyreData));
                animState.setAnimation(GameConfig.animIdle5, false, -1);
                jumpAnim = GameConfig.animBouncingTyre;
                idleAnim = GameConfig.animIdle5;
                displayOffsetX = -20;
                break;
            case 2:
                type = 355;
                spawned = true;
                animState = new AnimationState(this, new SkeletonDrawer(this, Assets.jumperSpringAtlas, Assets.jumperSpringData));
                animState.setAnimation(GameConfig.animIdle4, false, -1);
                jumpAnim = GameConfig.animJumper;
                idleAnim = GameConfig.animIdle4;
                break;
            default:
                ErrorHandler.reportWarning("Specify spring type");
                break;
        }

        // Created after the switch so the tyre's displayOffsetX of -20 is passed in.
        this.collider = new Collider2(this, displayOffsetX, displayOffsetY);
        this.bone = this.animState.drawer.skeleton.getRootBone();
        this.attributes = properties;

        // Optional float properties; absent keys keep scale 1 and force 1.
        if (properties.contains("scale")) {
            this.scale = Float.parseFloat(properties.get("scale"));
        }

        if (properties.contains("force")) {
            this.force = Float.parseFloat(properties.get("force"));
        }

        // Only the tyre keeps bounceTest, and only when its magnitude is above 10: 12 stays 12,
        // and -5 becomes 0.
        if(springType == 1) this.bounceSpeed = Math.abs(bounceTest) > 10 ? bounceTest : 0;
        this.springType = springType;
        this.collider.bounds.setScale(scale, scale);
        this.collider.setLayer("springLayer");
        SoundPlayer.init();
    }
}
