package app.game.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.actor.MovingPlatform;
import game.graphics.ObjectList;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.Cannon2;
import game.level.FlowerActor;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.SoundPlayer;
import game.level.SpringEntity;
import game.level.SwingEntity;
import game.stage.GlideHud;

/**
 * The hero. The normal hero is driven by its state machine (PlayerStateManager): the states move it sideways and
 * play its animations, the hero applies gravity, stands on the level's polygon colliders (Collider3), is stopped by
 * their sides and meets the other entities. The two transformations (Player, Runner) replace the state machine by
 * their own animation-driven logic through the hooks below.
 */
public class Player2 extends Entity {

    /** the costumes of the hero: the folder of its skeleton's atlas */
    public enum Skin {
        Classic, AlienMale, AlienFemale, Bunny, Colour, Hip
    }

    public static final int HITBOX_WIDTH = 50;
    public static final int HITBOX_HEIGHT = 100;
    public static final int JUMP_SPEED = 12;

    // game-wide state of the hero
    public static int lives = 3;
    public static Skin character;
    public static boolean started;
    public static boolean startAtCheckpoint;
    public static boolean startAtBoss;
    /** the hero wears the low (Player) or the high (Runner) transformation */
    public static boolean lowMode, highMode;
    public static boolean boosting;
    public static boolean pendingRespawn;
    public static boolean hurt, stunned, knockback;
    public static int shieldHits;
    public static boolean shielded;
    public static int weaponId;
    public static int hintType;
    public static float timeScale = 1;
    public static float maxSpeed = 8;
    public static boolean autoMoving;
    public static boolean clearCombo;

    // motion
    /** 1 facing right, -1 facing left */
    public static int facingDir = 1;
    /** true while the hero faces right */
    public static boolean createChingzillaRig = true;
    public static float gravity = 0.5f;
    /** greatest falling speed */
    public static float maxFallSpeed = 14;
    /** time scale of the vertical motion (1: normal) */
    public static float horizontalScale = 1;
    /** scale of the walking and sliding speed */
    public static float speedScale = 1;
    /** scale of the walking speed, 0 while something holds the hero */
    public static float walkSpeedScale = 1;
    public static float baseSpeed = 7;
    /** the greatest horizontal speed of a flight out of a cannon */
    public static float maxFlightSpeed = 15;
    /** speed along a sliding slope, and the speed a slide aims for */
    public static float velocityX, targetSpeed;
    /** the jumps allowed before landing (the store sells double and triple jumps) */
    public static int clearFrameFlags = 1;
    /** unlimited jumps (debug) */
    public static boolean dead;

    // frame state
    public static boolean frozenInput;
    public static boolean disabled;
    /** the hero touched a death collider / a hurt collider this fall */
    public static boolean hazardHit, spikeHit;
    public static boolean wallBroken;
    /** a checkpoint fills the hero's health instead of healing a share of it (FlowerActor); set by nothing in the game */
    public static boolean fullHealAtCheckpoint;
    /** fly mode: the hero floats and jumps without limit */
    public static boolean flyMode;
    /** ground snapping is off (bounce pads) */
    public static boolean bouncing;
    /** invulnerable */
    public static boolean invulnerable;
    /** the companion modes (1-3) during which nothing hurts the hero */
    public static int companionMode;
    /** the big (chingzilla) form */
    public static boolean chingzillaMode;
    /** the hero may not be pulled down by the ground this frame (just landed from a carried jump) */
    public static boolean airborne;
    /** standing on a sliding collider */
    public static boolean slowing;
    /** the ground ends just ahead */
    public static boolean ledgeAhead;
    /** rolling along (boost) */
    public static boolean rolling;
    /** standing on ice */
    public static boolean onIce;
    /** inside a cannon */
    public static boolean inCannon;
    /** the entities the hero touched in the last contact step */
    public static ObjectList<Entity> pendingActors = new ObjectList<Entity>();
    public static int combo;

    public PlayerStateManager stateMachine;
    /** the bone a carried body hangs from */
    public Bone skeleton;
    /** the pointer that shows where the hero is when out of view */
    public SkeletonDrawer rig;
    public int jumpCount;
    /** slope angle under the hero, for the walking speed */
    public float slopeAngle;
    /** the tilt of the hero on a slope, and the slope angle found */
    public float angle, groundSlope;
    public boolean landing;
    public int flashTimer;
    public boolean respawnable = true;
    public boolean hitAlert;
    public boolean gotCoin;
    public boolean wasHit;
    public boolean hitTarget;
    public boolean dashing;
    public String outfit;
    public String belongsTo;
    public Player2 owner;
    public Collider3 platform;
    public Cannon2 lastCannon;
    public FrameTimer dashTimer = new FrameTimer(0.3f);
    public FrameTimer stunTimer = new FrameTimer(1.0f);
    public FrameTimer chargeMeter = new FrameTimer(1.0f);
    public ObjectList<Entity> effects = new ObjectList<Entity>();
    public Vector2 spawnPoint = new Vector2();
    /** a platform carries the hero */
    public boolean carriedByPlatform;
    /** the hero floats (set again after a swap of the transformation) */
    public boolean floating, floatRequested, justSwapped;
    public FrameTimer advanceState = new FrameTimer(1.0f);
    /** the checkpoint the hero starts at */
    public int spawnIndex = -1;
    /** the skeleton is drawn shifted by this much (it eases back to 0) */
    public int offsetX, offsetY;

    public Player2() {
        type = 100;
        name = "player";
        physical = true;
        active = true;
        // setupAnimationMixes reads animState.drawer, so createAnimation has to run first.
        createAnimation();
        collider = new Collider2(this, HITBOX_WIDTH, HITBOX_HEIGHT);
        setupAnimationMixes();
        health = getMaxHp();
        owner = this;
        // Only the plain hero gets a state machine. Subclasses keep stateMachine null, and much of
        // this class branches on that.
        if (getClass() == Player2.class) {
            stateMachine = new PlayerStateManager(this);
            JumpState.getInstance().findFootBones();
            reinitialize();
        }
    }

    public static Player2 create() {
        return new Player2();
    }

    public static void loadAssets() {
        // With no character chosen the Classic skin is loaded.
        Skin skin = character != null ? character : Skin.Classic;
        Assets.loadChingu(skin);
        Assets.loadChingzilla(skin);
        Assets.loadCarrot();
    }

    public static void resetStatics() {
        // Game-wide values such as lives, character, lowMode and highMode are left as they are.
        facingDir = 1;
        createChingzillaRig = true;
        horizontalScale = 1;
        walkSpeedScale = 1;
        frozenInput = disabled = hazardHit = spikeHit = wallBroken = false;
        flyMode = bouncing = invulnerable = chingzillaMode = airborne = false;
        slowing = ledgeAhead = rolling = onIce = inCannon = false;
        companionMode = 0;
        combo = 0;
        pendingActors.clear();
    }

    /** one of the two transformations is worn */
    public static boolean isTransformed() {
        return lowMode || highMode;
    }

    public static boolean isPowered() {
        return chingzillaMode;
    }

    /** a landing ends the jump series and the stomp combo */
    public static void onLanding() {
        combo = 0;
        // Static, so the hero is reached through GameplayScreen.player, which may still be null.
        if (GameplayScreen.player != null) {
            GameplayScreen.player.jumpCount = 0;
        }
    }

    /** the index of the (value, angle) pair whose value is nearest to the given one */
    public static int nearestIndex(float[] pairs, float value) {
        int best = 0;
        float distance = Math.abs(pairs[0] - value);
        // The array holds (value, angle) pairs, so only even indices are compared and the result
        // is always even; the caller reads the angle at index + 1. Example: {100, 5, 140, -3} with
        // 130 gives 2. An empty array throws.
        for (int i = 2; i < pairs.length; i += 2) {
            float d = Math.abs(pairs[i] - value);
            if (d < distance) {
                distance = d;
                best = i;
            }
        }
        return best;
    }

    /** eases the vertical time scale back to normal */
    public static void advanceTime(float step) {
        if (!slowing) {
            // Not eased while the hero stands on sliding ground.
            horizontalScale = MathUtils.moveTowards(horizontalScale, 1, step);
        }
    }

    /** a walking dust puff: the step of the hero stops the ice slide */
    public static void spawnDefaultBurst() {
        velocityX = 0;
    }

    // creation

    public void createAnimation() {
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.chinguAtlas, Assets.chinguData));
    }

    public void setupAnimationMixes() {
        animState.drawer.setMix(GameConfig.animStand, GameConfig.getDefaultAnimation(), 0.05f);
        animState.drawer.setMix(GameConfig.getDefaultAnimation(), GameConfig.animStand, 0.05f);
    }

    /** called once the hero (or a transformation) is built */
    public void reinitialize() {
        jumpCount = 0;
        flashTimer = 0;
        velocity.set(0, 0);
        hideCostumeParts();
    }

    public int getMaxHp() {
        return GameConfig.jumpCount;
    }

    /** the checkpoint's heal while fullHealAtCheckpoint is set: full health */
    public void restoreFullHealth() {
        health = getMaxHp();
    }

    public void hideCostumeParts() {
    }

    /** hides the named slots of the hero's skeleton */
    public void hideSlots(String[] slots) {
        Skeleton body = animState.drawer.skeleton;
        for (int i = 0; i < slots.length; i++) {
            Slot slot = body.findSlot(slots[i]);
            if (slot != null) {
                slot.setAttachment(null);
            }
        }
    }

    // placing

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
        // Every placement also becomes the spawn point that restart and respawn return to.
        spawnPoint.set(x, y);
        collider.update();
    }

    public void setFacing(int dir) {
        // A direction of 0 faces right.
        facingDir = dir < 0 ? -1 : 1;
        createChingzillaRig = facingDir == 1;
    }

    public void stopMotion() {
        velocity.set(0, 0);
        velocityX = 0;
    }

    /** a collapsing platform holds the hero until it breaks away */
    public void attach(Entity holder) {
        carriedByPlatform = true;
        velocity.y = 0;
        onGround = true;
    }

    /** the hero walks on by itself that way (out of an opened treasure) until a direction is pressed */
    public void startAutoMove(int direction, Entity source) {
        autoMoving = true;
        setFacing(direction);
    }

    /** the level's reward was taken: the hero turns to it and cheers */
    public void onReward(int direction, Entity reward) {
        setFacing(direction);
        if (stateMachine != null) {
            stateMachine.enterLockedState();
        }
    }

    public void stopBoost() {
        boosting = false;
        horizontalScale = 1;
        timeScale = 1;
    }

    public void moveTo(float x, float y) {
        position.x = x;
        position.y = y;
        velocity.y = 0;
        onGround = true;
    }

    @Override
    public void reset() {
        // super.reset runs first; health and the state machine are reset after it.
        super.reset();
        hidden = false;
        health = getMaxHp();
        resetAfterDeath();
    }

    /** the map placed the hero */
    public void onSpawn() {
        onGround = false;
        playSpawnSound();
        if (stateMachine != null) {
            stateMachine.switchToDefaultState();
        }
    }

    public void setup() {
        onSpawn();
    }

    public void refresh() {
        animState.apply();
        collider.update();
    }

    /** back at the last checkpoint with full health */
    public void respawn() {
        // (0, 0) means no checkpoint yet, so a flower placed exactly at the origin counts as none.
        if (FlowerActor.checkpointX != 0 || FlowerActor.checkpointY != 0) {
            setPosition(FlowerActor.checkpointX, FlowerActor.checkpointY);
        } else {
            setPosition(spawnPoint.x, spawnPoint.y);
        }
        reset();
    }

    public void restart() {
        resetStatics();
        setPosition(spawnPoint.x, spawnPoint.y);
        reset();
    }

    /** the level goes on after a lost life: the hero stands again, the buttons held before are let go */
    public void resumeState() {
        InputRouter.reset();
        if (stateMachine != null) {
            stateMachine.switchToDefaultState();
        }
    }

    /** a checkpoint flower was reached: the hero comes back there after a lost life */
    public void setCheckpoint(FlowerActor flower) {
        respawnable = true;
        FlowerActor.checkpointX = flower.position.x;
        FlowerActor.checkpointY = flower.position.y;
    }

    public void resetAfterDeath() {
        hazardHit = false;
        spikeHit = false;
        frozenInput = false;
        jumpCount = 0;
        stunTimer.stop();
        velocity.set(0, 0);
        if (stateMachine != null) {
            stateMachine.switchToDefaultState();
        }
    }

    public void resetTimers() {
        jumpCount = 0;
        dashTimer.stop();
    }

    // per frame

    @Override
    public void update() {
        if (disabled) {
            return;
        }
        beginUpdate();
        updateCounters();
        if (stateMachine != null) {
            // Order matters: the states move first, then gravity, then ground, ceiling and walls
            // correct the new position. The collider is updated in updateRotation before
            // handleCollisions tests it.
            stateMachine.advanceState();
        }
        applyGravity();
        checkGround();
        checkCeiling();
        checkSides();
        animState.drawer.skeleton.setFlipX(facingDir == -1);
        createChingzillaRig = facingDir == 1;
        applySlide();
        applyMovement();
        updateSkeleton();
        updateRotation();
        handleCollisions();
    }

    public void beginUpdate() {
        if (stateMachine == null) {
            // the transformations find their ground anew each frame (the hero's states read it before checkGround)
            onGround = false;
        }
        pendingActors.clear();
        wallBroken = false;
    }

    public void updateCounters() {
        if (flashTimer > 0) {
            flashTimer--;
        }
        if (dashTimer.tick()) {
            dashTimer.stop();
        }
        if (stunTimer.tick()) {
            stunTimer.stop();
        }
    }

    public void applyGravity() {
        if (!frozenInput && !hazardHit) {
            // Example: with gravity 0.5 and scale 1 the fall speed grows 0.5 a frame up to 14; at
            // scale 0.5 both the gain and the move are halved. Frozen input or a death collider
            // stops vertical motion.
            velocity.y += gravity * horizontalScale;
            if (velocity.y > maxFallSpeed) {
                velocity.y = maxFallSpeed;
            }
            position.y += velocity.y * horizontalScale;
        }
    }

    /** the ground under the hero: land on it, or be hurt or killed by it */
    public void checkGround() {
        if (GameplayScreen.gameWorld == null) {
            return;
        }
        boolean wasOnGround = onGround;
        onGround = false;
        // what the ground under him is like, found anew (the states read it the next frame)
        ledgeAhead = false;
        slowing = false;
        onIce = false;
        // position is the hitbox centre and y grows downwards, so this is the bottom edge.
        float feetY = position.y + collider.getHeight() / 2;
        Collider3 ground = GameplayScreen.gameWorld.colliderAt(position.x, feetY);
        // The two side probes, 30% of the width out from the centre, are tried only when the hero
        // is not rising.
        if (ground == null && velocity.y >= 0) {
            ground = GameplayScreen.gameWorld.colliderAt(position.x + collider.getWidth() * 0.3f, feetY);
            if (ground == null) {
                ground = GameplayScreen.gameWorld.colliderAt(position.x - collider.getWidth() * 0.3f, feetY);
            }
        }
        if (ground == null || ground.ignorePlayer) {
            // Off the ground the vertical time scale goes back to 1.
            horizontalScale = 1;
            platform = null;
            return;
        }
        if (ground.deathCollider) {
            // hazardHit lets kill run only once until stopJump clears it on a landing.
            if (!hazardHit) {
                hazardHit = true;
                kill();
            }
            return;
        }
        // spikeHit likewise allows one hurt until the next landing.
        if (ground.hurtCollider && !spikeHit) {
            spikeHit = true;
            onHit(null);
        }
        if (velocity.y >= 0 && !bouncing) {
            touchCollider(ground);
            landOn(ground, feetY);
            // A standing hero keeps a fall speed of 5, so the next gravity step moves the feet
            // into the ground and the probe finds it again.
            velocity.y = 5;
            if (ground.owner != null) {
                // A collider with an owner carries the hero by its last horizontal move.
                position.x += ground.lastMoveX;
            }
            if (!wasOnGround && stateMachine == null) {
                // gotCoin marks the first frame a transformation lands.
                gotCoin = true;
            }
        }
    }

    public void touchCollider(Collider3 ground) {
        onGround = true;
        // touchCollider runs before landOn, so groundSlope here is still the value found on the
        // previous landing.
        slowing = ground.slideSpeed != 0;
        onIce = ground.iceSlipSpeed != 0;
        if (slowing) {
            // The slide eases 10% a frame towards slideSpeed, in the direction of the slope's
            // sign.
            velocityX = MathUtils.interpolate(velocityX, ground.slideSpeed * MathUtils.sign(groundSlope), 0.1f);
            targetSpeed = ground.climbSpeed;
        } else if (onIce) {
            velocityX = MathUtils.interpolate(velocityX, velocity.x * facingDir, ground.iceSlipSpeed);
        } else {
            velocityX = 0;
        }
    }

    /** stands the hero on the surface of the collider, tilted along its slope */
    public void landOn(Collider3 ground, float feetY) {
        platform = ground;
        float[] crossings = ground.getYCrossings(position.x);
        int index = nearestIndex(crossings, feetY);
        // Float.MAX_VALUE means the collider has no surface at this x.
        if (crossings[index] == Float.MAX_VALUE) {
            return;
        }
        groundSlope = crossings[index + 1];
        // On slopes steeper than 60 degrees the hero is neither snapped nor tilted, but still
        // counts as landed.
        if (Math.abs(groundSlope) <= 60) {
            // ceil leaves the feet on the surface or less than one unit below it.
            position.y = (float) Math.ceil(crossings[index] - collider.getHeight() / 2);
            slopeAngle = groundSlope * facingDir;
            angle = MathUtils.lerp(angle, groundSlope, 0.23f);
        }
        float aheadX = position.x + facingDir * (collider.getWidth() / 2 + 20);
        // The ledge probe sits 20 past the front edge and 20 below the feet.
        ledgeAhead = GameplayScreen.gameWorld.colliderAt(aheadX, feetY + 20) == null;
        onLanding();
        stopJump();
        landing = true;
    }

    public void stopJump() {
        hazardHit = false;
        spikeHit = false;
    }

    /** a ceiling stops a rising hero */
    public void checkCeiling() {
        if (velocity.y >= 0 || GameplayScreen.gameWorld == null) {
            return;
        }
        float headY = position.y - collider.getHeight() / 2;
        Collider3 ceiling = GameplayScreen.gameWorld.colliderAt(position.x, headY);
        if (ceiling != null && !ceiling.ignorePlayer && !ceiling.ignoreTopAndSideCollision) {
            velocity.y = 0;
            float[] crossings = ceiling.getYCrossings(position.x);
            // The head is placed against the ceiling surface nearest to it.
            position.y = crossings[nearestIndex(crossings, headY)] + collider.getHeight() / 2;
        }
    }

    public void checkSides() {
        // The back side is checked before the front.
        checkSide(-facingDir);
        checkSide(facingDir);
    }

    /** a wall on that side (-1 left, 1 right) pushes the hero back out */
    public void checkSide(float dir) {
        if (GameplayScreen.gameWorld == null) {
            return;
        }
        float sideX = position.x + collider.getWidth() / 2 * dir;
        // Walls are probed a tenth of the height above the centre.
        float sideY = position.y - collider.getHeight() * 0.1f;
        Collider3 wall = GameplayScreen.gameWorld.colliderAt(sideX, sideY);
        if (wall == null || wall.ignorePlayer || wall.ignoreTopAndSideCollision) {
            return;
        }
        // A hurt wall only hurts; it does not push back.
        if (wall.hurtCollider) {
            if (!spikeHit) {
                spikeHit = true;
                onHit(null);
            }
            return;
        }
        float[] crossings = wall.getXCrossings(sideY);
        int index = nearestIndex(crossings, sideX);
        if (crossings[index] == Float.MAX_VALUE) {
            return;
        }
        float slope = crossings[index + 1] * dir;
        // With the slope signed by the side, a slope between 0 and -60 degrees, both ends
        // excluded, counts as a ramp and does not push back.
        if (slope < 0 && slope > -60) {
            return;
        }
        // Puts the hitbox edge on the wall surface.
        position.x = crossings[index] - collider.getWidth() / 2 * dir;
        velocity.x = 0;
    }

    /** the slide of the slippery ground pulls the hero along */
    public void applySlide() {
        if (slowing && stateMachine == null) {
            position.x += velocityX;
        }
    }

    public void applyMovement() {
        if (autoMoving) {
            // Any direction press ends the auto walk, which moves at half of baseSpeed, 3.5 a
            // frame at the default of 7.
            if (InputRouter.leftHeld || InputRouter.rightHeld) {
                autoMoving = false;
            } else {
                position.x += baseSpeed * 0.5f * facingDir;
            }
        }
        if (GameplayScreen.gameWorld != null && GameplayScreen.gameWorld.mapBounds != null) {
            float halfWidth = collider.getWidth() / 2;
            // Keeps the whole hitbox within the map's left and right bounds.
            if (position.x - halfWidth < GameplayScreen.gameWorld.mapBounds.left) {
                position.x = GameplayScreen.gameWorld.mapBounds.left + halfWidth;
            }
            if (position.x + halfWidth > GameplayScreen.gameWorld.mapBounds.right) {
                position.x = GameplayScreen.gameWorld.mapBounds.right - halfWidth;
            }
        }
    }

    /** the hero's skeleton stays at the origin: its bones are read relative to the hero's position */
    public void updateSkeleton() {
        animState.update();
        animState.drawer.skeleton.setPosition(0, 0);
        animState.drawer.skeleton.updateWorldTransform();
        if (rig != null) {
            rig.update();
        }
    }

    public void updateRotation() {
        if (!onGround) {
            // In the air the tilt eases back to upright, 20% a frame.
            angle = MathUtils.lerp(angle, 0, 0.2f);
        }
        rotation = angle;
        animState.drawer.skeleton.getRootBone().setRotation(-angle);
        collider.update();
    }

    /** forgets the cannon and the rope just left once the hero is clear of them */
    public void handleCollisions() {
        extendHitBox();
        if (RopeReleaseState.rope != null && (RopeReleaseState.rope.collider == null || !RopeReleaseState.rope.collider.intersects(collider))) {
            RopeReleaseState.rope = null;
        }
        if (lastCannon != null && (lastCannon.collider == null || !lastCannon.collider.intersects(collider))) {
            lastCannon = null;
        }
    }

    // contacts

    @Override
    public boolean onCollide(Entity other) {
        if (other == null || hidden) {
            return false;
        }
        // Each entity is listed once a frame; beginUpdate clears the list.
        if (!pendingActors.contains(other)) {
            pendingActors.add(other);
        }
        // Moving platforms carry both the hero and the transformations, so they are handled before
        // the stateMachine test.
        if (other instanceof MovingPlatform) {
            rideOn((MovingPlatform) other);
            return false;
        }
        if (stateMachine == null) {
            // A transformation only takes damage; it never stomps, swings or uses cannons and
            // springs.
            if (other.hostile && other.damage > 0) {
                onHit(other);
            }
            return false;
        }
        if (other instanceof SwingEntity) {
            // The rope just let go of is ignored until handleCollisions finds the hero clear of
            // it.
            if (!onGround && other != RopeReleaseState.rope) {
                stateMachine.handleSwingEvent((SwingEntity) other);
            }
        } else if (other instanceof Cannon2) {
            if (other != lastCannon) {
                stateMachine.handleItemEvent((Cannon2) other);
            }
        } else if (other instanceof SpringEntity) {
            // A spring counts only while the hero falls onto it from above its centre.
            if (velocity.y > 0 && position.y < other.position.y && !isDead()) {
                stateMachine.handleSpringEvent((SpringEntity) other);
            }
        } else if (other.hostile) {
            // A stomp needs the feet above the enemy's centre while falling; otherwise only damage
            // applies. combo counts stomps until the next landing.
            boolean above = position.y + collider.getHeight() / 2 < other.position.y;
            if (velocity.y > 0 && above) {
                combo++;
                other.onEvent(601, this);
                if (other.type == 263 || other.type == 280 || other.type == 281) {
                    stateMachine.handleGuardEvent(other);
                } else {
                    stateMachine.handleHitEvent(other);
                }
            } else if (other.damage > 0) {
                onHit(other);
            }
        }
        return false;
    }

    /** stands on a platform that moves (a cable cart) coming down onto its top: the platform carries the hero */
    public void rideOn(MovingPlatform cart) {
        float feetY = position.y + collider.getHeight() / 2;
        // Only while not rising, and only with the feet at most 20 below the cart's top.
        if (velocity.y < 0 || feetY > cart.collider.bounds.top + 20) {
            return;
        }
        position.y = cart.collider.bounds.top - collider.getHeight() / 2;
        velocity.y = 0;
        onGround = true;
        cart.moving = true;
    }

    /** the cannon the hero just left: its contact is ignored until the hero is clear of it */
    public void setLastCannon(Cannon2 cannon) {
        lastCannon = cannon;
    }

    /** hurt by an enemy, a hurt collider (null) or a hazard */
    public void onHit(Entity source) {
        // Companion modes 1 to 3, invulnerability and the flashing after a hit all ignore damage.
        if (companionMode == 1 || companionMode == 2 || companionMode == 3 || invulnerable || flashTimer > 0) {
            return;
        }
        if (stateMachine != null) {
            stateMachine.dispatchEvent(source);
        }
    }

    /** falls out of the level or into a death collider */
    public void kill() {
        if (stateMachine != null && stateMachine.currentState.stateId == 909) {
            // already dying: a hazard touched again does not start the death over
            return;
        }
        health = 0;
        if (stateMachine != null) {
            stateMachine.changeState(DeathState.getInstance());
        }
    }

    public void stopAllEffects() {
        if (health > 0) {
            kill();
        }
    }

    public void startDying() {
        // 90 frames of flashing, drawn as described in drawSkeleton.
        flashTimer = 90;
        stunTimer.start();
    }

    /** rising from a jump */
    public boolean isClimbing() {
        return !onGround && velocity.y < 0;
    }

    public boolean isIdle() {
        return stateMachine != null && stateMachine.currentState.stateId == 902;
    }

    /** jumps, off the given entity when one is given */
    public void jump(Entity from) {
        if (stateMachine != null) {
            stateMachine.handleHitEvent(from);
        }
    }

    public void playSpawnSound() {
        SoundPlayer.play(GameConfig.code532.intValue());
    }

    /** the box the hero hits with this frame */
    public void extendHitBox() {
        collider.update();
    }

    public boolean isDead() {
        return health <= 0;
    }

    /** the hero is busy with an action the buttons may not interrupt */
    public boolean isBusy() {
        return stateMachine != null && (stateMachine.isActiveState() || stateMachine.isState909());
    }

    public boolean isHurting() {
        return stateMachine != null && stateMachine.currentState.stateId == 914;
    }

    public boolean isCharging() {
        return stateMachine != null && stateMachine.isActiveState();
    }

    public boolean isAttackAnim() {
        return animState.current == GameConfig.animThrow || animState.current == GameConfig.animThrowInAir;
    }

    public boolean isOnSlope() {
        return onGround && Math.abs(groundSlope) > 10;
    }

    /** the next jump press glides: in the air, out of jumps, glide left */
    public boolean canDoubleJump() {
        return !onGround && jumpCount >= clearFrameFlags && !dead && GlideHud.isGliding();
    }

    // buttons

    public void onJumpButton() {
        // Frozen input, a transformation or a dead hero ignores the button.
        if (frozenInput || stateMachine == null || health <= 0) {
            return;
        }
        // Out of jumps with the glide available, a press glides instead of jumping, except in fly
        // mode.
        if (canDoubleJump() && !flyMode) {
            stateMachine.enterGroundState();
        } else {
            jump(null);
        }
    }

    public void onAttackButton() {
        if (frozenInput || stateMachine == null || health <= 0) {
            return;
        }
        if (stateMachine.isState906()) {
            // In state 906 the press is stored in pendingFlag instead of acting at once.
            PlayerStateManager.pendingFlag = true;
            return;
        }
        stateMachine.update();
    }

    // states' helpers

    /** plays the idle animation of the current costume */
    public void updateBody() {
        if (animState.current != GameConfig.animStand) {
            animState.setAnimation(GameConfig.animStand, false, -1);
        }
    }

    /** standing still at the end of a slide */
    public void onLedge() {
        animState.setAnimation(ledgeAhead ? GameConfig.animEdgeStand : GameConfig.animStand, false, -1);
    }

    public void prepareSwing() {
        velocity.set(0, 0);
        onGround = false;
        jumpCount = 0;
    }

    public void freezeInput() {
        frozenInput = true;
        velocity.set(0, 0);
    }

    /** the hero rides the path of the entity it is attached to */
    public void attachTether() {
        velocity.set(0, 0);
        onGround = false;
    }

    public void startLastLevelExit() {
        if (stateMachine != null) {
            stateMachine.enterState916();
        }
    }

    public void startBonusExit() {
        if (stateMachine != null) {
            stateMachine.enterLockedState();
        }
    }

    // drawing

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        drawSkeleton(batch, cameraOffset);
    }

    public void drawSkeleton(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        // While flashing the hero is hidden in alternate 4-frame blocks. Example: flashTimer 87 to
        // 84 gives 21, odd, so hidden; 83 to 80 gives 20, so shown.
        if (hidden || (flashTimer > 0 && (flashTimer / 4) % 2 == 1)) {
            return;
        }
        // The skeleton is posed at the origin, so the hero's position and draw offset go into the
        // offset passed to the drawer.
        Vector2 shifted = new Vector2(cameraOffset.x - position.x - offsetX, cameraOffset.y - position.y - offsetY);
        SkeletonDrawer.draw(batch, animState.drawer.skeleton, shifted);
    }

    // events of the skeleton

    @Override
    public void onStateEnd(int animId) {
        if (stateMachine != null) {
            stateMachine.notifyState(animId);
        }
    }

    @Override
    public void onEvent(int eventId, float value, String text) {
        if (stateMachine != null) {
            stateMachine.notifyStateWithData(eventId, value, text);
        }
    }

    @Override
    public void onEvent(int eventId, GameObject sender) {
        // Event 603 from an entity counts as a hit from that entity.
        if (eventId == 603 && sender instanceof Entity) {
            onHit((Entity) sender);
        }
    }

    @Override
    public void deallocate() {
        pendingActors.clear();
        effects.clear();
    }
}
