/*
 * Runs one playable character, kept as a single shared instance, whose current animation id
 * doubles as its mode. Many predicates compare `animState.current` against `GameConfig` ids, and
 * `onStateEnd` chooses what plays next. Each `update` processes input into animation changes,
 * applies friction, then runs physics in `updateAll`: gravity, side probes, ground probes and
 * collisions against `GameplayScreen.gameWorld`. Much of the state is static on `Player2`, such as
 * `facingDir`, `horizontalScale`, `hazardHit` and `spikeHit`, so it is shared rather than held per
 * object. Damage flows from `onHit` to `takeHit` and then to `die`.
 */
package app.game.player;

import app.collision.AnimationState;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.Assets;
import game.level.ScriptedEntity;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.SoundPlayer;
import com.esotericsoftware.spine.Bone;
import app.camera.CameraController;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class Player extends Player2 {
    /**
     * Static, so one timer serves every instance. `resetPhysics` and the end of `animIdle` start
     * it, `deallocate` stops it, and while standing `updateInput` ticks it and starts the charge
     * animation once `tick()` returns true.
     */
    public static final FrameTimer powerGauge = new FrameTimer(10.0F);
    /**
     * The instance `create()` returns, built lazily on its first call.
     */
    public static Player cachedSprite = null;
    /**
     * Upward launch used by `jump(null)`. It is stored negated, because `velocity.y` grows
     * downward. `resetRun` sets it back to 12.
     */
    public static int jumpSpeed = 12;
    /**
     * Set by animation event 1 during `animAttack`. `decayBounce` clears it once `velocity.x` has
     * been zeroed.
     */
    public boolean slipping;
    /**
     * Toggled by events 50 and 51 during `animAttack`. `extendHitBox` reads it to choose
     * `flashTimer` 60 or 0.
     */
    public boolean boostActive;
    /**
     * Set when `chargeBar` reports done in `updateCharge`.
     */
    public boolean chargeReady;
    /**
     * While true, `handleTurn` ignores direction input. When `animSlip` ends, it chooses a
     * push-off instead of standing. `jump` clears it.
     */
    public boolean charging;
    public FrameTimer chargeBar;
    /**
     * Counts frames spent falling. `setIdleState`, `startHurt` and `jump` reset it, and `onEvent`
     * divides it by the charge meter's duration.
     */
    public int idleFrames;


    public Player() {
        this.position = new Vector2();
        this.rig = new SkeletonDrawer(this, Assets.carrotAtlas, Assets.carrotData);
        this.rig.setAnimation(GameConfig.animCarrotPointing2, true);
        // Starts `animPowerup`, which `isInSpinState` reports. `updateInput` keeps input locked
        // until that animation ends and `onStateEnd` moves to standing.
        this.initAnimState();
        this.hidden = false;
        this.resetPhysics();
        this.damage = 3;
        // Starting health comes from `getMaxHp`, which is `GameConfig.jumpCount`.
        this.health = getMaxHp();
        this.owner = this;
        reinitialize();
        // `chargeBar` is created after `reinitialize`, so it is the last field set up.
        chargeBar = new FrameTimer(1.0F);
    }

    public static Player create() {
        if (cachedSprite == null) {
            // Every later call returns this same object, so health, flags and timers carry over
            // between calls.
            cachedSprite = new Player();
        }
        return cachedSprite;
    }

    /**
     * Gravity moves the body before any probe, so probes test the new position. Sides are resolved
     * before the ground, and the ground before the ceiling.
     */
    public final void updateAll() {
        this.beginUpdate();
        this.updateCounters();
        this.applyGravity();
        this.checkSides();
        this.checkGround();
        this.checkCeiling();
        // Flip the skeleton to the facing direction
        this.animState.drawer.skeleton.setFlipX(Player2.facingDir == -1);
        // `createChingzillaRig` is true exactly when `facingDir` is 1, the direction in which the
        // skeleton is not flipped.
        Player2.createChingzillaRig = Player2.facingDir == 1;
        this.applySlide();
        this.checkBonusSound();
        this.applyMovement();
        super.updateSkeleton();
        this.updateRotation();
        this.handleCollisions();
    }

    public final void countIdleFrames() {
        // `velocity.y` grows downward here: gravity adds to it and jumps set it negative. So this
        // counts frames while falling.
        if (!this.onGround && this.velocity.y > 0.0F) {
            this.idleFrames++;
        }

    }

    @Override
    public void setupAnimationMixes() {
        // Blend times for each ordered pair of animations. `animLand` and `animLandWithMovement2`
        // switch to `animWalk` almost at once, at 0.0001.
        this.animState.drawer.setMix(GameConfig.animWalk, GameConfig.animStand, 0.005F);
        this.animState.drawer.setMix(GameConfig.animStand, GameConfig.animWalk, 0.002F);
        this.animState.drawer.setMix(GameConfig.animWalk, GameConfig.animAttack, 0.004F);
        this.animState.drawer.setMix(GameConfig.animIdle, GameConfig.animStand, 0.004F);
        this.animState.drawer.setMix(GameConfig.animIdle, GameConfig.animWalk, 0.004F);
        this.animState.drawer.setMix(GameConfig.animStand, GameConfig.animIdle, 0.004F);
        this.animState.drawer.setMix(GameConfig.animFlip2, GameConfig.animInAir2, 0.004F);
        this.animState.drawer.setMix(GameConfig.animLand, GameConfig.animWalk, 0.0001F);
        this.animState.drawer.setMix(GameConfig.animLandWithMovement2, GameConfig.animWalk, 0.0001F);
        this.animState.drawer.setMix(GameConfig.animFlip2, GameConfig.animWalk, 0.002F);
        this.animState.drawer.setMix(GameConfig.animWalk, GameConfig.animFlip2, 0.005F);
    }

    @Override
    public void applyGravity() {
        // Skipped while `hazardHit` is latched, so a body that touched a death collider stops
        // falling in place.
        if (!Player2.frozenInput && !Player2.hazardHit) {
            Vector2 vel = this.velocity;
            // `horizontalScale` scales both the velocity gain and the displacement. In fly mode
            // `checkGround` pulls it toward 0.05 while falling, which slows the descent.
            vel.y += Player2.gravity * Player2.horizontalScale;
            if (vel.y > Player2.maxFallSpeed) {
                vel.y = Player2.maxFallSpeed;
            }

            this.position.y += this.velocity.y * Player2.horizontalScale;
        }
    }

    @Override
    public void createAnimation() {
        // The animation state draws with the green dino assets, separate from the carrot-asset
        // `rig` built in the constructor.
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.greenDinoAtlas, Assets.greenDinoData));
    }

    @Override
    public void checkGround() {
        // The probe sits at the bottom edge: position is the centre and y grows downward.
        float y = this.position.y + this.collider.getHeight() / 2.0F;
        // The width term is multiplied by 0, so this first probe is taken at `position.x`.
        Collider3 collider = GameplayScreen.gameWorld.colliderAt(this.position.x + this.collider.getWidth() * 0.0F * (float) Player2.facingDir, y);
        if (Player2.hazardHit) {
            return;
        }

        // Extra probes are attempted only while not moving up, so a rising jump passes through
        // floors from below.
        if (this.velocity.y >= 0.0F) {
            float slopeRightX = this.position.x + this.collider.getWidth() * 0.3F;
            float slopeLeftX = this.position.x - this.collider.getWidth() * 0.3F;
            if (Math.abs(this.angle) > 20.0F || collider == null) {
                slopeRightX = this.position.x;
                slopeLeftX = slopeRightX;
            }

            if (collider == null) {
                collider = GameplayScreen.gameWorld.colliderAt(slopeRightX, y);
            }

            if (collider == null) {
                collider = GameplayScreen.gameWorld.colliderAt(slopeLeftX, y);
            }
        }

        if (collider != null) {
            // Boulder colliders and colliders flagged `ignorePlayer` end the check entirely: no
            // landing, no fly-mode handling and no scale reset.
            if (collider.boulderCollider) {
                return;
            }

            if (collider.ignorePlayer) {
                return;
            }

            if (collider.deathCollider) {
                // The `hazardHit` latch makes `die` run once. While it is set, gravity and side
                // checks are skipped as well.
                if (!Player2.hazardHit) {
                    Player2.hazardHit = true;
                    this.die();
                }
            } else if (collider.hurtCollider) {
                // The `spikeHit` latch limits damage to one 1-point `takeHit(null)` until
                // `updateInput` clears it. The spikes still count as ground when falling.
                if (!Player2.spikeHit) {
                    Player2.spikeHit = true;
                    this.takeHit(null);
                }

                if (this.velocity.y >= 0.0F) {
                    this.onGround = true;
                }
            } else {
                this.touchCollider(collider);
            }
        } else {
            // In the air, the scale returns to 1 and the run loop `code518` is silenced unless
            // `animAttack` is playing.
            Player2.horizontalScale = 1.0F;
            if (this.animState.current != GameConfig.animAttack) {
                SoundPlayer.stop(GameConfig.code518);
            }
        }

        if (Player2.flyMode) {
            // Fly mode pins `jumpCount` at 1, so `onJumpButton` stays allowed, and returns before
            // landing, so `landOn` never runs in this mode.
            this.jumpCount = 1;
            if (this.velocity.y > 0.0F) {
                Player2.horizontalScale = MathUtils.lerp(Player2.horizontalScale, 0.05F, 0.2F);
            } else {
                Player2.horizontalScale = 1.0F;
            }
            return;
        }

        // Landing resets both speed scales and snaps to the slope.
        if (!Player2.bouncing && this.onGround) {
            Player2.horizontalScale = 1.0F;
            Player2.walkSpeedScale = 1.0F;
            this.landOn(collider, y);
            // A downward speed of 5 is kept while standing, so next frame's `velocity.y >= 0`
            // probe branch still runs.
            this.velocity.y = 5.0F;
            if (collider.owner != null) {
                // On a collider with an owner, the body is carried by that collider's `lastMoveX`.
                this.position.x += collider.lastMoveX;
            }
        }

        // On ground tilted more than 20°, movement scale rises to 1.5, overriding the reset above.
        if (Math.abs(this.angle) > 20.0F) {
            Player2.horizontalScale = 1.5F;
        }
    }

    @Override
    public void checkSides() {
        // The back side is resolved first. Each call may snap `position.x`, so the facing-side
        // probe sees the corrected position.
        this.checkSide((float) (-Player2.facingDir));
        this.checkSide((float) Player2.facingDir);
    }

    @Override
    public void kill() {
        // Clearing `respawnable` disables the `hitAlert` branch in `onCollide`.
        this.respawnable = false;
        this.die();
    }

    @Override
    public void playSpawnSound() {
        SoundPlayer.play(GameConfig.code532);
    }

    public final void tryRoll() {
        // Nothing happens during `animSlip`. Falling in the air, or standing outside `animFlip2`,
        // starts the run; only the ground case also raises the scale to 1.5.
        if (this.animState.current != GameConfig.animSlip) {
            if (!this.onGround && this.velocity.y > 0.0F) {
                this.startRunState();
            } else if (this.onGround && this.animState.current != GameConfig.animFlip2) {
                Player2.horizontalScale = 1.5F;
                this.startRunState();
            }
        }
    }

    @Override
    public int getMaxHp() {
        return GameConfig.jumpCount;
    }

    public void resetRun() {
        // `hitAlert` latches until `clearCharge`, which makes `onAttackButton` ignore further
        // presses meanwhile.
        hitAlert = true;
        setRecoilSpeed();
        jumpSpeed = 12;
        startRunState();
    }

    public final void handleTurn() {
        // Blocked during `animHurt2`, `animFlip2` or while `charging`. If both directions are
        // held, both run and the right handler runs last, so its `facingDir` wins.
        if (!this.isInIdleState() && !this.isInFallState() && !this.charging) {
            if (InputRouter.leftHeld) {
                this.handleLeftInput();
            }

            if (InputRouter.rightHeld) {
                this.handleRightInput();
            }

        }
    }

    public final void resetPhysics() {
        this.velocity.x = 0.0F;
        // `flashTimer` is set to 20 and the shared `powerGauge` restarts, which delays the next
        // idle charge.
        this.flashTimer = 20;
        powerGauge.start();
    }

    public final boolean isInRunState() {
        return this.animState.current == GameConfig.animAttack;
    }

    public boolean isInFallState() {
        return this.animState.current == GameConfig.animFlip2;
    }

    public boolean isInIdleState() {
        return this.animState.current == GameConfig.animHurt2;
    }

    public boolean isInJumpState() {
        // Also true while either climbing animation plays, as `isClimbing` reports.
        return this.animState.current == GameConfig.animInAir2 || this.isClimbing();
    }

    public boolean isInHurtState() {
        // True for either landing animation: `animLand`, or `animLandWithMovement2` for landing
        // while moving.
        return this.animState.current == GameConfig.animLand || this.animState.current == GameConfig.animLandWithMovement2;
    }

    @Override
    public void onStateEnd(int event) {
        // When the charge animation ends, the gauge restarts so the next charge needs a fresh
        // wait.
        if (event == GameConfig.animIdle) {
            powerGauge.start();
            this.setIdleState();
        } else if (event == GameConfig.animSlip) {
            // A finished slip always drops the `hitAlert` charge. With `charging` set, it turns
            // into a push-off, which then clears the flag.
            this.clearCharge();
            if (!this.charging) {
                this.setIdleState();
            } else {
                this.startPushOff();
                this.charging = false;
            }
        } else if (event != GameConfig.animHurt2 && !this.isInSpinState()) {
            if (this.isClimbing()) {
                this.animState.setAnimation(GameConfig.animInAir2, false, -1);
            } else if (event == GameConfig.animFlip2) {
                if (this.onGround) {
                    if (this.velocity.x == 0.0F) {
                        this.setIdleState();
                    } else {
                        this.startHurt();
                    }
                } else {
                    this.animState.setAnimation(GameConfig.animInAir2, false, 1);
                }
            } else if (this.isInHurtState()) {
                if (this.velocity.x == 0.0F) {
                    this.setIdleState();
                } else {
                    this.startHurt();
                }
            } else if (this.isInDeadState()) {
                // The death animation finishing schedules scene 4. Inside a bonus area, the hazard
                // latch is also released.
                GameplayScreen.scheduleScene(4);
                if (Player2.hazardHit && CameraController.isInBonusArea()) {
                    Player2.hazardHit = false;
                }
            } else if (event == GameConfig.animAttack) {
                this.clearCharge();
                this.setIdleState();
            }
        } else {
            this.setIdleState();
        }

    }

    public boolean isInBoostState() {
        // `animLand` blocks the grounded same-direction speed set in both input handlers.
        return this.animState.current == GameConfig.animLand;
    }

    @Override
    public void checkSide(float dir) {
        float angle = this.groundSlope;
        // `rotation` mirrors `groundSlope` by side and is only bounded below. For example, slope
        // -50 with `dir` -1 gives -50, clamped to -30, while slope 50 with `dir` 1 stays 50.
        float rotation = -dir * angle;
        if (angle < 0.0F && rotation < -30.0F) {
            rotation = -30.0F;
        }

        // The probe lies half a width plus this frame's `velocity.x` beyond the centre, so it
        // looks ahead by the coming motion.
        float x = this.position.x + (this.collider.getWidth() / 2.0F + this.velocity.x) * dir;
        float y = MathUtils.rotateY(this.position.x, this.position.y, x, this.position.y, rotation);
        Collider3 side = GameplayScreen.gameWorld.colliderAt(x, y);
        if (side == null) {
            // On a miss, the slope resets to 0 and two more probes follow at ±20% of the height.
            // They still use `rotation` computed from the old slope.
            float topY = this.position.y + this.collider.getHeight() * 0.2F;
            float bottomY = this.position.y - this.collider.getHeight() * 0.2F;
            float bottomLeftY = MathUtils.rotateY(this.position.x, this.position.y, x, bottomY, rotation);
            float topLeftY = MathUtils.rotateY(this.position.x, this.position.y, x, topY, rotation);
            this.groundSlope = 0.0F;
            if (side == null) {
                side = GameplayScreen.gameWorld.colliderAt(x, topLeftY);
            }

            if (side == null) {
                side = GameplayScreen.gameWorld.colliderAt(x, bottomLeftY);
            }
        }

        // No side contact is handled once `hazardHit` is latched, or for colliders flagged
        // `ignoreEnemy`.
        if (side != null && !Player2.hazardHit && !side.ignoreEnemy) {
            if (side.hurtCollider) {
                // A hurt collider hits once per `spikeHit` latch but never blocks. While the latch
                // stays set, walls do not block either.
                if (!Player2.spikeHit) {
                    Player2.spikeHit = true;
                    this.onHit(null);
                }
                return;
            }

            if (Player2.spikeHit) {
                return;
            }

            boolean hazard = side.boulderCollider;
            if (hazard) {
                // A boulder is deactivated on contact and flags `wallBroken` instead of stopping
                // the body.
                Player2.wallBroken = true;
                side.active = false;
                return;
            }

            if (!side.ignoreTopAndSideCollision && !hazard) {
                // The crossings are read as pairs: an x value, followed by a normal angle at
                // `index + 1`.
                float[] vertices = side.getXCrossings(y);
                int index = Player2.nearestIndex(vertices, x);
                float wallX = vertices[index];
                // The normal is mirrored by `dir`. For example, -45 facing `dir` 1 gives -45 and
                // is walked over, while the same wall with `dir` -1 gives 45 and blocks.
                float wallNormal = vertices[index + 1] * dir;
                // Gentle slopes are walked over rather than blocking
                if (wallNormal < 0.0F && wallNormal > -60.0F) {
                    return;
                }
                // The centre is placed half a width back from the wall. With `wallX` 100, width 20
                // and `dir` 1, `position.x` becomes 90.
                this.position.x = wallX - this.collider.getWidth() / 2.0F * dir;
            }
        }
    }

    @Override
    public void reinitialize() {
        super.reinitialize();
    }

    public boolean isInDeadState() {
        return this.animState.current == GameConfig.animBigWalk;
    }

    public final void alignToSlope(Collider3 collider) {
        // Crossings come as pairs (y, slope). The loop keeps the one nearest a point a third of
        // the height below the centre. With y 100 and height 30, the target is 110, and crossings
        // at 108 and 140 pick 108.
        float[] verts = collider.getYCrossings(this.position.x);
        float end = this.position.y + this.collider.getHeight() / 3.0F;
        int j = 0;
        float distance = Math.abs(end - verts[0]);

        for (int i = 2; i < verts.length; i += 2) {
            float dist = Math.abs(end - verts[i]);
            if (dist < distance) {
                j = i;
                distance = dist;
            }
        }

        this.groundSlope = verts[j + 1];
        if (Math.abs(this.groundSlope) > 60.0F) {
            // Steeper than 60°, `groundSlope` keeps the raw value, and neither the angle nor y is
            // adjusted.
            return;
        }

        if (Player2.facingDir != 1) {
            this.groundSlope = -this.groundSlope;
        }

        // Unwraps across ±180 so the lerp takes the short way. For example, angle -10 with slope
        // 350 turns the slope into -10.
        if (Math.abs(this.angle - this.groundSlope) > 180.0F) {
            this.groundSlope -= 360.0F;
        }

        this.groundSlope = -this.groundSlope;
        // The angle moves 23% of the way toward the slope each landing frame.
        this.angle = MathUtils.lerp(this.angle, this.groundSlope, 0.23F);
        // The bottom edge is set onto the crossing, rounded up. With crossing 108 and height 30, y
        // becomes `ceil(93)`, which is 93.
        this.position.y = (float) Math.ceil((double) (verts[j] - this.collider.getHeight() / 2.0F));
    }

    @Override
    public void hideCostumeParts() {
        // The named slots are hidden only when an outfit is set.
        if (this.outfit == null) {
            return;
        }

        this.hideSlots(new String[]{"__leaf", "__leaf2", "__leaf3", "__leaf4", "__belt", "__noseOranament", "__horn", "__horn2"});
    }

    public boolean isInSpinState() {
        return this.animState.current == GameConfig.animPowerup;
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 cameraOffset) {
        drawSkeleton(canvas, cameraOffset);
    }

    @Override
    public void onAttackButton() {
        // During a cutscene, the button goes to the first `ScriptedEntity` in `pendingActors`,
        // which acts only if `canAct()`. It returns after that entity either way and never
        // attacks.
        if (ScriptedEntity.inCutscene) {
            for (int i = 0; i < pendingActors.size(); ++i) {
                Entity object = pendingActors.get(i);
                if (object instanceof ScriptedEntity) {
                    if (((ScriptedEntity) object).canAct()) {
                        ((ScriptedEntity) object).act();
                    }
                    return;
                }
            }
            return;
        }

        if (!this.isInDeadState() && !this.isInSpinState()) {
            // The `hitAlert` latch drops presses while a run is already active.
            if (hitAlert) {
                return;
            }

            if (this.isInDeadState()) {
                return;
            }

            this.resetRun();
        }
    }

    public void applyFriction() {
        // `velocity.x` is a speed along the facing direction, because it is multiplied by
        // `facingDir` here. Drag is skipped while `hitAlert` holds the run speed.
        if (!this.isInIdleState() && !this.isInDeadState()) {
            if (!hitAlert) {
                this.velocity.x = this.applyDrag(this.velocity.x);
            }

            this.position.x += this.velocity.x * Player2.facingDir;
        }
    }

    @Override
    public void deallocate() {
        // `powerGauge` is static, so stopping it affects every instance.
        powerGauge.stop();
    }

    @Override
    public void drawDebug(PolygonSpriteBatch canvas, Vector2 cameraOffset) {
        // Prints the current animation's name at the body's position.
        Bitmap2.drawText(canvas, "" + DialogManager.nameOf(this.animState.current), this.position, cameraOffset);
    }

    @Override
    public void onJumpButton() {
        // With `flyMode` or `Player2.dead` set, the `jumpCount` limit against `clearFrameFlags` is
        // bypassed. Dashing, cutscenes, death and spin always block the jump.
        if (!this.isInDeadState() && !this.isInSpinState()
                && !this.dashing && !ScriptedEntity.inCutscene
                && (this.jumpCount < Player2.clearFrameFlags && !this.isInDeadState() || Player2.flyMode || Player2.dead)) {
            if (hitAlert) {
                this.clearCharge();
            }

            this.jump(null);
            // The count rises after the jump. In fly mode, `checkGround` pins it back to 1.
            ++this.jumpCount;
        }

    }

    public final void handleLeftInput() {
        // Pressing against the facing direction on the ground starts the push-off, which turns in
        // `onEvent`; in the air it turns immediately. Pressing along the facing sets speed
        // instead: 7 units on the ground unless in `animLand`, and 6 in the air, both times
        // `cosDeg(slopeAngle)`.
        if (Player2.facingDir == 1) {
            if (this.onGround) {
                if (!hitAlert) {
                    this.startPushOff();
                }
            } else {
                Player2.facingDir = -1;
                this.clearCharge();
            }
        } else if (!hitAlert) {
            if (this.onGround) {
                if (!this.isInBoostState()) {
                    this.setJumpSpeed();
                }
            } else {
                this.setBounceSpeed();
            }

            Player2.facingDir = -1;
            this.clearCharge();
        }
    }

    public void decelerate() {
        // Speeds below the 0.05 threshold go to zero. Position is then moved without `facingDir`,
        // unlike `applyFriction`. This is the movement used during `animHurt2`.
        this.velocity.x = MathUtils.zeroIfSmall(this.velocity.x, 0.05F);
        this.position.x += this.velocity.x;
    }

    @Override
    public boolean isDead() {
        return this.animState.current == GameConfig.animBigWalk;
    }

    public final void handleRightInput() {
        if (Player2.facingDir == -1) {
            if (this.onGround) {
                if (!hitAlert) {
                    this.startPushOff();
                }
            } else {
                Player2.facingDir = 1;
                this.clearCharge();
            }
        } else if (!hitAlert) {
            if (this.onGround) {
                if (!this.isInBoostState()) {
                    this.setJumpSpeed();
                }
            } else {
                this.setBounceSpeed();
            }

            Player2.facingDir = 1;
        }

    }

    public final void updateCharge() {
        if (this.animState.current == GameConfig.animAttack) {
            // During the run, the 1.0 `chargeBar` restarts whenever it isn't running or the action
            // is pressed. Holding the button therefore postpones `chargeReady`.
            if (!this.chargeBar.isRunning() || InputRouter.actionPressed) {
                this.chargeBar.start();
            }

            if (this.chargeBar.tick()) {
                this.chargeReady = true;
            }
        }

    }

    public final void checkBonusSound() {
        // Reads the screen's player rather than `this`. The sound `code515` plays once per
        // `gotCoin` when not rising, and a tap clears the flag silently.
        Player2 player = GameplayScreen.player;
        if (player.velocity.y >= 0.0F && player.gotCoin) {
            SoundPlayer.play(GameConfig.code515);
            GameplayScreen.player.gotCoin = false;
        } else if (InputRouter.isTapped()) {
            GameplayScreen.player.gotCoin = false;
        }
    }

    public void takeHit(Entity object) {
        int hp = this.health;
        float damage = object == null ? 1.0F : object.damage;
        // Damage is 1 with no source, otherwise the source's `damage`, and the result is
        // truncated. For example, hp 3 minus 1.5 gives 1.
        this.health = (int) ((float) hp - damage);
        if (this.health <= 0) {
            this.die();
        } else {
            this.animState.setAnimation(GameConfig.animHurt2, true, 1);
            if (object != null) {
                // The body faces the attacker: a source at a smaller x makes `facingDir` -1.
                Player2.facingDir = this.position.x > object.position.x ? -1 : 1;
            }
        }

        this.clearCharge();
        this.clearEffects();
        // During `animHurt2`, `decelerate` adds this value unscaled, so facing 1 gives -5 and
        // facing -1 gives +5. Either way, the knockback pushes away from the facing side.
        this.velocity.x = (float) (-Player2.facingDir * 5);
    }

    public void startPushOff() {
        this.animState.setAnimation(GameConfig.animFlip2, true, 1);
    }

    @Override
    public boolean isBusy() {
        return this.isInIdleState();
    }

    public void startCharge() {
        // When this `animIdle` ends, `onStateEnd` restarts `powerGauge` and returns to standing.
        this.animState.setAnimation(GameConfig.animIdle, true, 3);
    }

    @Override
    public boolean isClimbing() {
        return this.animState.current == GameConfig.animStandJump || this.animState.current == GameConfig.animWalkJump2;
    }

    public final void startIdleAnim() {
        // The jump animation is chosen by speed: standing jump at zero `velocity.x`, walking jump
        // otherwise.
        if (this.velocity.x == 0.0F) {
            this.animState.setAnimation(GameConfig.animStandJump, true, 1);
        } else {
            this.animState.setAnimation(GameConfig.animWalkJump2, true, 1);
        }

    }

    public final void stopMoving() {
        this.velocity.x = 0.0F;
        // Landing with no direction held stops all sideways motion and plays `animLand`.
        this.animState.setAnimation(GameConfig.animLand, false, 1);
    }

    @Override
    public boolean isIdle() {
        return this.animState.current == GameConfig.animStand;
    }

    public final void startFlyAnim() {
        this.animState.setAnimation(GameConfig.animLandWithMovement2, false, 1);
    }

    public void die() {
        // A hazard death outside a bonus area skips the death animation: it schedules scene 4 at
        // once and clears both latches.
        if (Player2.hazardHit && !CameraController.isInBonusArea()) {
            GameplayScreen.scheduleScene(4);
            GameplayScreen.player.health = 0;
            Player2.hazardHit = false;
            Player2.spikeHit = false;
        } else {
            this.health = 0;
            // Otherwise the death sound and `animBigWalk` start only once. `onStateEnd` schedules
            // the scene when that animation ends.
            if (this.animState.current != GameConfig.animBigWalk) {
                SoundPlayer.play(GameConfig.code503);
                this.animState.setAnimation(GameConfig.animBigWalk, true, 1);
            }

        }

    }

    public void updateInput() {
        if (this.isInSpinState()) {
            // Input stays locked exactly while `animPowerup` plays.
            GameplayScreen.inputLocked = true;
        } else {
            GameplayScreen.inputLocked = false;
        }

        if (!this.isInDeadState() && !this.isInSpinState()) {
            if (this.isInIdleState()) {
                this.decelerate();
                return;
            }

            // The spike latch is released each frame unless hurt, dead or invulnerable, which
            // re-arms hurt colliders.
            if (!this.isInIdleState() && !this.isInDeadState() && !Player2.invulnerable) {
                Player2.spikeHit = false;
            }

            if (this.onGround) {
                // Touching down from a jump state either rolls (when `hitAlert` is set), stops
                // (when no direction is held) or plays the moving landing.
                this.stopJump();
                if (this.isInJumpState()) {
                    if (hitAlert) {
                        this.tryRoll();
                    } else if (!InputRouter.rightHeld && !InputRouter.leftHeld) {
                        this.stopMoving();
                    } else {
                        this.startFlyAnim();
                    }
                } else if (this.velocity.x != 0.0F && this.animState.current != GameConfig.animFlip2 && !this.isInHurtState() && this.animState.current != GameConfig.animSlip) {
                    if (hitAlert) {
                        this.tryRoll();
                    } else {
                        this.startHurt();
                    }
                } else if (this.isIdle() && powerGauge.tick()) {
                    this.startCharge();
                } else if (this.animState.current != GameConfig.animIdle && this.animState.current != GameConfig.animFlip2 && !this.isInHurtState() && this.animState.current != GameConfig.animSlip && this.animState.current != GameConfig.animAttack) {
                    this.setIdleState();
                }
            } else if (!this.onGround && this.velocity.y > 0.0F && !this.isClimbing() && !this.isInRunState() && !this.isInFallState() && !this.isInHurtState()) {
                this.animState.setAnimation(GameConfig.animInAir22, false, -1);
            }

            this.handleTurn();
        }

    }

    @Override
    public void extendHitBox() {
        if (this.isInRunState()) {
            // While running, `flashTimer` is 60 with boost and 0 without. Leaving the run also
            // drops `boostActive`.
            if (boostActive) {
                this.flashTimer = 60;
            } else {
                this.flashTimer = 0;
            }
        } else if (this.boostActive) {
            this.flashTimer = 0;
            this.boostActive = false;
        }

    }

    public void setRecoilSpeed() {
        // Run speed is 8 times `cosDeg(slopeAngle)`; `setBounceSpeed` and `setJumpSpeed` use 6 and
        // 7 in the same way.
        this.velocity.x = MathUtils.cosDeg(this.slopeAngle) * 8.0F;
    }

    public final void initAnimState() {
        this.animState.setAnimation(GameConfig.animPowerup, false, 1);
        // The animation is applied at once so the first frame already shows the spawn pose, and
        // the spawn sound `code514` plays.
        this.animState.apply();
        SoundPlayer.play(GameConfig.code514);
    }

    public void setIdleState() {
        // Guarded so that calling it every frame neither restarts the stand animation nor keeps
        // zeroing `idleFrames`.
        if (this.animState.current != GameConfig.animStand) {
            this.idleFrames = 0;
            this.animState.setAnimation(GameConfig.animStand, false, -1);
        }
    }

    public void startRunState() {
        // Guarded so the run sound `code518` and the animation start only on entry. `boostActive`
        // is reset each time.
        if (this.animState.current != GameConfig.animAttack) {
            SoundPlayer.play(GameConfig.code518);
            boostActive = false;
            this.animState.setAnimation(GameConfig.animAttack, false, 1);
        }

    }

    @Override
    public void update() {
        if (Player2.disabled) {
            return;
        }

        // The order matters: input chooses the animation before friction and physics, and the
        // charge and idle counters read this frame's results.
        Player2.advanceTime(0.5F);
        this.rig.update();
        this.decayBounce();
        this.updateInput();
        this.applyFriction();
        this.updateAll();
        this.handleCollisions();
        this.updateCharge();
        this.countIdleFrames();
        if (this.animState.current != GameConfig.animAttack && SoundPlayer.isPlaying(GameConfig.code518)) {
            SoundPlayer.stop(GameConfig.code518);
        }

        // The `shadow` attachment is hidden while running in the air and restored otherwise.
        if (this.animState.current == GameConfig.animAttack && !this.onGround) {
            this.animState.drawer.skeleton.setAttachment("shadow", null);
        } else {
            this.animState.drawer.skeleton.setAttachment("shadow", "shadow");
        }

    }

    public final void decayBounce() {
        if (this.slipping) {
            // Slipping sheds speed under a 0.5 threshold, larger than the ground drag's 0.08, and
            // ends once the speed reaches zero.
            this.velocity.x = MathUtils.zeroIfSmall(this.velocity.x, 0.5F);
            if (this.velocity.x == 0.0F) {
                this.slipping = false;
            }
        }

    }

    public void setBounceSpeed() {
        this.velocity.x = MathUtils.cosDeg(this.slopeAngle) * 6.0F;
    }

    public void startHurt() {
        this.idleFrames = 0;
        this.animState.setAnimation(GameConfig.animWalk, false, -1);
    }

    public void setJumpSpeed() {
        this.velocity.x = MathUtils.cosDeg(this.slopeAngle) * 7.0F;
    }

    public void clearCharge() {
        // Drops the run latch and silences its sound; `clearEffects` below only silences the
        // sound.
        hitAlert = false;
        SoundPlayer.stop(GameConfig.code518);
    }

    public void clearEffects() {
        SoundPlayer.stop(GameConfig.code518);
    }

    @Override
    public void onHit(Entity entity) {
        int resetCombo = Player2.companionMode;
        // Damage is processed only when `companionMode` is not 1, 2 or 3.
        if (resetCombo != 1 && resetCombo != 3 && resetCombo != 2) {
            if (this.isInDeadState()) {
                return;
            }

            // A source entity cannot hurt the body during the run. Types 231 and 332 are also
            // ignored in debug mode.
            if (entity != null && this.isInRunState()) {
                return;
            }

            if (entity != null && (entity.type == 231 || entity.type == 332)) {
                if (GameConfig.debugMode) {
                    return;
                }

            }

            if (!Player2.invulnerable) {
                SoundPlayer.play(GameConfig.code517);
                this.takeHit(entity);
                if (entity != null) {
                    // The source is told about the hit with event 603 after damage has been
                    // applied.
                    entity.onEvent(603, this);
                }

                this.startDying();
            }

        }
    }

    @Override
    public void jump(Entity enemy) {
        idleFrames = 0;
        if (this.onGround) {
            // `dashTimer` starts only for jumps taken from the ground.
            this.dashTimer.start();
        }

        if (Player2.flyMode) {
            // Negative is upward: -8 in fly mode, `-jumpSpeed` (12 by default) for a plain jump,
            // and -16 when bouncing off an enemy.
            this.velocity.y = -8.0F;
        } else if (enemy == null) {
            this.velocity.y = (float) (-jumpSpeed);
        } else {
            this.velocity.y = -16.0F;
        }

        this.clearEffects();
        SoundPlayer.play(GameConfig.code519);
        // The tilt resets and `onGround` clears, so the next frame's ground check cannot land
        // until the body falls.
        this.angle = 0.0F;
        this.startIdleAnim();
        this.onGround = false;
        this.charging = false;
    }

    public final float applyDrag(float velocity) {
        // On the ground, speeds under 0.08 snap to zero. In the air, speed moves toward zero by
        // 0.1 per call.
        return this.onGround ? MathUtils.zeroIfSmall(velocity, 0.08F) : MathUtils.moveTowards(velocity, 0.0F, 0.1F);
    }

    @Override
    public void onEvent(int eventId, float value, String name) {
        if (this.animState.current == GameConfig.animFlip2) {
            // Every event fired during `animFlip2` reverses `facingDir`; this is where a push-off
            // turns.
            Player2.facingDir = -Player2.facingDir;
        }

        if (this.animState.current == GameConfig.animAttack) {
            if (eventId == 1) {
                this.slipping = true;
                SoundPlayer.stop(GameConfig.code518);
            } else if (eventId == 50) {
                this.boostActive = true;
            } else if (eventId == 51) {
                this.boostActive = false;
            }
        } else if (eventId != 19 && this.animState.current == GameConfig.animLandWithMovement2) {
            // `t` is the ratio of falling frames to the meter's duration, capped at 1 with the
            // sound `code507`. Below 0.2 the count is kept; otherwise it resets.
            float t = this.idleFrames / this.chargeMeter.getDurationFrames();
            if (t >= 1.0F) {
                SoundPlayer.play(GameConfig.code507);
                t = 1.0F;
            }

            if (t < 0.2F) {
                return;
            }

            this.idleFrames = 0;
        }

    }

    @Override
    public boolean onCollide(Entity other) {
        // Always returns false. A hostile hits nothing while dead. During a latched run, a
        // respawnable body sends event 610 to any hostile except type 231 and skips the base
        // handling.
        if (other.hostile && this.isInDeadState()) {
            return false;
        } else if (other.hostile && this.respawnable && hitAlert && other.type != 231) {
            other.onEvent(610, this);
            return false;
        } else {
            super.onCollide(other);
            return false;
        }
    }

    @Override
    public void landOn(Collider3 slopeSurface, float y) {
        // The surface is activated and recorded as the platform before the body snaps onto it and
        // the jump state ends.
        slopeSurface.active = true;
        this.platform = slopeSurface;
        this.alignToSlope(slopeSurface);
        Player2.onLanding();
        this.stopJump();
    }
}
