package app.game.player;

import app.game.debug.Logger;
import app.game.engine.Bounds;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.game.engine.SkeletonAnimator;
import app.collision.Vector2;
import game.level.Assets;
import app.game.play.Constants;
import app.game.play.Controls;
import app.game.play.Effects;
import game.level.Game;
import app.game.play.Interactable;
import app.game.play.IntroScreen;
import app.game.play.Settings;
import app.game.play.Sound;
import app.game.play.Timer;
import app.game.play.World;
import app.game.play.bonus.BonusState;
import app.game.play.enemies.Enemy;
import app.game.render.AnimationNames;
import app.game.render.DebugText;
import app.game.render.SkeletonRig;

public class Runner extends app.game.player.Player2 {

    public Enemy target;
    public static final Timer energyBar = new Timer(10f);
    public static int jumpImpulse = 12;
    public b.d.a.f_2 fxLeft, fxRight, fxBack;
    public boolean ready;
    public Timer cooldown;
    public static Runner instance11;
    public boolean boosted;
    public int airFrames;
    public boolean chargeReady;
    public boolean stunned;

    public Runner() {
        position = new Vector2();
        rig = new SkeletonRig(this, Assets.RIG_SKELETON, Assets.RIG_ATLAS);
        rig.setAnimation(Constants.ANIM_RIG_POSE, true);
        initState();
        fxLeft = animation.state.skeleton.a("vfx2");
        fxRight = animation.state.skeleton.a("vfx1");
        fxBack = animation.state.skeleton.a("vfx2");
        hidden = false;
        resetState();
        health = getMaxHealth();
        current = this;
        reinitialize();
        cooldown = new Timer(1.0f);
    }

    public static Runner getInstance() {
        if (instance11 == null) {
            instance11 = new Runner();
        }

        return instance11;
    }

    @Override
    public void createAnimation() {
        animation = new SkeletonAnimator(this, new SkeletonRig(this, Assets.SKELETON, Assets.ATLAS));
    }

    public final void initState() {
        animation.play(Constants.ANIM_INTRO, false, 1);
        animation.apply();
        Sound.play(Constants.SOUND_INTRO);
    }

    public final void countAirTime() {
        if(!onGround && velocity.y > 0)
            airFrames++;
    }

    @Override
    public void setupAnimationMixes() {
        animation.state.setMix(Constants.ANIM_RUN, Constants.ANIM_IDLE, 0.005f);
        animation.state.setMix(Constants.ANIM_RUN, Constants.ANIM_ATTACK, 0.004f);
        animation.state.setMix(Constants.ANIM_IDLE_SPECIAL, Constants.ANIM_IDLE, 0.004f);
        animation.state.setMix(Constants.ANIM_JUMP, Constants.ANIM_RUN, 0.004f);
        animation.state.setMix(Constants.ANIM_IDLE, Constants.ANIM_IDLE_SPECIAL, 0.004f);
        animation.state.setMix(Constants.ANIM_TURN, Constants.ANIM_FALL, 0.004f);
        animation.state.setMix(Constants.ANIM_LAND, Constants.ANIM_RUN, 0.0001f);
        animation.state.setMix(Constants.ANIM_LAND_MOVING, Constants.ANIM_RUN, 0.0001f);
        animation.state.setMix(Constants.ANIM_TURN, Constants.ANIM_RUN, 0.004f);
        animation.state.setMix(Constants.ANIM_IDLE, Constants.ANIM_RUN, 0.0001f);
    }

    @Override
    public void applyGravity() {
        if (!Player2.frozen && !Player2.hazardHit) {
            velocity.y += Player2.gravity * Player2.speedFactor;
            if (velocity.y > Player2.maxFallSpeed) {
                velocity.y = Player2.maxFallSpeed;
            }
            position.y += velocity.y * Player2.speedFactor;
        }
    }

    public boolean isDashing() {
        return animation.current == Constants.ANIM_TURN;
    }

    public void handleInput() {

        // hack to avoid input
        if(isSpawning() && IntroScreen.getInstance().isShowing()) {
            Game.inputLocked = true;
        } else {
            Game.inputLocked = false;
        }

        if (isDying() || isSpawning()) {
            return;
        }

        if (isDucking()) {
            slowDown();
            return;
        }

        if (!isDucking() && !isDying() && !Player2.godMode) {
            Player2.spikeHit = false;
        }

        if (onGround) {
            stopJump();
            if (isFlying()) {
                if (attackMode) {
                    tryAttack();
                } else {
                    if(Controls.right || Controls.left) {
                        startHitReaction();
                    } else
                        startSlide();
                }
            } else if (velocity.x != 0 && animation.current != Constants.ANIM_TURN && !isRecovering() && animation.current != Constants.ANIM_STAGGER) {
                if (attackMode) {
                    tryAttack();
                } else {
                    startRecover();
                }
            } else if(isIdle() && energyBar.isFinished()){
                startSpecial();
            } else if (animation.current != Constants.ANIM_IDLE_SPECIAL && animation.current != Constants.ANIM_TURN && !isRecovering() && animation.current != Constants.ANIM_STAGGER && !isAttacking()) {
                startIdle();
            }
        } else if (!onGround && velocity.y > 0 && !isClimbing() && !isAttacking() && !isDashing() && !isRecovering()) {
            startFall();
        }

        handleTilt();
    }

    public final void startFall() {
        animation.play(Constants.ANIM_FALL, false, -1);
    }

    public final void startJumpState() {
        if (velocity.x == 0) {
            animation.play(Constants.ANIM_JUMP, true, 1);
        } else {
            animation.play(Constants.ANIM_JUMP_MOVING, true, 1);
        }
    }

    public final void tryAttack() {
        if(animation.current == Constants.ANIM_STAGGER)
            return;

        if(!onGround && velocity.y > 0) {
            startAttack();
        } else if(onGround && animation.current != Constants.ANIM_TURN) {
            Player2.speedFactor = 1.5f;
            startAttack();
        }
    }

    public final void handleTilt() {
        if (isDucking() || isDashing() || stunned)
            return;

        if (Controls.left) {
            turnLeft();
        }

        if (Controls.right) {
            turnRight();
        }
    }

    public final void turnLeft() {
        if (Player2.direction == 1) {
            if (onGround) {
                if (!attackMode) {
                    startDash();
                }
            } else {
                Player2.direction = -1;
                resetDirection();
            }
        } else {
            if (!attackMode) {
                if(onGround) {
                    if(!isKnockedDown())
                        applyBounceImpulse();
                } else
                    applyRandomBounce();

                Player2.direction = -1;
                resetDirection();
            }
        }
    }

    public final void turnRight() {
        if (Player2.direction == -1) {
            if (onGround) {
                if (!attackMode) {
                    startDash();
                }
            } else {
                Player2.direction = 1;
                resetDirection();
            }
        } else {
            if (!attackMode) {
                if(onGround) {
                    if(!isKnockedDown())
                        applyBounceImpulse();
                } else
                    applyRandomBounce();

                Player2.direction = 1;
            }
        }
    }

    public void startDash() {
        animation.play(Constants.ANIM_TURN, true, 1);
    }

    public void applyRandomBounce() {
        velocity.x = MathUtils.sign(pushDirection) * 7;
    }

    public void applyBounceImpulse() {
        velocity.x = MathUtils.sign(pushDirection) * 5;
    }

    public final float decelerate(float t) {
        if (onGround) {
            return MathUtils.damp(t, 0.08f);
        } else {
            return MathUtils.lerp(t, 0, 0.1f);
        }
    }

    public void startIdle() {
        if(animation.current != Constants.ANIM_IDLE) {
            airFrames = 0;
            animation.play(Constants.ANIM_IDLE, false, -1);
        }
    }

    public final void resetState() {
        velocity.x = 0.0f;
        graceFrames = 20;
        energyBar.reset();
    }

    public boolean isKnockedDown() {
        return animation.current == Constants.ANIM_LAND;
    }

    @Override
    public boolean isClimbing() {
        int state = animation.current;
        return state == Constants.ANIM_JUMP || state == Constants.ANIM_JUMP_MOVING;
    }

    public final boolean isAttacking() {
        int state = animation.current;
        return state == Constants.ANIM_ATTACK || state == Constants.ANIM_ATTACK_COMBO
                || state == Constants.ANIM_AIR_ATTACK || state == Constants.ANIM_AIR_ATTACK_COMBO;
    }

    public boolean isFlying() {
        return animation.current == Constants.ANIM_FALL || isClimbing();
    }

    public boolean isRecovering() {
        int state = animation.current;
        return state == Constants.ANIM_LAND || state == Constants.ANIM_LAND_MOVING;
    }

    public boolean isDucking() {
        return animation.current == Constants.ANIM_HURT;
    }

    public boolean isDying() {
        return animation.current == Constants.ANIM_DEATH;
    }

    @Override
    public boolean isDead() {
        return animation.current == Constants.ANIM_DEATH;
    }

    public boolean isSpawning() {
        return animation.current == Constants.ANIM_INTRO;
    }

    public void restart() {
        attackMode = true;
        stopHorizontal();
        startAttack();
    }

    public void startSpecial() {
         animation.play(Constants.ANIM_IDLE_SPECIAL, true, 3);
    }

    public final void startSlide() {
        velocity.x = 0f;
        animation.play(Constants.ANIM_LAND, false, 1);
    }

    public final void startHitReaction() {
        animation.play(Constants.ANIM_LAND_MOVING, false, 1);
    }

    public void slowDown() {
        velocity.x = MathUtils.damp(velocity.x, 0.05f);
        position.x += velocity.x;
    }

    public void applyHorizontalMovement() {
        if (isDucking() || isDying()) {
            return;
        }
        if(!attackMode) {
            velocity.x = decelerate(velocity.x);
        }
        position.x += velocity.x * Player2.direction;
    }

    public void stopHorizontal() {
        velocity.x = 0.0f;
    }

    @Override
    public int getMaxHealth() {
        return Constants.MAX_HEALTH;
    }

    public void die() {
        // a hazard kills the hero at once unless the bonus protects him
        if(Player2.hazardHit && !BonusState.isEnabled()) {
            World.setState(4);
            World.player.health = 0;
            Player2.hazardHit = false;
            Player2.spikeHit = false;
            return;
        }
        fa_health();
        if (animation.current != Constants.ANIM_DEATH) {
            // play death sound
            Sound.play(Constants.SOUND_DEATH);
            animation.play(Constants.ANIM_DEATH, true, 1);
        }
    }

    private void fa_health() {
        health = 0;
    }

    public void startRecover() {
        airFrames = 0;
        animation.play(Constants.ANIM_RUN, false, -1);
    }

    public void startAttack() {
        if(isAttacking())
            return;

        chargeReady = false;

        if(onGround) {
            animation.play(Constants.ANIM_ATTACK, false, 1);
        } else {
            Player2.speedFactor = 0.5f;
            animation.play(Constants.ANIM_AIR_ATTACK, false, 1);
        }
    }

    @Override
    public void jump(Entity mo) {
        airFrames = 0;
        if (onGround) {
            jumpEffect.play();
        }

        if(Player2.flyMode)
            velocity.y = -8;
        else {
            if (mo == null)
                velocity.y = -jumpImpulse;
            else
                velocity.y = -16;
        }

        Sound.play(Constants.SOUND_JUMP);

        angle = 0;

        startJumpState();

        onGround = false;
        stunned = false;
    }

    @Override
    public void update() {
        collider.update();
        if(Player2.paused)
            return;

        stateTimer.update();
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

    public final void updateAttackCooldown() {
        if (isAttacking()) {
            if(!cooldown.isRunning() || Controls.attack) {
                cooldown.reset();
            }

            if (cooldown.isFinished()) {
                ready = true;
            }
        }
    }

    public final void updatePhysics() {
        beginUpdate();
        updateCounters();
        applyGravity();
        checkGround();
        checkCeiling();
        checkSides();
        animation.state.skeleton.a(Player2.direction == -1);

        if(Player2.direction == 1) {
            Player2.facingRight = true;
        } else {
            Player2.facingRight = false;
        }

        processPending();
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

    public final void checkLandingSound() {
        Player2 player = World.player;
        if(player.velocity.y >= 0 && player.landingSoundPending) {
            Sound.play(Constants.SOUND_LAND);
            World.player.landingSoundPending = false;
        } else if(Controls.isTouched()) {
            World.player.landingSoundPending = false;
        }
    }

    public void takeHit(Entity e) {
        float damage = (e == null) ? 1.0f : e.damage;
        health -= damage;
        if (health > 0) {
            animation.play(Constants.ANIM_HURT, true, 1);

            if (e != null) {
                Player2.direction = position.x > e.position.x ? -1 : 1;
            }
        } else {
            die();
        }

        resetDirection();

        velocity.x = -Player2.direction * 5;
    }

    @Override
    public void draw(b.b.a.e.a.e_2 cs, Vector2 cameraPosition) {
        drawSkeleton(cs, cameraPosition);
    }

    public void resetDirection() {
        Player2.speedFactor = 1;
        attackMode = false;
    }

    @Override
    public void drawDebug(b.b.a.e.a.e_2 cs, Vector2 cameraPosition) {
        DebugText.draw(cs, "" + AnimationNames.nameOf(animation.current), position, cameraPosition);
    }

    @Override
    public boolean onCollision(Entity e) {
        if(e.hostile && isDying()) {
            return false;
        } else if(e.hostile && alive && attackMode && e.id != 231) {
            target = (Enemy) e;
            return false;
        }

        super.onCollision(e);
        return false;
    }

    @Override
    public void onAttackButton() {
        if(Interactable.interactionMode) {
            Interactable interactable = null;
             for(int i = 0; i < Player2.entities.size(); i++) {
                 Entity entity = Player2.entities.get(i);
                 if(entity.interactive) {
                     interactable = (Interactable) entity;
                     break;
                 }
             }
             if(interactable == null)
                 return;
             if(interactable.canTrigger())
                 interactable.trigger();

        } else {
            if (!isDying() && !isSpawning() && !attackMode && !isDying()) {
                restart();
            }
        }
    }

    @Override
    public void onJumpButton() {
        if (!isDying() && !isSpawning() && !jumpLocked && !Interactable.interactionMode
                && (jumpCount < Player2.maxJumps && !isDying() || Player2.flyMode || Player2.infiniteJumps)) {
            if (attackMode) {
                resetDirection();
            }
            jump((Entity) null);
            jumpCount++;
        }
    }

    @Override
    public void checkGround() {
        float sidePointX = position.x + collider.getWidth() * 0f * Player2.direction;
        float centerY = position.y + collider.getHeight() / 2f;
        Collider3 observed = World.colliders.findAt(sidePointX, centerY);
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
                observed = World.colliders.findAt(sidePointX, centerY);
            }

            if (observed == null) {
                observed = World.colliders.findAt(sidePointXQ, centerY);
            }
        }
        if(observed != null) {
            if (observed.breakable) {
                return;
            }
            if(observed.passThrough) {
                return;
            }

            if(observed.deadly) {
                if(!Player2.hazardHit) {
                    Player2.hazardHit = true;
                    die();
                }
            } else if(observed.harmful) {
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

        if(!Player2.noClip && onGround) {
            Player2.speedFactor = 1;
            Player2.animationSpeed = 1;
            landOn(observed, centerY);
            velocity.y = 5;

            // carried along by a moving platform
            if(observed.moving) {
                position.x += observed.deltaX;
            }
        }

        if((Math.abs(angle) > 20)) {
            Player2.speedFactor = 1.5f;
        }
    }

    @Override
    public void deallocate() {
        energyBar.stop();
    }

    @Override
    public void onHit(Entity observed) {
        int mode = Player2.gameMode;
        if(mode == 1 || mode == 3 || mode == 2) {
            return;
        } else if(isDying()) {
            return;
        } else if(observed != null && isAttacking()) {
            return;
        } else if(observed != null && (observed.id == 231 || observed.id == 332) && Constants.trapsDisabled) {
           return;
        }

        if(!Player2.godMode) {
            Sound.play(Constants.SOUND_HURT);
            takeHit(observed);
            if(observed != null) {
                observed.onAttacked();
            }
            trigger();
        }
    }

    @Override
    public boolean isHurt() {
        return isDucking();
    }

    @Override
    public boolean isIdle() {
        return animation.current == Constants.ANIM_IDLE;
    }

    @Override
    public void playSpawnSound() {
        Sound.play(Constants.SOUND_SPAWN);
    }

    @Override
    public void kill() {
        alive = false;
        die();
    }

    @Override
    public void extendHitBox() {
        if (isAttacking()) {
            if (boosted) {
                // widen the hit box towards the facing side
                Bounds bounds = collider.bounds;
                if (Player2.direction == 1) {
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
        checkSide(-Player2.direction);
        checkSide(Player2.direction);
    }

    @Override
    public void checkSide(float dir) {
        float sidePointX = position.x + collider.getWidth() / 2.0f * dir;
        Collider3 observed = World.colliders.findAt(sidePointX, position.y);
        float[] workingState;
        if(observed == null) {
            float sidePointYUpper = position.y + collider.getHeight() * 0.2f;
            float sidePointYBottom = position.y - collider.getHeight() * 0.3f;

            // probe points rotated by the current ground slope
            float rotatedBottom = MathUtils.rotatedY(position.x, position.y, sidePointX, sidePointYBottom, groundSlope * dir);
            float rotatedUpper = MathUtils.rotatedY(position.x, position.y, sidePointX, sidePointYUpper, groundSlope * dir);

            groundSlope = 0f;

            observed = World.colliders.findAt(sidePointX, rotatedUpper);
            if (observed == null) {
                observed = World.colliders.findAt(sidePointX, rotatedBottom);
            }

            if(observed == null) {
                sidePointX = position.x + (collider.getWidth() / 2.0f + velocity.x / 2.0f) * dir;
                observed = World.colliders.findAt(sidePointX, position.y);
            }
        }

        if(observed == null ) {
            return;
        } else if(Player2.hazardHit) {
            return;
        } else if(observed.ignoreSides) {
            return;
        } else if(observed.harmful) {
            if(!Player2.spikeHit) {
                Player2.spikeHit = true;
                touchCollider(observed.linked);
            }
            return;
        } else if(Player2.spikeHit) {
            return;
        }
        if(observed.breakable) {
            Player2.wallBroken = true;
            observed.shatter();
            return;
        }
        if(observed.oneWay) {
            return;
        } else if(observed.breakable) {
            return;
        }
        workingState = observed.getSidePoints(observed.sideShape);
        int subPart = Player2.findSegment(workingState, sidePointX);
        float slope = workingState[subPart+1] * dir;
        float x1 = workingState[subPart];
        if(slope < 0 && slope > -45) {
            return;
        }
        velocity.x = 0;
        if(observed.solid) {
            position.x = x1 - collider.getWidth() / 2.0f * dir;
        }
    }

    public final void snapToSlope(Collider3 collider3) {
        float[] points = collider3.getTopPoints(collider3.topShape);
        float shm2 = position.y + collider.getHeight() / 3.0f;
        int m = 0;
        float avgDist = Math.abs(shm2 - points[m]);
        for(int k = 2; k < points.length; k+=2) {
            float dist = Math.abs(shm2 - points[k]);
            if(dist < avgDist) {
                avgDist = dist;
                m = k;
            }
        }

        groundSlope = points[m+1];

        if(Math.abs(groundSlope) > 60)
            return;
        if(Player2.direction != 1)
            groundSlope = -groundSlope;
        if(Math.abs(angle-groundSlope) > 180)
            groundSlope -= 360;
        groundSlope = -groundSlope;

        position.y = (float) Math.ceil(points[m]-collider.getHeight()/2.0f);
    }

    @Override
    public void onAnimationComplete(int code) {
        if(code == Constants.ANIM_IDLE_SPECIAL) {
            energyBar.reset();
            startIdle();
            return;
        } else if(code == Constants.ANIM_STAGGER) {
            resetDirection();
            if(!stunned) {
                startIdle();
            } else {
                startDash();
                stunned = false;
            }
            return;
        } else if(code == Constants.ANIM_HURT || isSpawning()) {
            startIdle();
            return;
        } else if(isClimbing()) {
            startFall();
        } else if(code == Constants.ANIM_TURN) {
            if(onGround) {
                if(velocity.x == 0)
                    startIdle();
                 else
                     startRecover();
            } else {
                animation.play(Constants.ANIM_FALL, false, 1);
                return;
            }
        } else if(isRecovering()) {
            if (velocity.x == 0)
                startIdle();
             else
                startRecover();
        } else if(isDying()) {
            World.setState(4);
            if(Player2.hazardHit && BonusState.isEnabled()) {
                Player2.hazardHit = false;
            }
        } else if(code == Constants.ANIM_ATTACK) {
            if (chargeReady) {
                chargeReady = false;
                animation.play(Constants.ANIM_ATTACK_COMBO, false, 1);
            } else {
                resetDirection();
                startIdle();
            }
        } else if(code == Constants.ANIM_ATTACK_COMBO) {
            resetDirection();
            startIdle();
        } else if(code == Constants.ANIM_AIR_ATTACK) {
            if(chargeReady) {
                chargeReady = false;
                animation.play(Constants.ANIM_AIR_ATTACK_COMBO, false, 1);
            } else {
                resetDirection();
                startFall();
            }
        } else if(code == Constants.ANIM_AIR_ATTACK_COMBO) {
            resetDirection();
            startFall();
        }
    }

    @Override
    public void onAnimationEvent(int code, float timeAbs, String property) {
        if(animation.current == Constants.ANIM_TURN) {
            Player2.direction = -Player2.direction;
            return;
        }

        if(isAttacking()) {
            if (code == 9) {
                boosted = true;
            } else if(code == 10) {
                boosted = false;
            } else if(code == 50 || code == 51 || code == 52) {
                Sound.play(Constants.SOUND_SWING);
                if (target != null) {
                    float dx = 0;
                    b.d.a.f_2 selected = null;

                    if(code == 50 || code == 51) {
                        selected = code == 50 ? fxLeft : fxRight;
                        dx = Player2.direction * 90 * -1;
                        damage = 1;
                        target.onMessage(608, this);
                    } else {
                        dx = Player2.direction * 30 * -1;
                        selected = fxBack;
                        damage = 2;
                        target.onMessage(609, this);
                    }
                    target.reinitialize();
                    target.canMove = false;
                    float px = position.x+selected.r();
                    float py = position.y+selected.s();
                    if (!Settings.effectsDisabled)
                        Effects.spawn(Effects.SLASH, px, py, 1, this, false, dx, 1.2f);
                }
            }
        } else if(code == 15) {
            Sound.play(Constants.SOUND_STEP);
        } else if (animation.current == Constants.ANIM_LAND_MOVING) {
            float scale = airFrames / airMeter.getCapacity();
            Logger.log("scale: " + scale);
            if (scale >= 1) {
                Sound.play(Constants.SOUND_CHARGED);
                scale = 1f;
            }
            if (scale < 0.2f) {
                return;
            }
            airFrames = 0;
        }
    }

    @Override
    public void onMessage(int code, GameObject obj) {
        super.onMessage(code, obj);
        chargeReady = false;
        if(code == 611) {
            if(((Entity)obj).health > 0)
                chargeReady = true;
        }
    }

    @Override
    public void landOn(Collider3 q, float dx) {
        q.touched = true;
        platform = q;
        snapToSlope(q);
        Player2.onLanding();
        stopJump();
    }

    @Override
    public void updateBounds() {
        if(collider != null) {
            try {
                boundLeft = position.x - collider.getWidth()/2.0f;
                boundRight = position.x + collider.getWidth()/2.0f;
                boundTop = position.y - collider.getHeight() / 2.0f;
                boundBottom = position.y + collider.getHeight()/2.0f;
            } catch (Exception pass) {
                Logger.log("ID ................ " + id);
                pass.printStackTrace();
            }
        }
    }
}
