/*
 * Animates a skeleton-drawn level sprite, moves it with an optional steering behavior and carries
 * an attached collider along with it. The constructor reads its rotation and the speedMultiplier
 * and hide properties, then starts the default animation. Each update scales, flips, places and
 * rotates the skeleton, then shifts the collider by the entity's displacement. move turns the
 * sprite around its parent and applies the same offset to the collider. addCollider attaches the
 * collider and records its position, which reset later restores.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Collider3;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class FollowSprite extends Entity
{
    /**
     * Collider position captured in addCollider; reset returns the tracker here.
     */
    public Vector2 anchor;
    public Collider3 tracker;
    public float scale;
    public int mode;
    public Vector2 startPosition;
    public float initialRotation;
    public boolean hidden;
    public int step;
    public float speedMultiplier;
    /**
     * Hold the absolute size only during construction, then root-bone scale factors.
     */
    public float width, height;

    public FollowSprite(float[] pos, float[] size, float[] rot, float[] trackerPos, StringMap<String, String> props) {
        super();
        this.mode = 0;
        this.scale = 1.0f;
        this.step = 1;
        this.anchor = new Vector2();
        this.type = 498;
        this.position = new Vector2(pos[0], pos[1]);
        this.attributes = props;
        this.velocity = new Vector2();
        this.startPosition = new Vector2(this.position.x, this.position.y);
        this.width = Math.abs(size[0]);
        this.height = Math.abs(size[1]);
        this.rotation = rot[2];
        this.initialRotation = rot[2];
        this.speed = 1.0f;
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.treadmillData, Assets.treadmillAtlas));
        this.speedMultiplier = Float.parseFloat(props.getOrDefault("speedMultiplier", "1"));
        this.playAnimation();
        this.hidden = Boolean.parseBoolean(props.get("hide"));
        this.animState.update();
        // Width and height are reused as skeleton scale factors from here on.
        this.width = Math.abs(trackerPos[0] - trackerPos[2]) / 300.0f;
        this.height = Math.abs(trackerPos[1] - trackerPos[3]) / 45.0f;
    }

    public void applyMovement() {
        // The behavior returns the new velocity, which is then scaled twice: velocity 2,0 with
        // scale 1 and speed 0.5 moves x by 1.
        this.velocity = this.behavior.steer(this.position, this.velocity, this.speed, this.mode);
        this.position.x += this.velocity.x * this.scale * this.speed;
        this.position.y += this.velocity.y * this.scale * this.speed;
    }

    public final void playAnimation() {
        final AnimationState animState = this.animState;
        final int animDefault = GameConfig.animDefault;
        animState.setAnimation(animDefault, false, -1);
    }

    public void updateTracker() {
        try {
            // Nothing is moved until addCollider has supplied a tracker.
            if (this.tracker != null) {
                this.tracker.moveBy(this.displacement.x, this.displacement.y);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void move(final float dx, final float dy, final float dt) {
        super.move(dx, dy, dt);
        // dt is added straight to the rotation, so here it acts as an angle step.
        super.rotation += dt;
        // Offset produced by rotating this sprite around the leader by dt.
        final float rotatedX = MathUtils.rotateX(super.parent.position.x, super.parent.position.y, this.position.x, this.position.y, dt);
        final float rotatedY = MathUtils.rotateY(super.parent.position.x, super.parent.position.y, this.position.x, this.position.y, dt);
        final float rotDx = rotatedX - this.position.x;
        final float rotDy = rotatedY - this.position.y;
        // Total tracker offset is the translation plus the shift caused by orbiting the parent.
        final float moveX = dx + rotDx;
        final float moveY = dy + rotDy;
        if (this.tracker != null) {
            try {
                this.tracker.moveBy(moveX, moveY);
                // The tracker is turned only when a nonzero angle step was applied.
                if (dt != 0.0f) {
                    this.tracker.rotateAround(this.position, super.rotation);
                }
            }
            catch (Exception ex) {
                Log2.log(".................... +" + super.name);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCommand(final SwitchEntity switchObj, final String key, final float value) {
        if (key.equals("speedMultiplier")) {
            this.speedMultiplier = value;
            // Uses the same formula as addCollider, so -1.5 gives angle -3; this branch expects a
            // tracker to be attached already.
            this.tracker.angle = this.speedMultiplier * 2.0f;
            // Restarts the default animation after the multiplier changes.
            this.playAnimation();
        }
        else if (key.equals("speed")) {
            this.speed = value;
        }
    }

    @Override
    public void render(final PolygonSpriteBatch canvas, final Vector2 offset) {
        // The behavior draws first, so the skeleton appears on top of it.
        if (this.behavior != null) {
            this.behavior.draw(canvas, offset);
        }
        if (!this.hidden) {
            SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, offset);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Restoration happens between beginFrame and endFrame, like a normal update.
        this.beginFrame();
        super.rotation = this.initialRotation;
        this.position.x = this.startPosition.x;
        this.position.y = this.startPosition.y;
        if (this.tracker != null) {
            // Puts the tracker back where it was when attached, unrotated.
            this.tracker.setPosition(this.anchor.x, this.anchor.y);
            this.tracker.setRotation(0.0f);
        }
        if (this.behavior != null) {
            // Reattaches the behavior to this sprite with -1 as its argument.
            this.behavior.attach(this, -1);
        }
        super.endFrame();
    }

    @Override
    public void update() {
        this.beginFrame();
        this.animState.drawer.skeleton.getRootBone().setScale(this.width, this.height);
        // A negative multiplier mirrors the skeleton horizontally.
        this.animState.drawer.skeleton.setFlipX(this.speedMultiplier < 0.0f);
        if (this.behavior != null) {
            this.applyMovement();
        }
        this.animState.drawer.skeleton.setX(this.position.x);
        this.animState.drawer.skeleton.setY(this.position.y);
        float angle = super.rotation;
        if (this.speedMultiplier < 0.0f) {
            // The angle is negated so a mirrored skeleton turns the same way on screen.
            angle = -angle;
        }
        this.animState.drawer.skeleton.getRootBone().setRotation(angle);
        this.animState.drawer.update();
        super.endFrame();
        // Runs after endFrame so the tracker follows the displacement of this frame.
        this.updateTracker();
    }

    public void addCollider(final Collider3 tracker) {
        this.tracker = tracker;
        tracker.active = true;
        // Sets bit 0x2000 on the collider without touching its other flags.
        tracker.flags |= 0x2000;
        this.tracker.angle = this.speedMultiplier * 2.0f;
        // Anchor stores the attach-time position used later by reset.
        this.anchor.x = this.tracker.position[0];
        this.anchor.y = this.tracker.position[1];
        this.playAnimation();
    }

    @Override
    public void deallocate() {
    }

    public void onAnimationEvent(final int eventId) {
    }

    public void onEffectEvent(final int eventId, final float value, final String name) {
    }

    @Override
    public boolean onCollide(final Entity entity) {
        return false;
    }
}
