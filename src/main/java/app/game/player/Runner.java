/*
 * Drives a player character whose behaviour is keyed almost entirely to the current animation in
 * animState: handleInput picks an animation from ground or air state and velocity, onStateEnd
 * chains the next one when an animation finishes, and the timeline onEvent applies strikes and
 * effects during attacks. Each frame update syncs the collider, runs input, horizontal motion,
 * then updatePhysics (gravity, ground, ceiling and side probes against the world's colliders,
 * slope snapping), then the attack cooldown and air-frame count. Much of the state is shared
 * through static Player2 fields such as facingDir, horizontalScale, hazardHit and spikeHit, and
 * through GameplayScreen. create() builds one instance on first call and returns that same
 * instance afterwards.
 */
package app.game.player;

import app.tools.Log2;
import app.collision.Rect;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.AnimationState;
import app.collision.Vector2;
import game.level.Assets;
import game.level.GameConfig;
import game.level.InputRouter;
import game.level.StrikeEffect;
import game.level.GameplayScreen;
import game.level.ScriptedEntity;
import com.esotericsoftware.spine.Bone;
import game.level.GameApp;
import game.level.SoundPlayer;
import game.level.FrameTimer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.camera.CameraController;
import game.enemy.EnemyBase;
import game.graphics.DialogManager;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;

public class Runner extends app.game.player.Player2 {

    /**
     * Enemy touched while hitAlert is set, recorded by onCollide; updatePhysics resets it to null
     * before movement and collisions, and the strike events 50 to 52 in onEvent apply damage to
     * it.
     */
    public EnemyBase target;
    /**
     * Static, so one timer is shared by every instance; it is started by resetState and when the
     * special idle ends, and a finished tick while standing triggers startSpecial.
     */
    public static final FrameTimer energyBar = new FrameTimer(10f);
    /**
     * Jumps set velocity.y negative and gravity adds to it, so in this physics positive y points
     * down and this is the upward speed of a plain jump.
     */
    public static int jumpImpulse = 12;
    /**
     * Skeleton bones looked up once in the constructor; onEvent uses their world positions as
     * anchors for strike effects.
     */
    public Bone fxLeft, fxRight, fxBack;
    public boolean ready;
    /**
     * Restarted while an attack runs; when it finishes, ready is set.
     */
    public FrameTimer cooldown;
    public static Runner cachedSprite;
    /**
     * Set and cleared by attack timeline events 9 and 10, and cleared by extendHitBox once no
     * attack is playing; while set, the hit box is widened.
     */
    public boolean boosted;
    /**
     * Counts frames spent airborne and descending; reset by jump, startIdle and startRecover, and
     * read as a charge ratio when the moving-landing animation fires an event.
     */
    public int airFrames;
    /**
     * Cleared whenever an attack starts or any object event arrives, and set only by event 611
     * from an object still above zero health; when set, a finishing punch chains into its
     * uppercut.
     */
    public boolean chargeReady;
    /**
     * Blocks left and right input in handleTilt; cleared on jump, and when the slip animation ends
     * a set flag turns into a dash.
     */
    public boolean stunned;

    /**
     * position is created before the SkeletonDrawer that receives this; the spawn animation and
     * sound start before bones are looked up, and health is filled from getMaxHp after resetState.
     */
    public Runner() {
        position = new Vector2();
        rig = new SkeletonDrawer(this, Assets.carrotData, Assets.carrotAtlas);
        rig.setAnimation(GameConfig.animCarrotPointing2, true);
        initState();
        fxLeft = animState.drawer.skeleton.findBone("vfx2");
        fxRight = animState.drawer.skeleton.findBone("vfx1");
        fxBack = animState.drawer.skeleton.findBone("vfx2");
        hidden = false;
        resetState();
        health = getMaxHp();
        owner = this;
        reinitialize();
        cooldown = new FrameTimer(1.0f);
    }

    /**
     * Lazily creates the shared instance; later calls return it even if its state has changed.
     */
    public static Runner create() {
        if (cachedSprite == null) {
            cachedSprite = new Runner();
        }

        return cachedSprite;
    }

    @Override
    public void createAnimation() {
        // animState wraps its own SkeletonDrawer over the pink dino assets, separate from the
        // carrot rig built in the constructor.
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.pinkDinoData, Assets.pinkDinoAtlas));
    }

    /**
     * Starts the spawn animation that isSpawning checks; handleInput keeps input locked and
     * ignores everything until onStateEnd replaces it with the stand animation.
     */
    public final void initState() {
        animState.setAnimation(GameConfig.animPowerup, false, 1);
        animState.apply();
        SoundPlayer.play(GameConfig.code514);
    }

    /**
     * Only descending frames count; 30 frames of falling leave airFrames at 30, while rising
     * frames add nothing.
     */
    public final void countAirTime() {
        if(!onGround && velocity.y > 0)
            airFrames++;
    }

    @Override
    public void setupAnimationMixes() {
        animState.drawer.setMix(GameConfig.animWalk, GameConfig.animStand, 0.005f);
        animState.drawer.setMix(GameConfig.animWalk, GameConfig.animAttack, 0.004f);
        animState.drawer.setMix(GameConfig.animIdle, GameConfig.animStand, 0.004f);
        animState.drawer.setMix(GameConfig.animStandJump, GameConfig.animWalk, 0.004f);
        animState.drawer.setMix(GameConfig.animStand, GameConfig.animIdle, 0.004f);
        animState.drawer.setMix(GameConfig.animFlip2, GameConfig.animInAir2, 0.004f);
        animState.drawer.setMix(GameConfig.animLand, GameConfig.animWalk, 0.0001f);
        animState.drawer.setMix(GameConfig.animLandWithMovement2, GameConfig.animWalk, 0.0001f);
        animState.drawer.setMix(GameConfig.animFlip2, GameConfig.animWalk, 0.004f);
        animState.drawer.setMix(GameConfig.animStand, GameConfig.animWalk, 0.0001f);
    }

    @Override
    public void applyGravity() {
        // Skipped while input is frozen or after a hazard hit; both the gravity step and the
        // position step are scaled by horizontalScale, so with 0.5 from an air attack the fall
        // speeds up at half rate and the body moves half as far.
        if (!Player2.frozenInput && !Player2.hazardHit) {
            velocity.y += Player2.gravity * Player2.horizontalScale;
            if (velocity.y > Player2.maxFallSpeed) {
                velocity.y = Player2.maxFallSpeed;
            }
            position.y += velocity.y * Player2.horizontalScale;
        }
    }

    public boolean isDashing() {
        return animState.current == GameConfig.animFlip2;
    }

    /**
     * Runs once per frame from update and chooses the next animation; the order of checks matters
     * because each branch can override the previous frame's choice.
     */
    public void handleInput() {

        // hack to avoid input
        if(isSpawning()) {
            GameplayScreen.inputLocked = true;
        } else {
            GameplayScreen.inputLocked = false;
        }

        // While dying or spawning no animation change or tilt is allowed.
        if (isDying() || isSpawning()) {
            return;
        }

        // The hurt animation only lets knockback speed decay and move the body; tilt and state
        // changes wait until it ends.
        if (isDucking()) {
            slowDown();
            return;
        }

        // Outside the hurt state and without invulnerability, spikeHit is released so the next
        // spike contact can hurt again.
        if (!isDucking() && !isDying() && !Player2.invulnerable) {
            Player2.spikeHit = false;
        }

        // On the ground the airborne animations resolve into a landing: an attack if hitAlert is
        // set, otherwise a moving landing when a direction is held, or a stopping slide.
        if (onGround) {
            stopJump();
            if (isFlying()) {
                if (hitAlert) {
                    tryAttack();
                } else {
                    if(InputRouter.rightHeld || InputRouter.leftHeld) {
                        startHitReaction();
                    } else
                        startSlide();
                }
            } else if (velocity.x != 0 && animState.current != GameConfig.animFlip2 && !isRecovering() && animState.current != GameConfig.animSlip) {
                if (hitAlert) {
                    tryAttack();
                } else {
                    startRecover();
                }
            } else if(isIdle() && energyBar.tick()){
                startSpecial();
            } else if (animState.current != GameConfig.animIdle && animState.current != GameConfig.animFlip2 && !isRecovering() && animState.current != GameConfig.animSlip && !isAttacking()) {
                startIdle();
            }
        } else if (!onGround && velocity.y > 0 && !isClimbing() && !isAttacking() && !isDashing() && !isRecovering()) {
            startFall();
        }

        handleTilt();
    }

    public final void startFall() {
        animState.setAnimation(GameConfig.animInAir2, false, -1);
    }

    /**
     * Chooses the standing or running jump from horizontal speed; both count as isClimbing.
     */
    public final void startJumpState() {
        if (velocity.x == 0) {
            animState.setAnimation(GameConfig.animStandJump, true, 1);
        } else {
            animState.setAnimation(GameConfig.animWalkJump2, true, 1);
        }
    }

    /**
     * An air attack needs the body to be descending; on the ground a dash blocks it, and
     * horizontalScale is raised to 1.5 first.
     */
    public final void tryAttack() {
        if(animState.current == GameConfig.animSlip)
            return;

        if(!onGround && velocity.y > 0) {
            startAttack();
        } else if(onGround && animState.current != GameConfig.animFlip2) {
            Player2.horizontalScale = 1.5f;
            startAttack();
        }
    }

    /**
     * Left is handled before right, so with both held the right turn is applied last.
     */
    public final void handleTilt() {
        if (isDucking() || isDashing() || stunned)
            return;

        if (InputRouter.leftHeld) {
            turnLeft();
        }

        if (InputRouter.rightHeld) {
            turnRight();
        }
    }

    /**
     * Facing right: on the ground a dash starts and the dash animation's own event later flips
     * facingDir; in the air the facing flips at once. Already facing left: unless hitAlert is set,
     * a slope-scaled push is given (ground 5 unless knocked down, air 7), then facing is
     * reasserted and scale and hitAlert reset.
     */
    public final void turnLeft() {
        if (Player2.facingDir == 1) {
            if (onGround) {
                if (!hitAlert) {
                    startDash();
                }
            } else {
                Player2.facingDir = -1;
                resetDirection();
            }
        } else {
            if (!hitAlert) {
                if(onGround) {
                    if(!isKnockedDown())
                        applyBounceImpulse();
                } else
                    applyRandomBounce();

                Player2.facingDir = -1;
                resetDirection();
            }
        }
    }

    /**
     * Mirrors turnLeft, but when already facing right the branch sets facingDir without calling
     * resetDirection, so horizontalScale and hitAlert keep their values.
     */
    public final void turnRight() {
        if (Player2.facingDir == -1) {
            if (onGround) {
                if (!hitAlert) {
                    startDash();
                }
            } else {
                Player2.facingDir = 1;
                resetDirection();
            }
        } else {
            if (!hitAlert) {
                if(onGround) {
                    if(!isKnockedDown())
                        applyBounceImpulse();
                } else
                    applyRandomBounce();

                Player2.facingDir = 1;
            }
        }
    }

    public void startDash() {
        animState.setAnimation(GameConfig.animFlip2, true, 1);
    }

    /**
     * Speed is along the facing, scaled by the slope cosine: on a 60 degree slope 7 becomes 3.5.
     */
    public void applyRandomBounce() {
        velocity.x = MathUtils.cosDeg(slopeAngle) * 7;
    }

    /**
     * Same scaling with base 5, giving 5 on flat ground.
     */
    public void applyBounceImpulse() {
        velocity.x = MathUtils.cosDeg(slopeAngle) * 5;
    }

    /**
     * Grounded speed goes through zeroIfSmall with 0.08; in the air it eases towards 0 through
     * lerp with factor 0.1.
     */
    public final float decelerate(float t) {
        if (onGround) {
            return MathUtils.zeroIfSmall(t, 0.08f);
        } else {
            return MathUtils.lerp(t, 0, 0.1f);
        }
    }

    /**
     * The guard keeps a repeated per-frame call from restarting the stand animation or clearing
     * airFrames again.
     */
    public void startIdle() {
        if(animState.current != GameConfig.animStand) {
            airFrames = 0;
            animState.setAnimation(GameConfig.animStand, false, -1);
        }
    }

    /**
     * flashTimer 20 and a fresh energyBar are set whenever this runs, including construction.
     */
    public final void resetState() {
        velocity.x = 0.0f;
        flashTimer = 20;
        energyBar.start();
    }

    public boolean isKnockedDown() {
        return animState.current == GameConfig.animLand;
    }

    @Override
    public boolean isClimbing() {
        int state = animState.current;
        return state == GameConfig.animStandJump || state == GameConfig.animWalkJump2;
    }

    public final boolean isAttacking() {
        int state = animState.current;
        return state == GameConfig.animAttack || state == GameConfig.animAttackUpperCut
                || state == GameConfig.animAttackInAirPunch || state == GameConfig.animAttackInAirUpperCut;
    }

    public boolean isFlying() {
        return animState.current == GameConfig.animInAir2 || isClimbing();
    }

    public boolean isRecovering() {
        int state = animState.current;
        return state == GameConfig.animLand || state == GameConfig.animLandWithMovement2;
    }

    public boolean isDucking() {
        return animState.current == GameConfig.animHurt2;
    }

    public boolean isDying() {
        return animState.current == GameConfig.animBigWalk;
    }

    /**
     * Uses the same death animation as isDying.
     */
    @Override
    public boolean isDead() {
        return animState.current == GameConfig.animBigWalk;
    }

    public boolean isSpawning() {
        return animState.current == GameConfig.animPowerup;
    }

    /**
     * Setting hitAlert makes onCollide record touched enemies as target and stops
     * applyHorizontalMovement from decelerating.
     */
    public void restart() {
        hitAlert = true;
        stopHorizontal();
        startAttack();
    }

    public void startSpecial() {
         animState.setAnimation(GameConfig.animIdle, true, 3);
    }

    /**
     * Stops and plays animLand, which isKnockedDown and isRecovering both test.
     */
    public final void startSlide() {
        velocity.x = 0f;
        animState.setAnimation(GameConfig.animLand, false, 1);
    }

    public final void startHitReaction() {
        animState.setAnimation(GameConfig.animLandWithMovement2, false, 1);
    }

    /**
     * Moves by raw velocity.x without facingDir, so knockback from takeHit keeps its sign.
     */
    public void slowDown() {
        velocity.x = MathUtils.zeroIfSmall(velocity.x, 0.05f);
        position.x += velocity.x;
    }

    /**
     * velocity.x is a speed along the facing; position moves by velocity.x times facingDir, and
     * deceleration is paused while hitAlert is set.
     */
    public void applyHorizontalMovement() {
        if (isDucking() || isDying()) {
            return;
        }
        if(!hitAlert) {
            velocity.x = decelerate(velocity.x);
        }
        position.x += velocity.x * Player2.facingDir;
    }

    public void stopHorizontal() {
        velocity.x = 0.0f;
    }

    @Override
    public int getMaxHp() {
        return GameConfig.jumpCount;
    }

    /**
     * A hazard outside the bonus area ends at once through scene 4 with health 0 and no death
     * animation; inside the bonus area it falls through to the normal death, and onStateEnd clears
     * hazardHit when that animation ends.
     */
    public void die() {
        // a hazard kills the hero at once unless the bonus protects him
        if(Player2.hazardHit && !CameraController.isInBonusArea()) {
            GameplayScreen.scheduleScene(4);
            GameplayScreen.player.health = 0;
            Player2.hazardHit = false;
            Player2.spikeHit = false;
            return;
        }
        fa_health();
        // The check stops repeated calls from replaying the sound and restarting the animation.
        if (animState.current != GameConfig.animBigWalk) {
            // play death sound
            SoundPlayer.play(GameConfig.code503);
            animState.setAnimation(GameConfig.animBigWalk, true, 1);
        }
    }

    private void fa_health() {
        health = 0;
    }

    /**
     * Plays the walk animation, which handleInput and onStateEnd use for grounded movement after a
     * landing or dash.
     */
    public void startRecover() {
        airFrames = 0;
        animState.setAnimation(GameConfig.animWalk, false, -1);
    }

    /**
     * Already attacking is a no-op; an air punch sets horizontalScale 0.5, halving gravity and
     * fall motion until resetDirection restores 1.
     */
    public void startAttack() {
        if(isAttacking())
            return;

        chargeReady = false;

        if(onGround) {
            animState.setAnimation(GameConfig.animAttack, false, 1);
        } else {
            Player2.horizontalScale = 0.5f;
            animState.setAnimation(GameConfig.animAttackInAirPunch, false, 1);
        }
    }

    @Override
    public void jump(Entity mo) {
        airFrames = 0;
        if (onGround) {
            dashTimer.start();
        }

        if(Player2.flyMode)
            velocity.y = -8;
        else {
            if (mo == null)
                velocity.y = -jumpImpulse;
            else
                velocity.y = -16;
        }

        SoundPlayer.play(GameConfig.code519);

        angle = 0;

        startJumpState();

        onGround = false;
        stunned = false;
    }

    @Override
    public void update() {
        collider.update();
        if(Player2.disabled)
            return;

        rig.update();
        handleInput();
        applyHorizontalMovement();

        updatePhysics();

        handleCollisions();

        updateAttackCooldown();
        countAirTime();

    }

    @Override
    public void reinitialize() {
        super.reinitialize();
    }

    /**
     * While attacking, an action press restarts the cooldown, postponing ready until a full second
     * passes without one.
     */
    public final void updateAttackCooldown() {
        if (isAttacking()) {
            if(!cooldown.isRunning() || InputRouter.actionPressed) {
                cooldown.start();
            }

            if (cooldown.tick()) {
                ready = true;
            }
        }
    }

    /**
     * Gravity moves the body before the ground, ceiling and side probes, so they test the new
     * position; skeleton flip and createChingzillaRig follow facingDir, and target is cleared
     * before movement and collisions refill it.
     */
    public final void updatePhysics() {
        beginUpdate();
        updateCounters();
        applyGravity();
        checkGround();
        checkCeiling();
        checkSides();
        animState.drawer.skeleton.setFlipX(Player2.facingDir == -1);

        if(Player2.facingDir == 1) {
            Player2.createChingzillaRig = true;
        } else {
            Player2.createChingzillaRig = false;
        }

        applySlide();
        checkLandingSound();

        target = null;

        applyMovement();
        super.updateSkeleton();
        updateRotation();
        handleCollisions();
    }

    @Override
    public void hideCostumeParts() {
        if (outfit == null) {
            return;
        }

        hideSlots(new String[] {"__leaf", "__leaf2", "__leaf3", "__leaf4", "__belt", "__noseOranament", "__horn", "__horn2"});
    }

    /**
     * The coin sound waits until the player stops rising, then plays once and clears gotCoin; a
     * tap clears it silently.
     */
    public final void checkLandingSound() {
        Player2 player = GameplayScreen.player;
        if(player.velocity.y >= 0 && player.gotCoin) {
            SoundPlayer.play(GameConfig.code515);
            GameplayScreen.player.gotCoin = false;
        } else if(InputRouter.isTapped()) {
            GameplayScreen.player.gotCoin = false;
        }
    }

    /**
     * Damage is 1 with no source. With a source the body turns to face it and velocity.x becomes
     * -facingDir*5, which slowDown adds unscaled: an enemy to the left gives facingDir -1 and +5,
     * pushing right, away from it.
     */
    public void takeHit(Entity e) {
        float damage = (e == null) ? 1.0f : e.damage;
        health -= damage;
        if (health > 0) {
            animState.setAnimation(GameConfig.animHurt2, true, 1);

            if (e != null) {
                Player2.facingDir = position.x > e.position.x ? -1 : 1;
            }
        } else {
            die();
        }

        resetDirection();

        velocity.x = -Player2.facingDir * 5;
    }

    @Override
    public void render(PolygonSpriteBatch cs, Vector2 cameraPosition) {
        drawSkeleton(cs, cameraPosition);
    }

    /**
     * Ends the effects of an attack or tilt: normal scale and no hitAlert.
     */
    public void resetDirection() {
        Player2.horizontalScale = 1;
        hitAlert = false;
    }

    @Override
    public void drawDebug(PolygonSpriteBatch cs, Vector2 cameraPosition) {
        Bitmap2.drawText(cs, "" + DialogManager.nameOf(animState.current), position, cameraPosition);
    }

    @Override
    public boolean onCollide(Entity e) {
        if(e.hostile && isDying()) {
            return false;
        } else if(e.hostile && respawnable && hitAlert && e.type != 231) {
            target = (EnemyBase) e;
            return false;
        }

        super.onCollide(e);
        return false;
    }

    @Override
    public void onAttackButton() {
        if(ScriptedEntity.inCutscene) {
            ScriptedEntity interactable = null;
             for(int i = 0; i < Player2.pendingActors.size(); i++) {
                 Entity entity = Player2.pendingActors.get(i);
                 if(entity instanceof ScriptedEntity) {
                     interactable = (ScriptedEntity) entity;
                     break;
                 }
             }
             if(interactable == null)
                 return;
             if(interactable.canAct())
                 interactable.act();

        } else {
            if (!isDying() && !isSpawning() && !hitAlert && !isDying()) {
                restart();
            }
        }
    }

    @Override
    public void onJumpButton() {
        if (!isDying() && !isSpawning() && !dashing && !ScriptedEntity.inCutscene
                && (jumpCount < Player2.clearFrameFlags && !isDying() || Player2.flyMode || Player2.dead)) {
            if (hitAlert) {
                resetDirection();
            }
            jump((Entity) null);
            jumpCount++;
        }
    }

    @Override
    public void checkGround() {
        float sidePointX = position.x + collider.getWidth() * 0f * Player2.facingDir;
        float centerY = position.y + collider.getHeight() / 2f;
        Collider3 observed = GameplayScreen.gameWorld.colliderAt(sidePointX, centerY);
        // After a hazard hit no ground handling happens until the flag is cleared.
        if(Player2.hazardHit)
            return;

        if(velocity.y >= 0) {
            sidePointX = position.x + collider.getWidth() * 0.3f;
            float sidePointXQ = position.x - collider.getWidth() * 0.3f; // last chance
            if(Math.abs(angle) > 20 || observed == null) {
                sidePointX = position.x;
                sidePointXQ = sidePointX;
            }

            if (observed == null) {
                observed = GameplayScreen.gameWorld.colliderAt(sidePointX, centerY);
            }

            if (observed == null) {
                observed = GameplayScreen.gameWorld.colliderAt(sidePointXQ, centerY);
            }
        }
        // Boulders and player-ignoring colliders give no footing; a death collider kills once, a
        // hurt collider damages once and still counts as ground when not rising, and anything else
        // goes to touchCollider.
        if(observed != null) {
            if (observed.boulderCollider) {
                return;
            }
            if(observed.ignorePlayer) {
                return;
            }

            if(observed.deathCollider) {
                if(!Player2.hazardHit) {
                    Player2.hazardHit = true;
                    die();
                }
            } else if(observed.hurtCollider) {
                if(!Player2.spikeHit) {
                    Player2.spikeHit = true;
                    takeHit(null);
                }
                if(velocity.y >= 0) {
                    onGround = true;
                }
            } else {
                touchCollider(observed);
            }
        }

        // Grounded and not bouncing: scales reset, landOn snaps to the slope, and a fixed downward
        // speed of 5 is kept; a platform with an owner also carries the body by its last x move.
        if(!Player2.bouncing && onGround) {
            Player2.horizontalScale = 1;
            Player2.walkSpeedScale = 1;
            landOn(observed, centerY);
            velocity.y = 5;

            // carried along by a moving platform
            if(observed.owner != null) {
                position.x += observed.lastMoveX;
            }
        }

        // Tilts beyond 20 degrees raise horizontalScale to 1.5.
        if((Math.abs(angle) > 20)) {
            Player2.horizontalScale = 1.5f;
        }
    }

    @Override
    public void deallocate() {
        energyBar.stop();
    }

    @Override
    public void onHit(Entity observed) {
        int mode = Player2.companionMode;
        if(mode == 1 || mode == 3 || mode == 2) {
            return;
        } else if(isDying()) {
            return;
        } else if(observed != null && isAttacking()) {
            return;
        } else if(observed != null && (observed.type == 231 || observed.type == 332) && GameConfig.debugMode) {
           return;
        }

        if(!Player2.invulnerable) {
            SoundPlayer.play(GameConfig.code517);
            takeHit(observed);
            if(observed != null) {
                observed.onEvent(603, this);
            }
            startDying();
        }
    }

    @Override
    public boolean isBusy() {
        return isDucking();
    }

    @Override
    public boolean isIdle() {
        return animState.current == GameConfig.animStand;
    }

    @Override
    public void playSpawnSound() {
        SoundPlayer.play(GameConfig.code532);
    }

    @Override
    public void kill() {
        respawnable = false;
        die();
    }

    @Override
    public void extendHitBox() {
        if (isAttacking()) {
            if (boosted) {
                // widen the hit box towards the facing side
                Rect bounds = collider.bounds;
                if (Player2.facingDir == 1) {
                    bounds.right = (int) (bounds.right + 100.0f);
                } else {
                    bounds.left = (int) (bounds.left - 100.0f);
                }
            }
        } else if (boosted) {
            boosted = false;
        }
    }

    @Override
    public void checkSides() {
        checkSide(-Player2.facingDir);
        checkSide(Player2.facingDir);
    }

    @Override
    public void checkSide(float dir) {
        float sidePointX = position.x + collider.getWidth() / 2.0f * dir;
        Collider3 observed = GameplayScreen.gameWorld.colliderAt(sidePointX, position.y);
        float[] workingState;
        if(observed == null) {
            float sidePointYUpper = position.y + collider.getHeight() * 0.2f;
            float sidePointYBottom = position.y - collider.getHeight() * 0.3f;

            // probe points rotated by the current ground slope
            float rotatedBottom = MathUtils.rotateY(position.x, position.y, sidePointX, sidePointYBottom, groundSlope * dir);
            float rotatedUpper = MathUtils.rotateY(position.x, position.y, sidePointX, sidePointYUpper, groundSlope * dir);

            groundSlope = 0f;

            observed = GameplayScreen.gameWorld.colliderAt(sidePointX, rotatedUpper);
            if (observed == null) {
                observed = GameplayScreen.gameWorld.colliderAt(sidePointX, rotatedBottom);
            }

            if(observed == null) {
                sidePointX = position.x + (collider.getWidth() / 2.0f + velocity.x / 2.0f) * dir;
                observed = GameplayScreen.gameWorld.colliderAt(sidePointX, position.y);
            }
        }

        // A hurt collider calls onHit once per spikeHit period; a boulder is broken and
        // deactivated instead of blocking.
        if(observed == null ) {
            return;
        } else if(Player2.hazardHit) {
            return;
        } else if(observed.ignoreTopAndSideCollision) {
            return;
        } else if(observed.hurtCollider) {
            if(!Player2.spikeHit) {
                Player2.spikeHit = true;
                onHit(null);
            }
            return;
        } else if(Player2.spikeHit) {
            return;
        }
        if(observed.boulderCollider) {
            Player2.wallBroken = true;
            observed.active = false;
            return;
        }
        if(observed.ignoreEnemy) {
            return;
        } else if(observed.boulderCollider) {
            return;
        }
        // getXCrossings returns pairs of x and slope; slopes times dir between -45 and 0 count as
        // walkable and do not block. Otherwise the body stops with its edge on the crossing: x1
        // 100, width 40, dir 1 gives position.x 80.
        workingState = observed.getXCrossings(position.y);
        int subPart = Player2.nearestIndex(workingState, sidePointX);
        float slope = workingState[subPart+1] * dir;
        float x1 = workingState[subPart];
        if(slope < 0 && slope > -45) {
            return;
        }
        velocity.x = 0;
        if(!observed.ignorePlayer) {
            position.x = x1 - collider.getWidth() / 2.0f * dir;
        }
    }

    public final void snapToSlope(Collider3 collider3) {
        // points holds pairs of y and slope; the even indices are scanned for the y closest to a
        // probe a third of the height below centre. With points {120, 10, 300, 0} and probe 130, m
        // is 0 and groundSlope starts at 10.
        float[] points = collider3.getYCrossings(position.x);
        float probeY = position.y + collider.getHeight() / 3.0f;
        int m = 0;
        float nearestDist = Math.abs(probeY - points[m]);
        for(int k = 2; k < points.length; k+=2) {
            float dist = Math.abs(probeY - points[k]);
            if(dist < nearestDist) {
                nearestDist = dist;
                m = k;
            }
        }

        groundSlope = points[m+1];

        // Slopes steeper than 60 degrees are not snapped to, though groundSlope keeps the raw
        // value.
        if(Math.abs(groundSlope) > 60)
            return;
        // The slope is mirrored for a left facing, wrapped by 360 when it differs from angle by
        // more than 180, then negated: facing right with angle 0 turns 10 into -10.
        if(Player2.facingDir != 1)
            groundSlope = -groundSlope;
        if(Math.abs(angle-groundSlope) > 180)
            groundSlope -= 360;
        groundSlope = -groundSlope;

        // Puts the bottom edge on the crossing: y 120 and height 40 give position.y 100.
        position.y = (float) Math.ceil(points[m]-collider.getHeight()/2.0f);
    }

    @Override
    public void onStateEnd(int code) {
        if(code == GameConfig.animIdle) {
            energyBar.start();
            startIdle();
            return;
        } else if(code == GameConfig.animSlip) {
            resetDirection();
            if(!stunned) {
                startIdle();
            } else {
                startDash();
                stunned = false;
            }
            return;
        } else if(code == GameConfig.animHurt2 || isSpawning()) {
            startIdle();
            return;
        } else if(isClimbing()) {
            startFall();
        } else if(code == GameConfig.animFlip2) {
            if(onGround) {
                if(velocity.x == 0)
                    startIdle();
                 else
                     startRecover();
            } else {
                animState.setAnimation(GameConfig.animInAir2, false, 1);
                return;
            }
        } else if(isRecovering()) {
            if (velocity.x == 0)
                startIdle();
             else
                startRecover();
        } else if(isDying()) {
            GameplayScreen.scheduleScene(4);
            if(Player2.hazardHit && CameraController.isInBonusArea()) {
                Player2.hazardHit = false;
            }
        } else if(code == GameConfig.animAttack) {
            if (chargeReady) {
                chargeReady = false;
                animState.setAnimation(GameConfig.animAttackUpperCut, false, 1);
            } else {
                resetDirection();
                startIdle();
            }
        } else if(code == GameConfig.animAttackUpperCut) {
            resetDirection();
            startIdle();
        } else if(code == GameConfig.animAttackInAirPunch) {
            if(chargeReady) {
                chargeReady = false;
                animState.setAnimation(GameConfig.animAttackInAirUpperCut, false, 1);
            } else {
                resetDirection();
                startFall();
            }
        } else if(code == GameConfig.animAttackInAirUpperCut) {
            resetDirection();
            startFall();
        }
    }

    @Override
    public void onEvent(int code, float timeAbs, String property) {
        if(animState.current == GameConfig.animFlip2) {
            Player2.facingDir = -Player2.facingDir;
            return;
        }

        if(isAttacking()) {
            if (code == 9) {
                boosted = true;
            } else if(code == 10) {
                boosted = false;
            } else if(code == 50 || code == 51 || code == 52) {
                SoundPlayer.play(GameConfig.code508);
                if (target != null) {
                    float dx = 0;
                    Bone selected = null;

                    if(code == 50 || code == 51) {
                        selected = code == 50 ? fxLeft : fxRight;
                        dx = Player2.facingDir * 90 * -1;
                        damage = 1;
                        target.onEvent(608, this);
                    } else {
                        dx = Player2.facingDir * 30 * -1;
                        selected = fxBack;
                        damage = 2;
                        target.onEvent(609, this);
                    }
                    target.reinitialize();
                    target.canMove = false;
                    // Bone world coordinates are added to the body position to place the effect.
                    float px = position.x+selected.getWorldX();
                    float py = position.y+selected.getWorldY();
                    if (!GameApp.effectsDisabled)
                        StrikeEffect.createAtScaled(StrikeEffect.BANG_SMALL_SFX, px, py, 1, this, false, dx, 1.2f);
                }
            }
        } else if(code == 15) {
            SoundPlayer.play(GameConfig.code512);
        } else if (animState.current == GameConfig.animLandWithMovement2) {
            // The ratio of descending frames to the charge meter length, for example 30 of 60
            // gives 0.5; at 1 or more a sound plays and it is clamped to 1, and below 0.2
            // airFrames is left to keep accumulating.
            float scale = airFrames / chargeMeter.getDurationFrames();
            Log2.log("scale: " + scale);
            if (scale >= 1) {
                SoundPlayer.play(GameConfig.code507);
                scale = 1f;
            }
            if (scale < 0.2f) {
                return;
            }
            airFrames = 0;
        }
    }

    @Override
    public void onEvent(int code, GameObject obj) {
        super.onEvent(code, obj);
        chargeReady = false;
        if(code == 611) {
            if(((Entity)obj).health > 0)
                chargeReady = true;
        }
    }

    @Override
    public void landOn(Collider3 q, float dx) {
        q.active = true;
        platform = q;
        snapToSlope(q);
        Player2.onLanding();
        stopJump();
    }

    @Override
    public void updateBounds() {
        if(collider != null) {
            try {
                left = position.x - collider.getWidth()/2.0f;
                right = position.x + collider.getWidth()/2.0f;
                top = position.y - collider.getHeight() / 2.0f;
                bottom = position.y + collider.getHeight()/2.0f;
            } catch (Exception pass) {
                Log2.log("ID ................ " + id);
                pass.printStackTrace();
            }
        }
    }
}
