/*
 * Models a thrown projectile entity: its kind picks the sprite and damage, and it starts moving up
 * at 5 units per frame and sideways from the main player's speed and facing. Each update applies
 * gravity, probes the terrain ahead for a floor or wall, drifts sideways and advances the
 * animation. Hitting a qualifying entity or terrain plays a splash sound, spawns a splash effect
 * and sets done, after which update marks it removed. Gravity is a static field, so each new
 * projectile resets it for every live one.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.Animator;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.Frame;
import app.game.player.Player2;

public class Player extends Entity {
    public static float gravity = 0.5f;
    public float bounceFactor;
    public float facing = 1.0f;

    public int bounces = 0;
    public int kind;
    public Animator animator;
    /** the fruit has hit something or played out: it is removed */
    public boolean done;
    public boolean grounded;
    public Player self;

    public Player(float x, float y, int kind, float speedY) {
        this(x, y, kind);
        this.velocity.y = speedY;
    }

    public Player(float x, float y, int kind) {
        this.type = 329;
        this.hidden = false;
        this.position = new Vector2(x, y);
        this.animator = new Animator(this);
        this.velocity = new Vector2();
        if (kind != 0) {
            if (kind == 1) {
                this.animator.addAnimation(new Bitmap2[]{Assets.bigStoneImage}, 600);
                this.damage = 2;
            }
        } else {
            this.animator.addAnimation(Assets.throwableStoneImages, 600);
            this.damage = 1;
        }
        this.animator.addAnimation(Assets.impactEffectImages, 600);
        this.collider = new Collider2(this, 0, 0);
        // Facing is -1 or +1 depending on a flag on Player2 and sets the sign of the start speed
        // and of the drift.
        this.facing = !Player2.createChingzillaRig ? -1.0f : 1.0f;
        this.velocity.y = -5.0f;
        this.kind = kind;
        if (Player2.airborne) {
            // Airborne throws get softer gravity and a slower push: a player speed of 4 gives (4/2
            // + 5) = 7 units per frame, against (4/2 + 10) = 12 on the ground.
            this.bounceFactor = 0.1f;
            gravity = 0.25f;
            this.velocity.x = (GameplayScreen.player.velocity.x / 2.0f + 5.0f) * this.facing;
        } else {
            gravity = 0.5f;
            this.bounceFactor = 0.0f;
            this.velocity.x = (GameplayScreen.player.velocity.x / 2.0f + 10.0f) * this.facing;
        }
        this.self = this;
    }

    public static void resetGravity() {
        gravity = 0.5f;
    }

    public void onEvent(int i) {
        if (i == 1) {
            this.done = true;
        }
    }

    @Override
    public void deallocate() {
    }

    @Override
    public boolean onCollide(Entity entity) {
        boolean flipX;
        int direction;
        // Skips entities that are neither hostile nor of type 308, and any contact once done, so a
        // projectile strikes at most one target.
        if ((!entity.hostile && entity.type != 308) || this.done) {
            return false;
        }
        if (entity.type == 269) {
            entity.removed = true;
        } else {
            entity.onEvent(600, this);
        }
        if (this.facing != 1.0f) {
            flipX = true;
        } else {
            flipX = false;
        }
        // Direction opposes horizontal travel, so the splash is shifted back by 30% of the
        // target's collider width, or 10% for types 280 and 281.
        if (this.velocity.x > 0.0f) {
            direction = -1;
        } else {
            direction = 1;
        }
        SoundPlayer.play(GameConfig.splashSound.intValue());
        float offsetX = direction * entity.collider.getWidth() * 0.3f;
        if (entity.type == 280 || entity.type == 281) {
            offsetX = direction * entity.collider.getWidth() * 0.1f;
        }
        this.rotation = rotationFor(entity);
        StrikeEffect.create(StrikeEffect.WATER_SPLASH_SFX, entity.position.x + offsetX, this.position.y, false, 1, this.rotation, 1.0f, flipX, 255.0f, 255.0f, 255.0f, 255.0f, this).hits = entity.hits + 1;
        this.done = true;
        return false;
    }

    public final float rotationFor(Entity entity) {
        // The splash is turned 180 degrees only for a hostile target on a lower layer than the
        // projectile.
        return (!entity.hostile || entity.layer < this.layer) ? 0.0f : 180.0f;
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 vector2) {
        Frame frame = this.animator.frames[this.animator.currentAnimation][this.animator.currentFrame];
        // Subtracting half the animator size and the camera offset centres the current frame on
        // the projectile's position in screen coordinates.
        Bitmap2.draw(canvas, frame.region, (int) (this.position.x + frame.offsetX - this.animator.getWidth() / 2 - GameplayScreen.gameWorld.cameraOffset.x), (int) (this.position.y + frame.offsetY - this.animator.getHeight() / 2 - GameplayScreen.gameWorld.cameraOffset.y), this.animator.getWidth() / 2, this.animator.getHeight() / 2, -this.rotation, -this.facing, 1.0f);
        this.collider.draw(canvas, vector2);
    }

    public final void applyGravity() {
        // Starting from -5 with gravity 0.5, vertical speed reaches zero after 10 frames; the cap
        // keeps falls at no more than 10 units per frame.
        this.velocity.y += gravity;
        Vector2 vector22 = this.velocity;
        if (vector22.y > 10.0f) {
            vector22.y = 10.0f;
        }
        this.position.y += this.velocity.y;
    }

    public final void applyHorizontalDrift() {
        // Adds 0.1 per frame in the facing direction only while the speed is under 10 in
        // magnitude; a faster start such as 12 is kept, not clamped.
        if (this.facing > 0.0f) {
            Vector2 vector2 = this.velocity;
            if (vector2.x < 10.0f) {
                vector2.x += 0.1f;
            }
        } else {
            Vector2 vector22 = this.velocity;
            if (vector22.x > -10.0f) {
                vector22.x -= 0.1f;
            }
        }
        this.position.x += this.velocity.x;
    }

    public void handleFloorCollision() {
        if (this.done) {
            return;
        }
        // Probes the next position; if it is blocked, a second probe with vertical motion mirrored
        // tells a wall (still blocked, so horizontal speed reverses, scaled by bounceFactor) from
        // a floor (vertical speed reverses). Both cases end the projectile.
        if (GameplayScreen.gameWorld.pickColliderMasked(this.position.x + this.velocity.x, this.position.y + this.velocity.y, 2176) != null) {
            if (GameplayScreen.gameWorld.pickColliderMasked(this.position.x + this.velocity.x, this.position.y - this.velocity.y, 2176) != null) {
                this.velocity.x *= -this.bounceFactor;
                SoundPlayer.play(GameConfig.splashSound.intValue());
                StrikeEffect.createAtPointFlipped(StrikeEffect.WATER_SPLASH2_SFX, this.position, 1, this, false, 0.0f, 1.0f, this.facing < 0.0f);
                this.done = true;
            } else {
                this.velocity.y *= -this.bounceFactor;
                this.velocity.x *= this.bounceFactor;
                SoundPlayer.play(GameConfig.splashSound.intValue());
                StrikeEffect.createAtPoint(StrikeEffect.WATER_SPLASH2_SFX, this.position, 1, this, false, 0.0f, 1.0f);
                this.done = true;
            }
            this.bounces++;
            return;
        }
        this.grounded = false;
    }

    @Override
    public void update() {
        if (this.done) {
            this.removed = true;
        }
        // For kinds 0 and 1, animation 1 holds the impact frames; while it plays, movement and
        // collision are skipped.
        if (this.animator.currentAnimation == 1) {
            this.animator.update();
            return;
        }
        applyGravity();
        int i = this.kind;
        if (i == 0 || i == 1 || i == 2) {
            handleFloorCollision();
        }
        if (this.bounces >= 2) {
            this.done = true;
        }
        applyHorizontalDrift();
        this.animator.update();
        this.collider.update();
    }

    public void onCustomEvent(int i, float f, String str) {
    }
}
