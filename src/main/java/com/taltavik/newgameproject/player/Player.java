/*
 * Runs the player entity from frame to frame. In update(), the PlayerFlags state object acts first
 * on the contact flags that canEnterTile set since the last frame. Those flags are then cleared,
 * and gravity, wall and floor snapping, ground checks, level and camera clamping, timers and the
 * Spine skeleton are applied in that order. canEnterTile dispatches on the other entity's typeId
 * to handlers for stomps, springs, ledges, walls, platforms and damage. Those handlers set flags
 * such as onGround, grabbing and onLedge, and pass jumps, hurts and attachments on to the state.
 * Damage goes through canSlideThrough or takeDamage into a timed blink sequence run by attackTimer
 * and blinkTimer, which blocks further damage until it ends. Much of the state is static and
 * outlives Player instances, so resetStaticFields, resetBonusStatics, respawn and restoreProgress
 * are the points that put it back.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.Debug;
import com.taltavik.debug.Log;
import com.taltavik.engine.Animator;
import com.taltavik.engine.Attachments;
import com.taltavik.engine.Bounds;
import com.taltavik.engine.Collision;
import com.taltavik.engine.CollisionRect;
import com.taltavik.engine.Edge;
import com.taltavik.engine.Entity;
import com.taltavik.engine.MathUtil;
import com.taltavik.engine.Message;
import com.taltavik.engine.Tile;
import com.taltavik.engine.Vec2;
import com.taltavik.newgameproject.Assets;
import com.taltavik.newgameproject.Blast;
import com.taltavik.newgameproject.Bolt;
import com.taltavik.newgameproject.Burst;
import com.taltavik.newgameproject.Checkpoint;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EffectSpawner;
import com.taltavik.newgameproject.FallTimer;
import com.taltavik.newgameproject.GameController;
import com.taltavik.newgameproject.GameFlags;
import com.taltavik.newgameproject.GameManager;
import com.taltavik.newgameproject.HatSelection;
import com.taltavik.newgameproject.Interactable;
import com.taltavik.newgameproject.LevelProgress;
import com.taltavik.newgameproject.Lives;
import com.taltavik.newgameproject.Platform;
import com.taltavik.newgameproject.PlayerHat;
import com.taltavik.newgameproject.ScoreBoard;
import com.taltavik.newgameproject.Spark;
import com.taltavik.newgameproject.Stage;
import com.taltavik.newgameproject.Target;
import com.taltavik.newgameproject.Trampoline;
import com.taltavik.newgameproject.camera.Camera;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.hud.ControlsHud;
import com.taltavik.newgameproject.hud.OffscreenArrow;
import com.taltavik.newgameproject.ledges.AngledLedge;
import com.taltavik.newgameproject.ledges.BreakableLedge;
import com.taltavik.newgameproject.ledges.CurvedLedge;
import com.taltavik.newgameproject.ledges.DropLedge;
import com.taltavik.newgameproject.ledges.RampLedge;
import com.taltavik.newgameproject.ledges.SlopedLedge;
import com.taltavik.newgameproject.ledges.SpringLedge;
import com.taltavik.newgameproject.session.Session;
import game.graphics.ObjectList;
import com.taltavik.platform.PlatformUtils;
import com.taltavik.platform.Renderer;
import com.taltavik.platform.SpineAnimation;

/**
 * Instance fields hold per-life contact results and timers. The public static fields can be
 * changed by any class, are shared by every Player instance, and stay set until one of the reset
 * methods below clears them.
 */
public class Player extends Entity {
    /**
     * Horizontal direction, +1 or -1, multiplied into x offsets when the player is pushed flush
     * against walls and edges. setFacing keeps facingRight in step with it. resetStaticFields
     * leaves it at 0, which makes those offsets zero until respawn or setFacing sets it again.
     */
    public static int facing;
    public static int mode;
    public static boolean paused;
    public static boolean chingzillaMode;
    /**
     * Every entity passed to canEnterTile is appended here while the list exists. resetFrameFlags
     * empties it each update. respawn sets it to null, which stops collection until initState
     * makes a new list.
     */
    public static ObjectList<Entity> hitList;
    public static boolean facingRight;
    public static boolean frozen;
    public static boolean stuck;
    public static boolean hitHazard;
    public static boolean grabbing;
    public static boolean onPushTile;
    public static boolean onSpecialTile;
    public static boolean triggerFired;
    public static boolean onBoostTile;
    public static boolean autoMove;
    public static boolean gravityDisabled;
    public static boolean nearEdge;
    /**
     * Caps downward speed in applyGravity. canEnterTile also adds it to the landing tolerance, so
     * a faster allowed fall accepts feet that sank deeper past a surface's top.
     */
    public static float maxFallSpeed;
    public static boolean startsFullHealth;
    public static boolean actionLocked;
    public static int counter;
    public static float knockbackX;
    public static float knockbackY;
    public static float knockback;
    public static Skin skin;
    public static PlayerHat.Skin hatSkin;
    /**
     * Health that respawn restores when Stage.restoringCheckpoint is set.
     */
    public static int checkpointHealth;
    /**
     * savedHealth, wasInAutoMode, savedCount and savedMode are written by saveProgress and read
     * back by restoreProgress. wasInAutoMode decides whether restoreProgress switches the mode
     * back or restores savedHealth.
     */
    private static int savedHealth;
    private static boolean wasInAutoMode;
    private static int savedCount;
    private static int savedMode;
    /**
     * Stomps since the last landing. canEnterTile increments it only while no state is active.
     * Every landing path clears it through resetComboCount or clearRotation. triggerComboAttack
     * reads it, and renderPlayer draws it once it exceeds 2.
     */
    private static int comboCount;
    /**
     * timeScale multiplies both the gravity step and the vertical move in applyGravity.
     * snapToFloor sets it and moveScale back to 1 in open air or on the ground, and eases both
     * toward 0.3 while frozen.
     */
    public static float timeScale;
    public static float moveScale;
    public static boolean attacking;
    public static int counter2;
    public static boolean inBonusMode1;
    public static boolean inBonusMode2;
    public static boolean disabled;
    public static boolean onMovingPlatform;
    public static boolean lockedAttack;
    /**
     * The number of presses, counted in actionFrames, after which jump() hands the press to the
     * state's extra jump. hasUsedAllJumps compares against the same value.
     */
    public static int idleLimit = 2;
    private static Player instance = null;
    public boolean touched;
    public boolean jumpedOn;
    public boolean wallContact;
    public PlayerFlags state;
    /**
     * Jump presses since the last landing. Every landing path sets it to 0. A stomp or spring
     * bounce sets it to 1, so with idleLimit 2 the next press is still an ordinary jump.
     */
    public int actionFrames;
    public float slope;
    /**
     * Set from passEdgeLine for the current contact. While true, canEnterTile skips the damage
     * test, so landing on top of a stompable entity does not hurt.
     */
    protected boolean onLedge;
    private FallTimer blinkTimer;
    private FallTimer recoveryTimer;
    private boolean recovering;
    private FallTimer chingzillaTimer;
    private FallTimer pickupTimer;
    public boolean jumping;
    public boolean warping;
    public boolean isDead;
    public Vec2 attachPoint;
    /**
     * Set by grabPlatform. While it is set, handleInteraction skips re-attaching to the same
     * grabbedEnemy platform. Both are cleared once pickupTimer completes and no state is active.
     */
    private boolean pickupPending;
    private Platform grabbedEnemy;
    private float snapX;
    private float pushedX;
    private float anchorX;
    private float anchorY;
    public FallTimer attackTimer;
    public FallTimer stunTimer;
    public boolean stunned;
    public boolean hidden;
    public Bone bone;
    protected Bone anchorBone;
    float bodyOffset;
    public float groundSlope;
    public boolean blockedByWall;
    public float attachY;
    public float attachX;
    public Entity target;
    public Tile groundTile;
    public Checkpoint lastCheckpoint;
    public int hitboxWidth = 190;
    public int hitboxHeight = 70;
    /**
     * Scratch bounds, refilled from Camera.getBounds before each use, so no new Bounds is made per
     * frame.
     */
    Bounds cameraBounds = new Bounds();
    /**
     * Debug markers of this frame's wall and surface contacts. They are cleared at the start of
     * each update and drawn only when Debug.enabled.
     */
    protected ObjectList<Vec2> trail = new ObjectList<>();
    /**
     * Null while the player is within the camera. It is created on the first frame the player is
     * past the camera's left edge and dropped when they return, so the death delay starts over
     * each time.
     */
    FallTimer offscreenTimer = null;
    private int chingzillaDuration;
    private Vec2[] trailPoints;
    public SpineAnimation pointerAnim;

    /**
     * Assets.loadPlayer runs before initAnimation because the animation is built from
     * Assets.playerAtlas and playerSkeleton. The mixes and the anchor bone need that animator, so
     * their calls come after it. chingzillaDuration is set before initState because initTimers
     * reads it to build chingzillaTimer.
     */
    public Player() {
        typeId = 100;
        position = new Vec2(0, 0);
        Assets.loadPlayer();

        initAnimation();
        animator.spine.setSpeed(1);
        velocity = new Vec2(0f, 0f);
        spriteLayer = new CollisionRect(this, depth, layerOffset);
        spriteLayer.setLayer("playerLayer");

        applyAnimationMixes();

        chingzillaDuration = Constants.CHINGZILLA_DURATION;

        initState();
        zOrder = 1;

        trailPoints = new Vec2[1000];
        trailPoints[0] = new Vec2(this.position.x, this.position.y);
        findAnchorBone();
        zOrder = 1;
        pointerAnim = new SpineAnimation(this, Assets.pointerAtlas, Assets.pointerSkeleton);
        pointerAnim.setAnimation(Constants.ANIM_POINTER, true);
        hatSkin = HatSelection.getSelectedHat();
    }

    /**
     * Puts every static back to a zero or false value, except idleLimit, which returns to 2, and
     * hitList, which gets a new list. The cached instance is left alone; clearBonusStatics and
     * deallocate are the calls that drop it.
     */
    public static void resetStaticFields() {
        startsFullHealth = false;
        actionLocked = false;
        counter = 0;
        knockbackX = 0;
        knockbackY = 0;
        knockback = 0;
        idleLimit = 2;
        facing = 0;
        mode = 0;
        paused = false;
        chingzillaMode = false;
        hitList = new ObjectList<>();
        facingRight = false;
        frozen = false;
        stuck = false;
        hitHazard = false;
        grabbing = false;
        onPushTile = false;
        onSpecialTile = false;
        triggerFired = false;
        onBoostTile = false;
        autoMove = false;
        gravityDisabled = false;
        nearEdge = false;
        maxFallSpeed = 0;
        timeScale = 0;
        moveScale = 0;
        attacking = false;
        counter2 = 0;
        inBonusMode1 = false;
        inBonusMode2 = false;
        disabled = false;
        savedHealth = 0;
        wasInAutoMode = false;
        savedCount = 0;
        savedMode = 0;
        comboCount = 0;
        onMovingPlatform = false;
        lockedAttack = false;
        skin = null;
        hatSkin = null;
        checkpointHealth = 0;
    }

    /**
     * Only message 603 is handled: the payload is cast to Entity and treated as a hit through
     * canSlideThrough. Any other id is ignored.
     */
    @Override
    public void handleMessage(int message, Message payload) {
        switch (message) {
            case 603:

                canSlideThrough((Entity) payload);
                break;
        }
    }

    /**
     * Replaces the animator, which drops any mixes set on the old one. The constructor, respawn
     * and endChingzilla each call applyAnimationMixes right after this.
     */
    public void initAnimation() {
        animator = new Animator(this, new SpineAnimation(this, Assets.playerAtlas, Assets.playerSkeleton));
    }

    /**
     * Builds the animator from the alternate atlas and skeleton. beginChingzilla follows it with
     * applyAnimationMixes for the same reason as initAnimation.
     */
    public void initAltAnimation() {
        animator = new Animator(this, new SpineAnimation(this, Assets.chingzillaAtlas, Assets.chingzillaSkeleton));
    }

    /**
     * Looked up by name once, in the constructor, so it refers to the skeleton present then.
     * Spine's findBone returns null when no bone has that name.
     */
    protected void findAnchorBone() {
        anchorBone = animator.spine.skeleton.findBone("bone5");
    }

    /**
     * Registers crossfade durations, in seconds, between pairs of animations on the current Spine
     * animation. chingzillaMode at call time picks the table. getCurrentSkinAnimationId is also
     * read at call time, so a later skin change is only reflected the next time this runs.
     */
    public void applyAnimationMixes() {
        if (chingzillaMode) {

            // Most blends here last a few thousandths of a second. Attack into jump, at 0.1 s, is
            // the longest in this table.
            animator.spine.setMix(Constants.ANIM_RUN_CHINGZILLA, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_RUN_CHINGZILLA, Constants.ANIM_JUMP_CHINGZILLA, 0.01f);
            animator.spine.setMix(Constants.ANIM_ATTACK_CHINGZILLA, Constants.ANIM_JUMP_CHINGZILLA, 0.1f);
            animator.spine.setMix(Constants.ANIM_ATTACK_CHINGZILLA, Constants.ANIM_RUN_CHINGZILLA, 0.005f);

            animator.spine.setMix(Constants.ANIM_LAND, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND_ALT, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND, Constants.ANIM_LAND_RECOVER, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND_ALT, Constants.ANIM_LAND_RECOVER, 0.005f);

            animator.spine.setMix(Constants.ANIM_RUN_CHINGZILLA, Constants.ANIM_STUMBLE, 0.0025f);
            animator.spine.setMix(Constants.ANIM_STUMBLE, Constants.ANIM_RUN_CHINGZILLA, 0.0025f);
        } else {
            // The normal table covers running, jumping, landing, sliding, gliding and double
            // jumps. Bounce into either jump blends over 0.1 s, and most other pairs over 0.005 s
            // or less.
            animator.spine.setMix(Constants.ANIM_RUN_FAST, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.getCurrentSkinAnimationId(), Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND_HARD, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_CELEBRATE, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_WALK, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.getCurrentSkinAnimationId(), Constants.ANIM_JUMP, 0.01f);
            animator.spine.setMix(Constants.ANIM_SPRINT, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_WALK, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.getCurrentSkinAnimationId(), Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_SPRINT, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_SLIDE_START, Constants.ANIM_SLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_DASH, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_BOUNCE, Constants.ANIM_JUMP, 0.1f);
            animator.spine.setMix(Constants.ANIM_DASH, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_BOUNCE, Constants.ANIM_JUMP_ALT, 0.1f);
            animator.spine.setMix(Constants.ANIM_BOUNCE, Constants.getCurrentSkinAnimationId(), 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND_ALT, Constants.ANIM_FALL, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND, Constants.ANIM_LAND_RECOVER, 0.005f);
            animator.spine.setMix(Constants.ANIM_LAND_ALT, Constants.ANIM_LAND_RECOVER, 0.005f);
            animator.spine.setMix(Constants.ANIM_HANG, Constants.ANIM_SWING, 0.0025f);

            animator.spine.setMix(Constants.ANIM_WALK, Constants.ANIM_STUMBLE, 0.0025f);
            animator.spine.setMix(Constants.getCurrentSkinAnimationId(), Constants.ANIM_STUMBLE, 0.0025f);
            animator.spine.setMix(Constants.ANIM_STUMBLE, Constants.getCurrentSkinAnimationId(), 0.0025f);

            animator.spine.setMix(Constants.ANIM_SLIDE_START, Constants.ANIM_SLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_WALK, Constants.ANIM_SLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_ROLL, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP, Constants.ANIM_APEX, 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP_ALT, Constants.ANIM_APEX, 0.005f);
            animator.spine.setMix(Constants.ANIM_SPRING_JUMP, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_SPRING_JUMP, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_DOUBLE_JUMP, Constants.ANIM_STUMBLE, 0.0025f);
            animator.spine.setMix(Constants.ANIM_RUN_SLOPE, Constants.ANIM_JUMP, 0.0025f);
            animator.spine.setMix(Constants.ANIM_RUN_SLOPE, Constants.ANIM_JUMP_ALT, 0.0025f);

            animator.spine.setMix(Constants.ANIM_JUMP, Constants.getCurrentSkinAnimationId(), 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP_ALT, Constants.getCurrentSkinAnimationId(), 0.005f);

            animator.spine.setMix(Constants.ANIM_JUMP, Constants.ANIM_GLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP_ALT, Constants.ANIM_GLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_GLIDE, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_GLIDE, Constants.ANIM_JUMP_ALT, 0.005f);

            animator.spine.setMix(Constants.ANIM_SLIDE_START, Constants.ANIM_RUN_SLOPE, 0.005f);
            animator.spine.setMix(Constants.ANIM_RUN_SLOPE, Constants.ANIM_SLIDE, 0.005f);
            animator.spine.setMix(Constants.ANIM_SLIDE, Constants.ANIM_SLIDE_END, 0.005f);
            animator.spine.setMix(Constants.ANIM_ATTACK_CHINGZILLA, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_ATTACK_CHINGZILLA, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_DOUBLE_JUMP, Constants.ANIM_JUMP_ALT, 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP_ALT, Constants.ANIM_DOUBLE_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_DOUBLE_JUMP, Constants.ANIM_JUMP, 0.005f);
            animator.spine.setMix(Constants.ANIM_JUMP, Constants.ANIM_DOUBLE_JUMP, 0.005f);
        }
    }

    /**
     * Santa and RedIndian hats have their own celebration. A null hat or any other skin falls back
     * to ANIM_CELEBRATE.
     */
    private int getHatAnimation(PlayerHat.Skin hatSkin) {
        if (hatSkin == null) return Constants.ANIM_CELEBRATE;
        else {
            switch (hatSkin) {
                case Santa:
                    return Constants.ANIM_CELEBRATE_SANTA;
                case RedIndian:
                    return Constants.ANIM_CELEBRATE_RED_INDIAN;
                default:
                    return Constants.ANIM_CELEBRATE;
            }
        }
    }

    /**
     * Plays the celebration once, not looped, for the current static hatSkin.
     */
    public void playHatAnimation() {
        animator.setAnimation(getHatAnimation(hatSkin), false, -1);
    }

    /**
     * Collision callback for one overlapping entity. It returns true without doing anything only
     * when the player is inactive, disabled or collisions are ignored globally; every other path
     * handles the contact and returns false. Enemy (258) and fatal types return early. The other
     * entity's rect scale is changed for the overlap test and put back before the ledge handlers
     * run, so the order of the blocks matters.
     */
    @Override
    public boolean canEnterTile(Entity other) {
        if (!active || disabled) {
            return true;
        }
        if (GameFlags.isIgnoringCollisions()) {
            return true;
        }


        if (hitList != null) {
            hitList.add(other);
        }

        // y grows downward here: the player's feet are the centre plus half the height, and a
        // tile's top is its centre minus half its height.
        float playersFeet = position.y + spriteLayer.getHeight() / 2;

        float tileTop = other.position.y - other.spriteLayer.getHeight() / 2;
        // Types 280 and 281 take their top from the collision rect instead of the sprite's half
        // height.
        if ((other.typeId == 280 || other.typeId == 281) && other.spriteLayer.rect != null) {
            tileTop = other.spriteLayer.rect.top;
        }

        CollisionRect slice;
        // True when the feet are no deeper than maxFallSpeed plus 5 past the top, which tells a
        // landing from a side hit. For example, with top 400 and maxFallSpeed 15 the limit is 420:
        // feet at 419 pass and feet at 421 do not.
        boolean passEdgeLine = playersFeet < maxFallSpeed + tileTop + 5.0f;
        float surfaceHeight;

        if (other.isObstacle) {
            float playerBottom = spriteLayer.getHeight() / 2 + other.spriteLayer.getHeight() / 2 + maxFallSpeed + velocity.y;
            passEdgeLine = playersFeet < maxFallSpeed + tileTop + 5.0f;

            // While chingzilla mode is on, an obstacle receives message 607 and the contact ends
            // here.
            if (chingzillaMode) {
                other.handleMessage(607, this);
                return false;
            }
        }

        // Type 258 is cast to Enemy and handled only as a stomp or a hit.
        if (other.typeId == 258) {
            handleEnemyHit(other, passEdgeLine);
            return false;
        }

        if (other.isWall) {
            wallContact = true;
        }

        // Contacts that are not hazards, while the player is not frozen, decide onLedge. Spring
        // types 305, 330 and 355 go to handleSpringContact. Otherwise a falling player whose feet
        // pass the edge line of a stompable entity, other than type 255, stomps it.
        if (other.active || other.isObstacle && other.isStompable && other.isArmored) {
            if (!other.isHazard && !frozen) {
                onLedge = passEdgeLine;
                if (other.typeId == 305 || other.typeId == 330 || other.typeId == 355) {
                    handleSpringContact(other, passEdgeLine);
                } else if (velocity.y > 0 && passEdgeLine && other.isStompable && other.typeId != 255) {
                    onLedge = true;

                    // The combo only grows while no state is active. The next landing resets it to
                    // zero.
                    if (!hasActiveState() && other.typeId != 258 && other.typeId != 266) {
                        comboCount++;
                    }

                    // Message 601 goes to the stomped entity before the effect plays.
                    other.handleMessage(601, this);

                    spawnHitEffect(other);

                    // Outside bonus mode, and unless the state's id is 909, the state gets a jump:
                    // types 281, 263 and 280 are passed in as the jump's source, others as null.
                    // In bonus mode the state's id is not checked.
                    if (!isInBonusMode() && state.currentState.id != 909) {
                        if (other.typeId != 258) {
                            if (other.typeId == 281 || other.typeId == 263 || other.typeId == 280) {
                                notifyState(other);
                            } else {
                                notifyState(null);

                            }
                        } else {
                            position.y = tileTop - velocity.y + other.velocity.y - 2;
                            notifyState(other);

                        }
                        // Counting the bounce as the first jump leaves room for one ordinary press
                        // before idleLimit 2 is reached.
                        actionFrames = 1;
                    } else if (isInBonusMode()) {

                        if (other.typeId != 258) {
                            notifyState(null);
                        } else {
                            notifyState(other);
                        }
                        actionFrames = 1;
                    }
                }
            }
        }

        // Types 317, 359 and 328 are fatal on contact. A Burst is added to the level and attached
        // to the player, the player is killed and hidden, and no other handling runs.
        if (other.typeId == 317 || other.typeId == 359 || other.typeId == 328) {
            Burst burst = new Burst(position.x, position.y);
            GameManager.level.entities.add(burst);
            Attachments.attach(burst, this, 1);
            kill();
            hidden = true;

            return false;
        }

        // Stays true unless the other entity has a rect and that rect does not overlap the player.
        // For the test, the rect's scale is multiplied by the entity's scale: rect scale 0.8 with
        // entity scale 2 is tested at 1.6, then reset to 0.8 below.
        boolean allowSlideThrough = true;

        if (other.spriteLayer.rect != null && other.typeId != 281 && other.typeId != 280) {
            surfaceHeight = other.spriteLayer.rect.getScale();
            slice = other.spriteLayer.rect;
            slice.setScale(surfaceHeight * other.scale);
            slice.update();

            allowSlideThrough = slice.intersects(spriteLayer);
        } else {
            surfaceHeight = 1;
        }

        // Hurts the player when all of these hold: they are not on top of the entity; it is
        // stompable or a hazard, not friendly, not a wall, with non-zero attackPower; it is active
        // and unarmoured, or armoured with IGNORE_ARMORED_DAMAGE off; the player is not
        // action-locked and mode is not 1; and the rects overlap. Because || is outside the &&
        // chain, an active type 354 hurts whatever else holds.
        if ((other.isStompable || other.isHazard) && !onLedge
                && ((other.active && !other.isArmored) || (other.isArmored && !Constants.IGNORE_ARMORED_DAMAGE))
                && !other.isFriendly
                && other.attackPower != 0
                && !actionLocked
                && mode != 1
                && !other.isWall
                && allowSlideThrough ||
                (other.typeId == 354 && other.active)) {

            // Type 232 is first moved against along its edge outline before the hit is applied.
            if (other.typeId == 232) {
                handleSideCollision(other, (Edge) other.spriteLayer);
            }

            canSlideThrough(other);
        }

        // Restores the scale saved as surfaceHeight, so the entity's rect is as it was before the
        // overlap test.
        if (other.spriteLayer.rect != null && other.typeId != 281 && other.typeId != 280) {
            other.spriteLayer.rect.setScale(surfaceHeight);
            other.spriteLayer.update();
        }

        // Type 300 measures the edge line against its outline top with a 1-unit margin instead of
        // 5. The landing itself depends on the gap test in landOnSpringLedge.
        if (other.typeId == 300) {
            float springTop = other.spriteLayer.outline.getTop();
            passEdgeLine = playersFeet < maxFallSpeed + springTop + 1.0f;
            handleSpringLedge(other, springTop, passEdgeLine);
        }

        // Ledge types only count while the state is not attached (isBlocked), so riding a platform
        // or path ignores them.
        if (other.typeId == 321 && !isBlocked()) {
            handleBreakableLedge(other, tileTop, passEdgeLine);
        }

        if (other.typeId == 326 && !isBlocked()) {
            handleCurvedLedge(other, tileTop, passEdgeLine);
        }

        if (other.typeId == 302 && !isBlocked()) {
            handleRampLedge(other, tileTop, passEdgeLine);
        }

        if (other.typeId == 311 && !isBlocked()) {
            handleAngledLedge(other, tileTop, passEdgeLine);
        }

        if (other.typeId == 322 && !isBlocked()) {
            handleDropLedge(other, tileTop, passEdgeLine);
        }

        if (other.typeId == 331 && !isBlocked()) {
            handleSlopedLedge(other, tileTop, passEdgeLine);
        }

        // Type 332 is only treated as damage, and the other typed handlers below are skipped for
        // it.
        if (other.typeId == 332) {
            handleHazardContact(other);
        } else {
            // Type 306 is passed to the state as an Interactable unless chingzilla mode is on.
            if (other.typeId == 306 && !chingzillaMode) {
                forwardToState((Interactable) other);
            }
            if (other.typeId == 308) {
                handleTopEdge(other, tileTop, passEdgeLine);
            }
            if (other.typeId == 309) {
                handleInteraction(other);
            }
            if (other.typeId == 310 || other.typeId == 503) {
                handleGenericContact(other);
            }
            if (other.typeId == 327) {
                canSlideThrough(other);
            }
            if (other.typeId == 496) {
                handleWallCollision(other, tileTop, passEdgeLine);
            }
            if (other.typeId == 6000) {
                handleTileEdgeContact(other, tileTop, passEdgeLine);
            }
        }

        return false;
    }

    /**
     * Lands on the tile first. Then, if the point half a width to the right at centre height is
     * inside the tile, the player is moved to the tile's crossing x nearest the centre, offset
     * half a width against the facing direction.
     */
    private void handleTileEdgeContact(Entity other, float tileTop, boolean passEdgeLine) {
        landOnTileEdge(other, other.spriteLayer.tile);

        Tile edge = other.spriteLayer.tile;

        if (edge.contains(position.x + spriteLayer.getWidth() / 2f, position.y)) {
            float edgeX = MathUtil.nearest(edge.getXsAt(position.y), position.x);
            position.x = edgeX - (spriteLayer.getWidth() / 2f * Player.facing);
        }
    }

    /**
     * A stomp needs the player not rising (velocity.y >= 0, so a resting player counts), an enemy
     * not yet squashed, and feet within the edge line. The enemy is squashed and its timer
     * started, the state gets a jump, and the player is placed at the enemy's topY minus half the
     * animator height times the enemy's scaleY. A contact below the line with an unsquashed enemy
     * becomes a hit; any contact with a squashed enemy does nothing.
     */
    private void handleEnemyHit(Entity other, boolean passEdgeLine) {
        Enemy enemy = (Enemy) other;
        if (velocity.y >= 0 && !enemy.squashed && passEdgeLine) {
            enemy.squashed = true;
            enemy.animator.setAnimation(Constants.ANIM_ENEMY_SQUASHED, false, 1);
            enemy.squashTimer.start();
            notifyState(null);
            if (other.health > 0) {
                ScoreBoard.playSound(Constants.SOUND_STOMP);
            }
            EffectSpawner.spawn(EffectSpawner.stompEffect, this.position.x, this.baseY, 1, enemy, false, 0, 1.3f);
            position.y = enemy.topY - (animator.getHeight() / 2) * enemy.scaleY;
        } else if (!enemy.squashed && !passEdgeLine) {
            canSlideThrough(other);
        }
    }

    /**
     * The stomp sound plays only if the entity still has health. The effect is placed at the
     * player's feet.
     */
    private void spawnHitEffect(Entity other) {
        if (other.health > 0)
            ScoreBoard.playSound(Constants.SOUND_STOMP);
        EffectSpawner.spawn(EffectSpawner.stompEffect, this.position.x, this.position.y + spriteLayer.getHeight() / 2, 1, this, false, 0, 1.3f);
    }

    /**
     * Probes the leading side of the player's rect at the centre and a third of the height above
     * and below, then the feet and head at the centre x. A side hit takes precedence over feet,
     * and feet over head. For example, with the other entity at x 500 and width 100, player width
     * 40 and facing 1, the edge is 450 and the player ends at x 430 with no horizontal speed.
     */
    private void handleWallCollision(Entity other, float tileTop, boolean passEdgeLine) {
        float contactX = spriteLayer.rect.right;
        float leftX = spriteLayer.rect.left;
        float topY = spriteLayer.rect.top;
        float bottomY = spriteLayer.rect.bottom;
        int dir = Player.facing;
        if (dir != 1) contactX = leftX;

        boolean sideHit = other.spriteLayer.rect.contains(contactX, this.position.y);
        if (!sideHit)
            sideHit = other.spriteLayer.rect.contains(contactX, this.position.y - spriteLayer.getHeight() / 3);

        if (!sideHit)
            sideHit = other.spriteLayer.rect.contains(contactX, this.position.y + spriteLayer.getHeight() / 3);

        boolean feetHit = other.spriteLayer.rect.contains(position.x, bottomY);
        boolean headHit = other.spriteLayer.rect.contains(position.x, topY);

        if (sideHit) {

            float edgeX = other.position.x - (other.spriteLayer.getWidth() / 2 * dir);
            this.position.x = edgeX - (spriteLayer.getWidth() / 2 * dir);
            velocity.x = 0;

        } else if (feetHit) {
            // Landing needs the player not rising and feet within the edge line. snapToHeight
            // places the feet one unit below tileTop and records the entity as target for this
            // frame.
            if (velocity.y >= 0 && passEdgeLine) {
                grabbing = true;
                this.target = other;
                snapToHeight(tileTop + 1);
                resetActionFrames();
            } else if (velocity.y < 0 && isInPriorityState()) {

            }

        } else if (headHit) {
            // A head hit puts the top of the player one unit below the other rect and stops
            // vertical motion.
            this.position.y = other.spriteLayer.rect.bottom + spriteLayer.getHeight() / 2 + 1;
            velocity.y = 0;

        }
        spriteLayer.update();
    }

    /**
     * In the air and not rising, an armed spring without a path scales velocity.y by bounceFactor
     * (12 with factor 1.5 gives 18) and counts as the first jump. An armed spring with a path is
     * attached through the state, after a reset if the state already rides a different path
     * target, unless PathRideState.locked. An unarmed spring hit while falling gets onMissed. On
     * the ground, a spring of variant 0 hurts the player unless mode is 1 or 3 or they are
     * action-locked.
     */
    private void handleSpringContact(Entity other, boolean passEdgeLine) {
        Trampoline spring = (Trampoline) other;
        if (!onGround) {
            if (spring.armed && velocity.y >= 0) {
                if (spring.path == null) {
                    actionFrames = 1;
                    notifyState(other);
                    jumping = true;
                    velocity.y *= spring.bounceFactor;

                    EffectSpawner.spawn(EffectSpawner.bounceEffect, this.position.x, this.position.y + spriteLayer.getHeight() / 2, 1, this, false);
                    ScoreBoard.playSound(Constants.SOUND_TRAMPOLINE);
                } else if (PathRideState.target == null || other == PathRideState.target) {

                } else {
                    state.reset();
                }

                // A rotated spring sets horizontal speed to 27 times the magnitude of the sine of
                // its rotation, for example 13.5 when the sine is 0.5. Facing becomes -1 for
                // positive rotation and 1 for negative.
                if (other.rotation != 0) {
                    velocity.x = Math.abs(27 * MathUtil.sin(other.rotation));
                    facing = !(other.rotation < 0) ? -1 : 1;
                }
                if (!PathRideState.locked && spring.path != null) {
                    state.attachTo(spring);
                }
            } else if (velocity.y >= 0) {
                spring.onMissed();
            }
        } else {
            if (spring.variant == 0 && mode != 1 && mode != 3 && !actionLocked) {
                canSlideThrough(other);
            }
        }
    }

    /**
     * In bonus mode, touching a platform that is not inactive warps: the player moves onto the
     * platform, mode 4 starts, and WarpInfo records bonus type 2 for inBonusMode2 (otherwise 1)
     * and the current health. Without a state nothing more happens.
     */
    protected void handleInteraction(Entity other) {
        Platform platform = (Platform) other;
        if (platform.inactive) {
            return;
        }

        if (isInBonusMode()) {

            GameManager.player.position.x = (platform.position.x);
            GameManager.player.position.y = (platform.position.y);

            GameManager.switchMode(4);
            ScoreBoard.playSoundExclusive(Constants.SOUND_WARP);
            warping = true;
            WarpInfo.active = true;
            WarpInfo.bonusType = inBonusMode2 ? 2 : 1;
            WarpInfo.health = health;

        }

        if (state == null) {
            return;
        }

        // Attaches to rideable platforms: type 0 with a path, types 2, 3, 4 and 5, or type 1 not
        // yet used. The platform just grabbed through grabPlatform is skipped while the pickup is
        // pending.
        if ((!pickupPending || grabbedEnemy != other) && (platform.platformType == 0 && platform.path != null || platform.platformType == 2
                || platform.platformType == 3 || platform.platformType == 1 && !platform.used || platform.platformType == 4 || platform.platformType == 5)) {

            // When PlatformRideState already has a different target, the state is reset before
            // attaching to the new platform.
            if (PlatformRideState.target == null || other == PlatformRideState.target) {

            } else {
                state.reset();
            }

            state.attachTo(platform);

            // Marking a type 1 platform used means it can only be attached to once.
            if (platform.platformType == 1) {
                platform.used = true;
            }
        }
    }

    /**
     * isHit is read after message 603 has been sent, and jumpedOn is set for this frame only. In
     * bonus mode with targetsFollowPlayer, the target also gets 604 with the GameManager player.
     */
    private void handleGenericContact(Entity other) {
        Target target = (Target) other;
        target.handleMessage(603, this);

        if (target.isHit()) {
            jumpedOn = true;
        }

        if (isInBonusMode() && GameFlags.targetsFollowPlayer) {
            target.handleMessage(604, GameManager.player);
        }
    }

    /**
     * Same probing as handleWallCollision, but the side probes sit a quarter of the height from
     * the centre. The current Sidekick is ignored, and so is any contact while the state is
     * hanging unless the feet pass the edge line. A landing also marks the entity isStoodOn and
     * sets nearEdge, and a head hit goes to the state as enemy contact.
     */
    private void handleTopEdge(Entity other, float tileTop, boolean passEdgeLine) {
        if (other.equals(Sidekick.current)) {
            return;
        }
        if (state != null && state.isHanging() && !passEdgeLine) {
            return;
        }

        float contactX = spriteLayer.rect.right;
        float leftX = spriteLayer.rect.left;
        float topY = spriteLayer.rect.top;
        float bottomY = spriteLayer.rect.bottom;
        int dir = Player.facing;
        if (dir != 1) contactX = leftX;

        boolean sideHit = other.spriteLayer.rect.contains(contactX, this.position.y);
        if (!sideHit)
            sideHit = other.spriteLayer.rect.contains(contactX, this.position.y - spriteLayer.getHeight() / 4);

        if (!sideHit)
            sideHit = other.spriteLayer.rect.contains(contactX, this.position.y + spriteLayer.getHeight() / 4);

        boolean feetHit = other.spriteLayer.rect.contains(position.x, bottomY);
        boolean headHit = other.spriteLayer.rect.contains(position.x, topY);

        if (sideHit) {
            // The extra dir * 1 leaves one unit of overlap: with the other entity at 500, width
            // 100, player width 40 and dir 1, x becomes 431. In bonus mode the skeleton is moved
            // at once and pushedX records the value.
            float edgeX = other.position.x - (other.spriteLayer.getWidth() / 2 * dir);
            this.position.x = edgeX - (spriteLayer.getWidth() / 2 * dir) + dir * 1;
            velocity.x = 0;

            if (isInBonusMode()) {
                animator.spine.skeleton.setX(position.x);
                pushedX = position.x;
            }
        } else if (feetHit) {
            if (velocity.y >= 0 && passEdgeLine) {
                grabbing = true;
                this.target = other;
                snapToHeight(1 + tileTop);
                resetActionFrames();
                other.isStoodOn = true;
                alignToTileSurface(other.spriteLayer);
            } else if (velocity.y < 0 && isInPriorityState()) {
            }
        } else if (headHit) {
            GameManager.player.forwardToStateEnemy(other);
        }
        spriteLayer.update();
    }

    /**
     * Skipped while recoveryTimer is still running after startRecovery, in bonus mode, or without
     * a state.
     */
    private void forwardToState(Interactable interactable) {
        if (recovering || isInBonusMode() || state == null) {
            return;
        }

        state.attachTo(interactable);
    }

    // samples the edge under the player's left, centre and right and returns the surface at the best covered point
    private float[] sampleSlopeSurface(Edge edge) {
        float leftX = position.x - spriteLayer.getWidth() / 4;
        float centerX = this.position.x;
        float rightX = position.x + spriteLayer.getWidth() / 4;
        float[] leftY = edge.getYsAt(leftX);
        float[] centerY = edge.getYsAt(centerX);
        float[] rightY = edge.getYsAt(rightX);

        // With all three samples on the edge, the centre is used. With two, the edge is sampled
        // again at their midpoint; for left and centre that is position.x minus an eighth of the
        // width. With one or none, null is returned and no landing happens.
        float[] result = null;
        if (leftY != null && centerY != null && rightY != null)
            result = edge.getYsAt(centerX);
        else if (leftY != null && centerY != null)
            result = edge.getYsAt((leftX + centerX) / 2);
        else if (centerY != null && rightY != null)
            result = edge.getYsAt((centerX + rightX) / 2);
        else if (leftY != null && rightY != null)
            result = edge.getYsAt((leftX + rightX) / 2);
        return result;
    }

    // same sampling as above, on a tile
    private float[] sampleSlopeSurface(Tile tile) {
        float leftX = position.x - spriteLayer.getWidth() / 4;
        float centerX = position.x;
        float rightX = position.x + spriteLayer.getWidth() / 4;
        float[] leftY = tile.getSurfaceYs(leftX);
        float[] centerY = tile.getSurfaceYs(centerX);
        float[] rightY = tile.getSurfaceYs(rightX);

        float[] result = null;
        if (leftY != null && centerY != null && rightY != null)
            result = tile.getSurfaceYs(centerX);
        else if (leftY != null && centerY != null)
            result = tile.getSurfaceYs((leftX + centerX) / 2);
        else if (centerY != null && rightY != null)
            result = tile.getSurfaceYs((centerX + rightX) / 2);
        else if (leftY != null && rightY != null)
            result = tile.getSurfaceYs((leftX + rightX) / 2);
        return result;
    }

    /**
     * Collects the edge's crossing x values at the centre height and a quarter of the edge height
     * above and below, joining whichever sets are non-null. It then takes the crossing nearest
     * nextX, which is position.x minus velocity.x times facing times moveScale.
     */
    private void handleSideCollision(Entity other, Edge edge) {
        float[] upperXs = edge.getXsAt(this.position.y - edge.getHeight() / 4);
        float[] verticalXs = edge.getXsAt(this.position.y);
        float[] lowerXs = edge.getXsAt(this.position.y + edge.getHeight() / 4);


        float[] combined = null;
        if (upperXs != null && verticalXs != null && lowerXs != null) {
            combined = new float[upperXs.length + verticalXs.length + lowerXs.length];
            System.arraycopy(upperXs, 0, combined, 0, upperXs.length);
            System.arraycopy(verticalXs, 0, combined, upperXs.length, verticalXs.length);
            System.arraycopy(lowerXs, 0, combined, upperXs.length + verticalXs.length, lowerXs.length);
        } else if (upperXs != null && verticalXs != null) {
            combined = new float[upperXs.length + verticalXs.length];
            System.arraycopy(upperXs, 0, combined, 0, upperXs.length);
            System.arraycopy(verticalXs, 0, combined, upperXs.length, verticalXs.length);
        } else if (lowerXs != null && verticalXs != null) {
            combined = new float[lowerXs.length + verticalXs.length];

            System.arraycopy(lowerXs, 0, combined, 0, lowerXs.length);
            System.arraycopy(verticalXs, 0, combined, lowerXs.length, verticalXs.length);
        } else if (lowerXs != null && upperXs != null) {
            combined = new float[lowerXs.length + upperXs.length];

            System.arraycopy(lowerXs, 0, combined, 0, lowerXs.length);
            System.arraycopy(upperXs, 0, combined, lowerXs.length, upperXs.length);
        } else if (upperXs != null) {
            combined = upperXs;
        } else if (verticalXs != null) {
            combined = verticalXs;
        } else if (lowerXs != null) {
            combined = lowerXs;
        }
        float nextX = this.position.x - (this.velocity.x * facing * moveScale);
        if (combined != null) {
            float edgeX = MathUtil.nearest(combined, nextX);

            // For facing 1, the player moves to nextX only when it lies between the edge minus
            // half the width and the edge itself. For example, with the edge at 300 and width 40,
            // that is between 280 and 300. Facing -1 mirrors this on the other side. Otherwise
            // position is left unchanged, and snapX only keeps the limit.
            if (facing == 1 && nextX < edgeX) {
                this.snapX = edgeX - this.spriteLayer.getWidth() / 2;
                if (nextX > this.snapX) {
                    this.position.x = nextX;
                }
            } else if (facing == -1 && nextX > edgeX) {
                this.snapX = edgeX + this.spriteLayer.getWidth() / 2;
                if (nextX < this.snapX) {
                    this.position.x = nextX;
                }
            }
        }
    }

    private void handleHazardContact(Entity other) {
        canSlideThrough(other);
    }

    private void handleAngledLedge(Entity other, float tileTop, boolean passEdgeLine) {
        landOnAngledLedge(other, (Edge) other.spriteLayer);
    }

    /**
     * Lands only while falling with feet within the edge line. The feet go one unit below the
     * ledge top, measured with the animator's height rather than the layer's. The player stops
     * falling, and jumps and combo are cleared before the ledge's playerLanded is set.
     */
    private void handleDropLedge(Entity other, float tileTop, boolean passEdgeLine) {
        if (velocity.y > 0 && passEdgeLine) {
            grabbing = true;

            this.onGround = true;
            this.position.y = (other.position.y - other.spriteLayer.getHeight() / 2) - (this.animator.getHeight() / 2) + 1.0f;
            this.velocity.y = 0;

            this.resetActionFrames();
            clearRotation();
            alignToTileSurface(other.spriteLayer);
            ((DropLedge) other).playerLanded = true;
        }
    }

    private void handleSlopedLedge(Entity other, float tileTop, boolean passEdgeLine) {
        landOnSlopedLedge(other, (Edge) other.spriteLayer);
    }

    private void handleCurvedLedge(Entity other, float tileTop, boolean passEdgeLine) {
        landOnCurvedLedge(other, (Edge) other.spriteLayer);
    }

    private void handleSpringLedge(Entity other, float tileTop, boolean passEdgeLine) {
        landOnSpringLedge(other, (Edge) other.spriteLayer);
    }

    /**
     * Same landing as a drop ledge, but skipped once the ledge has crumbled, so a crumbled ledge
     * gives no footing here.
     */
    private void handleBreakableLedge(Entity other, float tileTop, boolean passEdgeLine) {
        if (velocity.y > 0 && passEdgeLine) {
            BreakableLedge ledge = (BreakableLedge) other;
            if (!ledge.crumbled) {
                grabbing = true;

                this.onGround = true;
                this.position.y = (other.position.y - other.spriteLayer.getHeight() / 2) - (this.animator.getHeight() / 2) + 1.0f;
                alignToTileSurface(other.spriteLayer);
                this.velocity.y = 0;
                this.resetActionFrames();
                clearRotation();
                ledge.playerLanded = true;
            }
        }
    }

    /**
     * Puts the rope anchor one checkpoint-animation width behind the checkpoint relative to
     * facing. With the checkpoint at 1000, width 80 and facing 1, ropeX is 920; with any other
     * facing it is 1080.
     */
    public void attachRope(Checkpoint checkpoint) {
        float x = checkpoint.animator.getWidth();
        Checkpoint.ropeX = (facing == 1 ? x * -1 : x) + checkpoint.position.x;
        Checkpoint.ropeY = checkpoint.position.y;
        Checkpoint.ropeFacing = facing;
        lastCheckpoint = checkpoint;
    }

    /**
     * Lands when the surface value MathUtil.min picks from the samples is within 15 units of the
     * feet and the player is not rising. For example, feet at 505 and surface 495 give a gap of
     * 10, and position.y becomes 495 minus half the height. This variant compares absolute values
     * of both y's, which gives the plain gap when both are positive. Vertical speed is set to 1,
     * not 0.
     */
    private void landOnSlopedLedge(Entity other, Edge line) {

        float[] surfaceYs = sampleSlopeSurface(line);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(Math.abs(surfaceY) - Math.abs(feet));
            if (gap < 15) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;

                    this.position.y = newY;
                    alignToTileSurface(line);

                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    ((SlopedLedge) other).playerLanded = true;
                }
            }
        }
    }

    /**
     * Same 15-unit landing rule as the sloped ledge, but on the plain difference, marking the
     * CurvedLedge.
     */
    private void landOnCurvedLedge(Entity other, Edge line) {

        float[] surfaceYs = sampleSlopeSurface(line);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(surfaceY - feet);
            if (gap < 15) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;

                    this.position.y = newY;
                    alignToTileSurface(line);

                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    ((CurvedLedge) other).playerLanded = true;
                }
            }
        }
    }

    /**
     * Same 15-unit landing rule, marking the AngledLedge.
     */
    private void landOnAngledLedge(Entity other, Edge line) {

        float[] surfaceYs = sampleSlopeSurface(line);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(surfaceY - feet);
            if (gap < 15) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;

                    this.position.y = newY;
                    alignToTileSurface(line);

                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    ((AngledLedge) other).playerLanded = true;
                }
            }
        }
    }

    /**
     * Same 15-unit landing rule, marking the SpringLedge.
     */
    private void landOnSpringLedge(Entity other, Edge line) {

        float[] surfaceYs = sampleSlopeSurface(line);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(surfaceY - feet);
            if (gap < 15) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;

                    this.position.y = newY;
                    alignToTileSurface(line);

                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    ((SpringLedge) other).playerLanded = true;
                }
            }
        }
    }

    /**
     * Uses a wider 20-unit window and places the feet one unit below the surface (newY++).
     * nearEdge is checked only after the ramp has been flagged.
     */
    private void landOnRampLedge(Entity other, Edge line) {

        float[] surfaceYs = sampleSlopeSurface(line);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(surfaceY - feet);
            if (gap < 20) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;
                    newY++;
                    this.position.y = newY;
                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    ((RampLedge) other).playerLanded = true;

                    alignToTileSurface(line);
                }
            } else if (this.position.y > surfaceY) {
            }
        }
    }

    /**
     * Tile version of the ramp landing, with a 20-unit window and a one-unit sink. It also
     * attaches the player to the tile at a new feet point, adds the player as a rider of the
     * owning entity, and copies that entity's rotation.
     */
    private void landOnTileEdge(Entity other, Tile tile) {

        float[] surfaceYs = sampleSlopeSurface(tile);
        if (surfaceYs != null) {
            float feet = this.position.y + this.spriteLayer.getHeight() / 2;
            float surfaceY = MathUtil.min(surfaceYs);
            float gap = Math.abs(surfaceY - feet);
            if (gap < 20) {
                if (velocity.y < 0) {
                } else {
                    float newY = surfaceY - this.spriteLayer.getHeight() / 2;
                    newY++;
                    this.position.y = newY;
                    this.grabbing = true;
                    this.onGround = true;
                    this.velocity.y = 1;

                    this.resetActionFrames();
                    clearRotation();

                    attachPoint = new Vec2();

                    attachPoint.x = this.position.x;
                    attachPoint.y = this.position.y + this.spriteLayer.getHeight() / 2;
                    tile.attach(this, attachPoint);
                    other.addRider(this);
                    rotation = other.rotation;
                }
            } else if (this.position.y > surfaceY) {
            }
        }
    }

    /**
     * Sets nearEdge only. The probe is 15% of the width plus 20 units ahead in the facing
     * direction, and a third of the height plus 20 below the centre. A probe outside the collision
     * marks the edge. For example, with width 100 facing right, the probe x is position.x + 35.
     */
    private void alignToTileSurface(Collision edge) {
        nearEdge = false;
        float frontX = position.x + spriteLayer.getWidth() * 0.15f;
        float backX = position.x - spriteLayer.getWidth() * 0.15f;
        float probeX = facingRight ? frontX : backX;
        probeX += (facingRight ? 1 : -1) * 20;

        float probeY = position.y + spriteLayer.getHeight() / 3;
        probeY += 20f;

        boolean canFall = !edge.contains(probeX, probeY);

        if (canFall) {
            nearEdge = true;
        }
    }

    private void handleRampLedge(Entity other, float tileTop, boolean passEdgeLine) {
        landOnRampLedge(other, (Edge) other.spriteLayer);
    }

    /**
     * Places the feet at y and grounds the player. Grounding here also clears the combo and the
     * jump count.
     */
    private void snapToHeight(float y) {
        this.position.y = y - (this.spriteLayer.getHeight() / 2);
        this.velocity.y = 0;
        this.onGround = true;
        resetComboCount();
        this.resetActionFrames();
    }

    public void resetActionFrames() {
        this.actionFrames = 0;

    }

    /**
     * Passed to the state when there is one. In bonus mode, where initState makes no state, these
     * callbacks are dropped.
     */
    @Override
    public void onAnimationComplete(int animationId) {
        if (state != null) {
            state.onAnimationComplete(animationId);
        }
    }

    @Override
    public void forwardEvent(int eventType, float value1, String value2) {
        if (state != null) {
            state.onAnimationEvent(eventType, value1, value2);
        }
    }

    /**
     * Goes through kill, so it needs a non-null state.
     */
    @Override
    public void destroy() {
        kill();
    }

    /**
     * The order matters. The state first acts on flags set since the last frame, and those flags
     * are then cleared. Gravity moves the player; walls are checked on the new position; floor and
     * ground contact set onGround; slope is sampled; the skeleton is flipped to the facing; level
     * and camera limits apply; timers advance. Sidekick, children and the animation come last, so
     * the skeleton uses the final position.
     */
    @Override
    public void update() {
        // A disabled player skips the whole frame, including the trail, timers and animation.
        if (disabled) {
            return;
        }

        if (trail.size() > 0) {
            trail.clear();
        }

        preUpdate();

        if (state != null) {
            state.update();
        }

        resetFrameFlags();

        applyGravity();
        clampToBounds();
        snapToFloor();
        updateGroundContact();
        clampCameraPosition();

        animator.spine.skeleton.setFlipX(!facingRight);

        moveHorizontally();

        updateTimers();


        // afterMove is an empty hook here and is skipped while frozen or stuck.
        if (!frozen && !stuck) {
            afterMove();
        }

        Sidekick.update();
        updateChildren();
        updateAnimation();


    }

    // places the offscreen pointer on the camera border nearest to the player
    private void updateHudPosition() {
        float offsetY = 30.0f;
        float cornerOffsetY = -30.0f;
        float offsetX = 0.0f;
        float playerX = position.x;
        float playerY = position.y;
        float width = OffscreenArrow.bitmap.getWidth() * 0.75f;
        Camera.getBounds(cameraBounds);

        float viewLeft = cameraBounds.getLeft();
        float viewRight = cameraBounds.getRight();
        float viewTop = cameraBounds.getTop();
        float viewBottom = cameraBounds.getBottom();

        float worldMinX = viewLeft + width;
        float worldMinY = viewTop + width;
        float worldMaxY = viewBottom - width;

        anchorX = playerX;
        anchorY = playerY;
        // The anchor is the player position clamped to the view, inset by three quarters of the
        // arrow's width. The side it is held to picks the angle: left 180, top 90, bottom 270,
        // otherwise 0, with later tests winning.
        anchorX = MathUtil.clamp(worldMinX, viewRight - width, anchorX);
        anchorY = MathUtil.clamp(worldMinY, worldMaxY, anchorY);

        float anchorAngle;
        float sideOffsetX;

        if (anchorX == worldMinX) {
            anchorAngle = 180;
            sideOffsetX = -30.0f;
        } else {
            sideOffsetX = 30.0f;
            anchorAngle = 0;
        }

        if (anchorY == worldMinY) {
            anchorAngle = 90;
            sideOffsetX = 0;
        } else {
            cornerOffsetY = 0;
        }

        // The final offsets push the pointer 30 units further out on that side: bottom (0, 30),
        // top (0, -30), left (-30, 0), otherwise (30, 0).
        if (anchorY == worldMaxY) {
            anchorAngle = 270;
        } else {
            offsetY = cornerOffsetY;
            offsetX = sideOffsetX;
        }

        pointerAnim.skeleton.setX(anchorX + offsetX);
        pointerAnim.skeleton.setY(anchorY + offsetY);
        pointerAnim.skeleton.getRootBone().setRotation(anchorAngle);
        pointerAnim.update();
    }

    /**
     * Recomputes the anchor, then draws the arrow bitmap centred on it in screen space (world
     * minus point), followed by the pointer skeleton at its offset position.
     */
    private void renderHudMarker(PolygonSpriteBatch batch, Vec2 point) {
        updateHudPosition();
        Renderer.drawBitmap(batch, OffscreenArrow.bitmap, anchorX - OffscreenArrow.bitmap.getWidth() / 2 - point.x, anchorY - OffscreenArrow.bitmap.getHeight() / 2 - point.y,
                OffscreenArrow.bitmap.getWidth() / 2, OffscreenArrow.bitmap.getHeight() / 2, 0, 1, 1);

        SpineAnimation.render(batch, pointerAnim.skeleton, point);
    }

    /**
     * blockedByWall is cleared first, so it only reflects this frame. Both sides are probed, the
     * facing side first; with facing 0 both probes land on the same spot.
     */
    public void clampToBounds() {
        blockedByWall = false;
        snapToPlatform(facing);
        snapToPlatform(-facing);
    }

    /**
     * Keeps the centre at least 30 units inside the level's left and right bounds, then applies
     * camera limits. For example, with the left bound at 0, x 12 becomes 30.
     */
    private void moveHorizontally() {
        if (position.x - 30 < GameManager.level.bounds.getLeft()) {
            position.x = (GameManager.level.bounds.getLeft() + 30);
        }
        if (position.x + 30 > GameManager.level.bounds.getRight()) {
            position.x = (GameManager.level.bounds.getRight() - 30);
        }
        clampCameraBounds();
    }

    public void afterMove() {

    }

    /**
     * Clears the contact results that canEnterTile and the snapping steps set again each frame.
     * Shared statics such as stuck, onPushTile and hitHazard are among them, so each holds only
     * for the frame in which it was set.
     */
    protected void resetFrameFlags() {
        onLedge = false;
        target = null;
        groundTile = null;
        if (hitList != null) {
            hitList.clear();
        }
        jumpedOn = false;
        wallContact = false;
        nearEdge = false;
        onGround = false;
        grabbing = false;
        stuck = false;
        onPushTile = false;
        onBoostTile = false;
        hitHazard = false;
        onMovingPlatform = false;
    }


    /**
     * In bonus mode the skeleton is placed by hand, raised by 30 times the magnitude of the sine
     * of rotation, rotated with the player, and only the Spine state is stepped. Otherwise the
     * animator runs, and any exception is printed and not rethrown, so the rest of the frame still
     * runs. Depth is 50 in chingzilla mode and 0 otherwise.
     */
    protected void updateAnimation() {
        if (isInBonusMode()) {
            float degrees = Math.abs(MathUtil.sin(rotation));
            float x = position.x + 0 * degrees;
            float y = position.y - degrees * 30;
            animator.spine.skeleton.setX(x);
            animator.spine.skeleton.setY(y);
            animator.spine.skeleton.getRootBone().setRotation(rotation);
            animator.spine.update();
        } else {
            try {
                animator.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        spriteLayer.update();
        if (chingzillaMode) {
            depth = 50;
        } else {
            depth = 0;
        }
        onAnimationEnd();
    }

    public void onAnimationEnd() {

    }

    /**
     * In chingzilla mode, the blink sequence starts once chingzillaTimer is within 5 of its
     * duration, and when the timer completes the attack state is reset and the state told to exit.
     * Recovery and stun end when their timers complete. A pending pickup ends only when its timer
     * is done and no state is active. The attack timers are only checked while attacking.
     */
    protected void updateTimers() {
        if (chingzillaMode) {
            if (chingzillaTimer.getTime() >= chingzillaTimer.getDuration() - 5 && !attacking) {
                beginAttackSequence();
            }
            if (chingzillaTimer.isComplete()) {
                resetAttackState();
                notifyChingzillaEnd();
            }
        }
        if (recovering && recoveryTimer.isComplete()) {
            recovering = false;
        }

        if (stunned && stunTimer.isComplete()) {
            stunned = false;
        }

        if (pickupPending && !hasActiveState()) {
            if (pickupTimer.isComplete()) {
                pickupPending = false;
                grabbedEnemy = null;
            }
        }

        if (attacking) updateAttackTimers();
    }

    /**
     * Probes the tile at the player's side in the facingX direction. The offset is half the layer
     * width, or half the animator width in chingzilla mode. The height is position.y minus
     * velocity.y, which is the height before gravity's step when timeScale is 1.
     */
    protected void snapToPlatform(float facingX) {
        float contactX = position.x;
        float contactY = position.y - velocity.y;
        float displacementX = spriteLayer.getWidth() / 2f * facingX + contactX;
        if (chingzillaMode)
            displacementX = animator.getWidth() / 2 * facingX + contactX;

        Tile tile = GameManager.level.getTile(displacementX, contactY, true);

        // A plain solid tile moves the player flush against its crossing x nearest the centre,
        // taken at the tile's centre height. For example, with that x at 600, width 40 and facingX
        // 1, the player ends at 580. This also stops horizontal speed and sets blockedByWall and
        // onMovingPlatform. Trigger tiles are activated instead, and sticky tiles are left alone.
        if (tile != null && !onSpecialTile && !tile.oneWay && !triggerFired && !tile.harmful && !tile.disabled && !tile.deadly) {
            if (tile.trigger) {
                hitHazard = true;
                tile.activate();
            } else if (!tile.sticky) {
                float edgeX = MathUtil.nearest(tile.getXsAt(tile.centerY), position.x);
                this.position.x = edgeX - (spriteLayer.getWidth() / 2) * facingX;
                if (chingzillaMode) {
                    this.position.x = edgeX - animator.getWidth() / 2 * facingX;
                }
                blockedByWall = true;
                velocity.x = 0;
                trail.add(new Vec2(edgeX, tile.centerY));
                onMovingPlatform = true;
            }
        } else if (tile != null && tile.harmful && !actionLocked && !triggerFired) {
            triggerFired = true;
            takeDamage(tile.damage);
        }
    }

    /**
     * Samples slope through tryStepSide between 10 units either side of x, 25 units above the
     * centre. Slope is forced to 0 while airborne.
     */
    protected void clampCameraPosition() {
        float feetClearance = position.x - 10;

        slope = tryStepSide(position.x + 10, feetClearance, position.y - 25, rotation);

        if (!onGround) {
            slope = 0;
        }
    }

    /**
     * Clears rotation and groundSlope, then finds the floor tile under the feet. While the player
     * is not rising, the tile ahead (15% of the width in the facing direction) is preferred, then
     * the centre one, then the one behind, so an overhang still finds ground.
     */
    protected void snapToFloor() {
        rotation = 0;

        float feetY = position.y + (spriteLayer.getHeight() / 2);
        groundSlope = 0;

        if (!onSpecialTile) {
            Tile tile = GameManager.level.getTile(position.x, feetY);

            if (velocity.y >= 0) {
                float frontX = position.x + spriteLayer.getWidth() * 0.15f;
                float backX = position.x - spriteLayer.getWidth() * 0.15f;
                float aheadX = facingRight ? frontX : backX;
                Tile tile2 = GameManager.level.getTile(aheadX, feetY);

                if (tile2 == null) {
                    tile2 = tile;
                }

                float behindX = !facingRight ? frontX : backX;

                tile = (tile2 == null) ? GameManager.level.getTile(behindX, feetY) : tile2;
            }

            if (tile != null) {
                // Disabled, trigger and floorOnly tiles, and an attached state, end the method
                // here. A deadly tile kills once, guarded by onSpecialTile. A harmful tile deals
                // damage once and returns. Any other tile goes to snapToSurface.
                if (tile.disabled || tile.trigger || tile.floorOnly || isBlocked()) {
                    return;
                } else if (tile.deadly) {
                    if (!onSpecialTile) {
                        onSpecialTile = true;
                        if (state != null) {
                            state.kill();
                        }
                    }
                } else if (tile.harmful) {
                    if (!triggerFired) {
                        triggerFired = true;
                        takeDamage(tile.damage);
                    }
                    return;
                } else {
                    snapToSurface(tile);
                }
            } else if (!frozen) {
                timeScale = 1;
                moveScale = 1;
                if (stuck) {
                }
            }

            // Frozen eases timeScale and moveScale toward 0.3 by the factor 0.1 each frame, and
            // holds a grounded player to the surface at the feet.
            if (frozen) {
                timeScale = MathUtil.lerp(timeScale, 0.3f, 0.1f);
                moveScale = MathUtil.lerp(moveScale, 0.3f, 0.1f);
                if (onGround) {
                    attachToSurface(tile, feetY);
                    velocity.y = 0;
                }
            } else if (!stuck) {
                // On the ground and not holding a ledge, timeScale returns to 1 unless the state
                // is in slow motion. The player is attached to the surface a third of the height
                // below the centre, velocity.y is set to 5, and a moving tile carries the player
                // by its moveX.
                if (!grabbing && onGround) {
                    if (state != null && !state.isSlowMotion()) {
                        timeScale = 1;
                    }
                    moveScale = 1;

                    float probeYAdj = (position.y) + (spriteLayer.getHeight() / 3);
                    attachToSurface(tile, probeYAdj);
                    velocity.y = 5;
                    if (tile.moving) {
                        position.x += tile.moveX;
                    }

                    // A probe 20 units past 15% of the width ahead, and 15 units lower, sets
                    // nearEdge when it finds no tile.
                    float xOffset = position.x + spriteLayer.getWidth() * 0.15f;
                    float xOffset2 = position.x - spriteLayer.getWidth() * 0.15f;
                    xOffset = (facingRight ? xOffset : xOffset2) + (facingRight ? 1 : -1) * 20;

                    Tile tile2 = GameManager.level.getTile(xOffset, 15 + probeYAdj);

                    trail.add(new Vec2(xOffset, probeYAdj + 15));

                    if (tile2 == null) {
                        nearEdge = true;
                    }
                }

                if (tile != null && tile.behaviour != null) {
                    tile.behaviour.onStep();
                }
            }
        }
    }

    public boolean isInRunningAnim() {
        return animator.currentAnimation == Constants.getCurrentSkinAnimationId() ||
                animator.currentAnimation == Constants.ANIM_RUN_CHINGZILLA ||
                animator.currentAnimation == Constants.ANIM_RUN_SLOPE ||

                animator.currentAnimation == Constants.ANIM_RUN_FAST;
    }

    /**
     * The tile's surface points at its centre x come as (y, slope) pairs: findNearestIndex gives
     * the even index whose y is closest to probeY, and the next element is the slope, negated. For
     * example, points [400, -20, 460, 5] with probe 450 give index 2, y 460 and slope -5. A slope
     * steeper than 70 either way leaves the player ungrounded.
     */
    protected void attachToSurface(Tile tile, float probeY) {
        float[] myYs = tile.getSurfacePoints(tile.centerX);
        int index = findNearestIndex(myYs, probeY);
        float surfaceY = myYs[index];
        float slopeVal = -myYs[index + 1];
        if (Math.abs(slopeVal) > 70) {
            onGround = false;
        } else {
            // Rotation follows the slope signed by facing and is clamped to plus or minus 30,
            // except while rolling.
            if (animator.currentAnimation != Constants.ANIM_ROLL) {
                rotation = (facingRight ? 1 : -1) * slopeVal;
                rotation = MathUtil.clamp(-30, 30, rotation);
            }
            this.groundTile = tile;
            tile.stoodOn = true;
            this.position.y = surfaceY - this.spriteLayer.getHeight() / 2;
            attachY = surfaceY;
            attachX = position.x;
            groundSlope = tile.slope;
            resetActionFrames();

            clearRotation();

            trail.add(new Vec2(tile.centerX, surfaceY));
        }
    }

    /**
     * Only resets the combo count; rotation is left as it is.
     */
    public static void clearRotation() {
        resetComboCount();
    }

    /**
     * Needs a combo of at least 3. Counts above 10 are stored back as 10. Each count from 3 to 10
     * spawns its own fixed set of sparks, bolts or blasts at the player. For example, combo 4
     * spawns three sparks: 50 above, 50 right and 50 left. The count is not reset here.
     */
    public static void triggerComboAttack() {
        if (comboCount < 3) return;
        if (comboCount > 10) comboCount = 10;

        switch (comboCount) {
            case 3: {
                spawnHazard(GameManager.player.position.x, GameManager.player.position.y, 6, 10);
                break;
            }
            case 4: {
                spawnHazard(GameManager.player.position.x, GameManager.player.position.y - 50, 6, 1);
                spawnHazard(GameManager.player.position.x + 50, GameManager.player.position.y, 6, 1);
                spawnHazard(GameManager.player.position.x - 50, GameManager.player.position.y, 6, 1);
                break;
            }
            case 5: {
                spawnBolt(GameManager.player.position.x, GameManager.player.position.y, 22);
                break;
            }
            case 6: {
                spawnBolt(GameManager.player.position.x, GameManager.player.position.y, 23);
                break;
            }
            case 7: {
                spawnBolt(GameManager.player.position.x, GameManager.player.position.y, 24);
                break;
            }
            case 8: {
                spawnBlast(GameManager.player.position.x, GameManager.player.position.y, 2);
                break;
            }
            case 9: {
                spawnBlast(GameManager.player.position.x, GameManager.player.position.y, 5);
                break;
            }
            case 10: {
                spawnBolt(GameManager.player.position.x, GameManager.player.position.y, 4);
                break;
            }
        }
    }

    /**
     * Added to the level's entities, then marked launched with its life timer started.
     */
    static void spawnBolt(float x, float y, int value) {
        Bolt bolt = new Bolt(x, y, value, 1);
        GameManager.level.entities.add(bolt);
        bolt.launched = true;
        bolt.lifeTimer.start();
    }

    /**
     * Same sequence as spawnBolt, for a Blast with no fourth argument.
     */
    static void spawnBlast(float x, float y, int value) {
        Blast blast = new Blast(x, y, value, null);
        GameManager.level.entities.add(blast);
        blast.launched = true;
        blast.lifeTimer.start();
    }

    /**
     * Sparks go to the level's effects list, not its entities.
     */
    static void spawnHazard(float x, float y, int value, float unused) {
        Spark spark = new Spark(x, y, value);
        GameManager.level.effects.add(spark);
    }

    public static void showMessage(String message) {
        GameManager.level.messages.show(message, 1500, new Vec2(400, 200), new Vec2(0, -1), 255, 255, 255, 0.8f);
    }

    public static void resetComboCount() {
        comboCount = 0;
    }

    /**
     * Checks only even indices (0, 2, 4 and so on), because odd slots hold slopes. A tie keeps the
     * earlier index because the comparison is strict. The array must have at least one element.
     */
    public static int findNearestIndex(float[] ys, float target) {
        int nearestIndex = 0;
        float minDist = Math.abs(target - ys[0]);

        for (int i = 2; i < ys.length; i += 2) {
            float dist = Math.abs(target - ys[i]);
            if (dist < minDist) {
                nearestIndex = i;
                minDist = dist;
            }
        }
        return nearestIndex;
    }

    /**
     * One property applies, checked in this order: sticky, trigger, horizontal push, speed push,
     * plain. Push tiles copy their values into the static knockback fields. Grounding happens only
     * while the player is not rising.
     */
    protected void snapToSurface(Tile tile) {
        if (tile.sticky) {
            stuck = true;
        } else if (tile.trigger) {
            hitHazard = true;
        } else if (tile.pushX != 0) {
            onPushTile = true;
            knockbackX = tile.pushX;
            knockbackY = tile.pushY;
            if (velocity.y >= 0) {
                onGround = true;
            }
        } else if (tile.pushSpeed != 0) {
            onBoostTile = true;
            knockback = tile.pushSpeed;
            if (velocity.y >= 0) {
                onGround = true;
            }
        } else if (velocity.y >= 0) {
            onGround = true;
            if (tile.harmful && !actionLocked && !triggerFired) {
                triggerFired = true;
                takeDamage(tile.damage);
            }
        }
    }

    /**
     * Adds 0.5 times timeScale, caps the result at maxFallSpeed, then moves by velocity times
     * timeScale. For example, speed 14 with cap 15 and scale 1 becomes 14.5, and y grows by 14.5.
     */
    protected void applyGravity() {
        if (gravityDisabled) return;

        velocity.y += 0.5f * timeScale;

        if (velocity.y > maxFallSpeed) {
            velocity.y = maxFallSpeed;
        }

        position.y += velocity.y * timeScale;
    }

    /**
     * Runs when the player is not falling, or when stuck or frozen. It checks the tile where the
     * top of the head will be after this frame's velocity. Hitting a solid tile puts the head at
     * the tile's surface y nearest that point and stops vertical motion. Sticky tiles kill, and
     * triggers set hitHazard.
     */
    protected void updateGroundContact() {
        if (!(velocity.y > 0) || stuck || frozen) {
            float offset = position.y - spriteLayer.getHeight() / 2 + velocity.y;
            Tile tile = GameManager.level.getTile(position.x, offset);

            if (tile != null && !tile.oneWay && !tile.floorOnly && !tile.disabled && !tile.deadly) {
                if (tile.trigger) {
                    hitHazard = true;
                } else if (tile.sticky) {
                    kill();
                } else {
                    float targetY = MathUtil.nearest(tile.getSurfaceYs(position.x), offset);
                    this.position.y = this.spriteLayer.getHeight() / 2 + targetY;
                    velocity.y = 0;
                    trail.add(new Vec2(tile.centerX, targetY));
                }
            }
        }
    }

    /**
     * The player and attachments are drawn here; paintOverlay is empty.
     */
    @Override
    public void renderShadow(PolygonSpriteBatch polygonSpriteBatch, Vec2 point) {
        renderPlayer(polygonSpriteBatch, point);
        paintAttachments(polygonSpriteBatch, point);
    }

    /**
     * When the player is outside the view, only the pointer is drawn, and not while spinning or
     * dying. Otherwise this draws the skeleton (unless hidden, which the blink toggles), the
     * collision layer, and the combo as "xN" 50 units above once it exceeds 2. With Debug.enabled
     * it also logs state, animation, rotation and velocity and draws the trail.
     */
    public void renderPlayer(PolygonSpriteBatch polygonSpriteBatch, Vec2 point) {
        Camera.getBounds(cameraBounds);
        if (!this.overlapsBounds(cameraBounds)) {
            // no pointer while spinning or dying
            boolean renderCondition = isSpinning() || state != null && state.isDying();
            if (!renderCondition) {
                renderHudMarker(polygonSpriteBatch, point);
            }


        } else {
            if (!hidden)
                SpineAnimation.render(polygonSpriteBatch, animator.spine.skeleton, point);
            spriteLayer.paint(polygonSpriteBatch, point);
            if (comboCount > 2)
                Assets.comboFont.drawString("x" + comboCount, polygonSpriteBatch, this.position.x - point.x, this.position.y - 50 - point.y);
            if (Debug.enabled) {
                Renderer.drawPoint(polygonSpriteBatch, this.position, point);
                if (state != null) {
                    Log.show("state: ", state.currentState.getClass().getSimpleName());
                }
                Log.show("anim: ", PlatformUtils.getAnimationName(animator.currentAnimation));
                Log.show("rot : ", this.rotation);
                Log.show("vx : ", this.velocity.x);
                Log.show("vy : ", this.velocity.y);
                if (Debug.enabled) {
                    for (int i = 0; i < trail.size(); i++) {
                        Renderer.drawPoint(polygonSpriteBatch, trail.get(i), point);
                    }
                }

            }
        }
    }

    public boolean isSpinning() {
        return animator.currentAnimation == Constants.ANIM_SPIN;
    }

    @Override
    public void paintOverlay(PolygonSpriteBatch polygonSpriteBatch) {

    }

    public int getStartHealth() {
        return Constants.PLAYER_MAX_HEALTH;
    }

    /**
     * hidden flips whenever blinkTimer reports complete, so the player flickers. The sequence ends
     * when attackTimer completes.
     */
    private void updateAttackTimers() {
        if (blinkTimer.isComplete()) {
            hidden = !hidden;
        }
        if (attackTimer.isComplete()) {
            resetAttackState();
        }
    }

    /**
     * Also clears triggerFired, so a harmful tile can hurt again only after the sequence has
     * ended.
     */
    public void resetAttackState() {
        attacking = false;
        actionLocked = false;
        blinkTimer.stop();
        attackTimer.stop();
        hidden = false;
        triggerFired = false;
    }

    /**
     * Clears Spine tracks, then drops the sidekick and the cached instance, so the next
     * getInstance builds a new Player.
     */
    @Override
    public void deallocate() {
        if (animator != null && animator.spine != null && animator.spine.animationState != null) {
            animator.spine.animationState.clearTracks();
        }
        Sidekick.instance = null;
        instance = null;
    }

    /**
     * Damage is the other entity's zOrder, or 1 when no entity is given. For example, health 3
     * against zOrder 3 is lethal.
     */
    private boolean wouldKill(Entity other) {
        float damage = other == null ? 1 : other.zOrder;
        return health - damage <= 0;
    }

    /**
     * Hurts the player unless mode is 1, 2 or 3, the player is action-locked or attacking, the
     * state is dying, chingzilla mode is on, or the entity's zOrder is 0. The entity gets
     * onPlayerHit first. A lethal hit kills; otherwise the state's onHurt runs and
     * beginAttackSequence sets attacking, which blocks further hits until attackTimer completes. A
     * non-null state is required.
     */
    public void canSlideThrough(Entity other) {

        if (mode != 1 && mode != 3 && mode != 2 &&
                !actionLocked && (other == null || other.zOrder != 0) &&
                !attacking && !state.isDying() && !chingzillaMode) {
            if (other != null) {
                other.onPlayerHit();
            }
            if (wouldKill(other))
                kill();
            else {
                state.onHurt(other);
                actionLocked = true;
                beginAttackSequence();
            }

        }

    }

    /**
     * Same gates as canSlideThrough, without the entity checks. health minus diff at or below 0
     * kills.
     */
    public void takeDamage(int diff) {

        if (mode != 1 && mode != 3 && mode != 2 &&
                !actionLocked && !attacking &&
                !state.isDying() && !chingzillaMode) {

            if (health - diff <= 0)
                kill();
            else {
                state.onHurt(null);
                actionLocked = true;
                beginAttackSequence();
            }
        }
    }

    /**
     * Outside chingzilla mode, starts a blink sequence with attackTimer set to 6 and tells the
     * state its health was reset. It acts on GameManager.player, not on this object.
     */
    public void resetHealth() {
        if (!(chingzillaMode)) {
            GameManager.player.attackTimer.setDuration(6);
            GameManager.player.beginAttackSequence();
            clearGameStatics();
        }
    }

    public void clearGameStatics() {
        GameManager.player.state.onHealthReset();
    }

    /**
     * attackTimer lasts 2 unless resetHealth has changed it, and blinkTimer paces the flicker in
     * updateAttackTimers.
     */
    public void beginAttackSequence() {
        attacking = true;
        attackTimer.start();
        blinkTimer.start();
    }

    /**
     * Ignored when the player is inactive, gravity is off, the state is attached, busy or
     * input-locked. When stuck or frozen, every press counts as a jump. Otherwise, once
     * actionFrames reaches idleLimit and attacks are not locked, the press goes to the state's
     * extra jump, except in chingzilla mode. With idleLimit 2, presses at counts 0 and 1 jump and
     * the third calls onExtraJump.
     */
    public void jump() {
        if (active && !gravityDisabled && !isBlocked() && !GameController.inputLocked && !isStateBusy()) {
            if (!stuck && !frozen) {
                if (actionFrames >= idleLimit && !lockedAttack) {
                    if (!chingzillaMode) {
                        triggerStateAction();
                    }
                } else {
                    // Below the limit, a press is refused while a landing animation plays on the
                    // ground or while stunned in the air.
                    if ((onGround && isInDashAnim()) || (!onGround && stunned)) {
                        return;
                    } else {
                        actionFrames++;
                        notifyState(null);
                    }
                }
            } else {
                actionFrames++;
                notifyState(null);
            }
        }
    }

    private boolean isStateBusy() {
        return state != null && state.isBusy();
    }

    private void triggerStateAction() {
        if (state != null) {
            state.onExtraJump();
        }
    }

    public void notifyState(Entity other) {
        if (state != null) {
            state.onJump(other);
        }
    }

    public void stateUpdate() {
        if (state != null) {
            state.lateUpdate();
        }
    }

    public void startRecovery() {
        recoveryTimer.start();
        recovering = true;
    }

    public void grabPlatform(Platform grabbedPlatform) {
        pickupTimer.start();
        pickupPending = true;
        grabbedEnemy = grabbedPlatform;
    }

    /**
     * Makes a state only outside bonus mode, so in bonus mode a fresh Player has none and the
     * state checks elsewhere return early. The timers are rebuilt every call.
     */
    public void initState() {
        hitList = new ObjectList<>();

        if (!isInBonusMode()) {
            state = new PlayerFlags(this);

        }

        active = true;
        initTimers();
        grabbedEnemy = null;
    }

    /**
     * Each call replaces every timer, so any that were running are dropped. chingzillaTimer takes
     * its length from chingzillaDuration.
     */
    protected void initTimers() {
        attacking = false;
        attackTimer = new FallTimer(2.0f);
        blinkTimer = new FallTimer(0.1f);
        recoveryTimer = new FallTimer(0.16666667f);
        pickupTimer = new FallTimer(0.5f);
        stunTimer = new FallTimer(0.1f);
        chingzillaTimer = new FallTimer(chingzillaDuration);
    }


    /**
     * When a level is loaded, the derived position is refreshed and the player is re-registered in
     * the level grid.
     */
    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
        if (GameManager.level != null) {
            refreshPosition();
            GameManager.level.grid.update(this);
        }
    }

    /**
     * Rebuilds the normal animation and its mixes, clears modes, input lock, combo and jump count,
     * and resets the state outside bonus mode. Health then comes from checkpointHealth when
     * Stage.restoringCheckpoint is set, and from restoreStateHealth otherwise. hitList becomes
     * null, so canEnterTile stops collecting until initState runs.
     */
    @Override
    public void respawn() {
        isDead = false;
        initAnimation();
        chingzillaMode = false;
        applyAnimationMixes();
        autoMove = false;
        Session.reset();
        GameController.inputLocked = false;
        disabled = false;
        this.owner = this;
        triggerFired = false;


        hitList = null;
        gravityDisabled = false;
        mode = 0;
        paused = false;
        facing = 1;
        timeScale = 1;
        moveScale = 1;
        resetComboCount();
        resetActionFrames();


        if (!isInBonusMode()) {

            state.reset();

        }

        PlayerFlags.pendingJump = false;
        PlayerFlags.pendingAttack = false;

        if (Stage.restoringCheckpoint) {
            health = checkpointHealth;
        } else {
            restoreStateHealth();
        }

        active = true;

        attacking = false;
        actionLocked = false;
        resetAttackState();

        LevelProgress.finished = false;
        onSpecialTile = false;
        timeScale = 1;
        GameFlags.reset();

        PlatformRideState.target = null;

        chingzillaTimer.stop();

        // The hat skin is reapplied because initAnimation made a new skeleton.
        PlayerHat.applySkin(animator.spine.skeleton, hatSkin);

    }

    /**
     * Health is 100 when startsFullHealth is set, otherwise PLAYER_MAX_HEALTH.
     */
    public void restoreStateHealth() {
        if (startsFullHealth) {
            health = 100;


        } else {
            health = Constants.PLAYER_MAX_HEALTH;
        }
    }

    /**
     * Pairs with saveProgress. If the save happened in bonus mode, the saved mode and count are
     * switched back and health becomes maximum; otherwise savedHealth is restored.
     */
    public void restoreProgress() {

        onSpecialTile = false;
        triggerFired = false;

        if (hitList != null) {
            hitList.clear();
        }
        resetActionFrames();

        if (!isInBonusMode()) {

            state.reset();
        }
        attacking = false;
        actionLocked = false;
        hidden = false;
        disabled = false;
        GameFlags.reset();
        GameFlags.resume();
        disabled = false;
        onSpecialTile = false;
        gravityDisabled = false;
        if (wasInAutoMode) {
            GameManager.switchMode(savedMode, savedCount);
            wasInAutoMode = false;
            health = Constants.PLAYER_MAX_HEALTH;
        } else {
            health = savedHealth;
        }
    }

    /**
     * Stores current health and raises it to maximum. In bonus mode it also records mode 1 or 2
     * and switches to mode 4.
     */
    public void saveProgress() {

        savedHealth = health;
        health = Constants.PLAYER_MAX_HEALTH;
        wasInAutoMode = isInBonusMode();
        if (wasInAutoMode) {
            savedCount = health;
            savedMode = inBonusMode1 ? 1 : 2;
            GameManager.switchMode(4);
        }
    }

    /**
     * Builds the Player on first use and caches it. deallocate and clearBonusStatics drop the
     * cache.
     */
    public static Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * A respawn entity of type 309 is cast to Platform, and its spawn position is used. Otherwise
     * the inherited path's start point is used. The path indices are reset, and velocity is set to
     * MathUtil.direction from the new position toward the next path point.
     */
    public void loadCheckpointPosition() {
        if (RespawnPoint.entity.typeId == 309) {
            position = ((Platform) RespawnPoint.entity).getSpawnPosition();
        } else {
            position.x = path.points[path.startIndex][0];
            position.y = path.points[path.startIndex][1];
        }
        path.currentIndex = path.startIndex;
        path.targetIndex = path.nextIndex;
        velocity = MathUtil.direction(position, new Vec2(path.points[path.targetIndex][0], path.points[path.targetIndex][1]));
    }

    public boolean isStateHeld() {
        return state != null && state.isHeld();
    }

    /**
     * True while the state is attached; the ledge handlers and snapToFloor skip their work then.
     */
    public boolean isBlocked() {
        return state != null && state.isAttached();
    }

    public boolean isStateLocked() {
        return state != null && state.isLocked();
    }

    public boolean hasActiveState() {
        return state != null && state.isActive();
    }

    /**
     * Hard landing, landing, recovery and landing-roll animations; jump() refuses ground jumps
     * while any of them plays.
     */
    public boolean isInDashAnim() {
        return
                animator.currentAnimation == Constants.ANIM_LAND_HARD ||
                        isInPriorityState() || animator.currentAnimation == Constants.ANIM_LAND_RECOVER || animator.currentAnimation == Constants.ANIM_LAND_ROLL;
    }

    public boolean isInPriorityState() {
        return animator.currentAnimation == Constants.ANIM_LAND ||
                animator.currentAnimation == Constants.ANIM_LAND_ALT;
    }

    /**
     * Always true, so the player is updated in any view.
     */
    @Override
    public boolean isUpdatable(Bounds bounds) {
        return true;
    }

    public boolean overlapsBounds(Bounds bounds) {
        return super.isInView(bounds);
    }

    /**
     * Always true; renderPlayer draws the pointer instead of the body when the player is off view.
     */
    @Override
    public boolean isDrawable(Bounds bounds) {
        return true;
    }

    /**
     * During auto-scroll with the camera unlocked, x is capped at 90% of the view's width from its
     * left edge. For example, with the left edge at 1000 and width 800, the cap is 1720.
     */
    public void clampCameraBounds() {
        Camera.getBounds(cameraBounds);

        if (Stage.getInstance().isAutoScrolling() && !Camera.isLocked()) {
            float rightLimit = cameraBounds.getLeft() + cameraBounds.getWidth() * 0.9f;

            if (GameManager.player.position.x > rightLimit) {
                GameManager.player.position.x = rightLimit;
            }
        }

        // kills the player after a delay once they fall behind the camera's left edge
        if (Camera.getAutoDeathDelay() != -999 && !overlapsBounds(cameraBounds)
                && position.x + animator.getWidth() / 2 < Camera.getX() - Camera.getWidth() / 2.0f) {
            // getAutoDeathDelay is divided by 1000 for the timer, and -999 turns this check off.
            int deathDelay = Camera.getAutoDeathDelay();
            if (offscreenTimer == null) {
                offscreenTimer = new FallTimer(deathDelay / 1000.0f);
                offscreenTimer.start();
            } else if (offscreenTimer.isComplete()) {
                offscreenTimer.stop();
                DeathCause.offscreen = true;
                kill();
            }
        } else if (offscreenTimer != null) {
            offscreenTimer = null;
        }
    }

    /**
     * State id 907 is the one checked here.
     */
    public boolean isInChingzillaState() {
        return state != null && state.currentState.id == 907;
    }

    /**
     * Keeps the static facing and facingRight consistent.
     */
    public void setFacing(int dir) {
        facing = dir;
        facingRight = facing == 1;
    }

    public void forwardToStateEnemy(Entity enemy) {
        if (state != null) {
            state.onEnemyContact(enemy);
        }
    }

    /**
     * Defers to the state, so a non-null state is required.
     */
    public void kill() {
        state.kill();
    }

    /**
     * The hat is skipped in chingzilla mode. With a tint set, every slot except the listed ones
     * takes the tint.
     */
    public void applySkinIfNeeded() {
        if (hatSkin != null && !chingzillaMode) {
            PlayerHat.applySkin(animator.spine.skeleton, hatSkin);
        }
        if (tint != null) hideSlotsExcept(new String[]{"__leaf", "__leaf2", "__leaf3", "__leaf4", "__belt", "banana", "skin"});
    }

    /**
     * True while jump is held on the HUD and the jump count equals idleLimit exactly.
     */
    public boolean hasUsedAllJumps() {
        return ControlsHud.isJumpHeld() && actionFrames == idleLimit;
    }

    public boolean isInHitAnim() {
        return animator.currentAnimation == Constants.ANIM_JUMP ||
                animator.currentAnimation == Constants.ANIM_JUMP_ALT ||
                animator.currentAnimation == Constants.ANIM_DOUBLE_JUMP ||
                animator.currentAnimation == Constants.ANIM_JUMP_CHINGZILLA;
    }

    /**
     * Unless a jump animation already plays, picks ANIM_JUMP or ANIM_JUMP_ALT with equal chance
     * and plays it once.
     */
    public void triggerIdleAnim() {
        if (!isInHitAnim()) {
            if (PlatformUtils.randomInt(2) == 0) {
                animator.setAnimation(Constants.ANIM_JUMP, false, -1);
                return;
            }
            animator.setAnimation(Constants.ANIM_JUMP_ALT, false, -1);
        }
    }

    /**
     * Starts or extends the mode, then tells the state to enter it.
     */
    public void activateChingzilla() {
        beginChingzilla();
        state.enterChingzilla();
    }

    public void notifyChingzillaEnd() {
        state.exitChingzilla();
    }

    /**
     * The first call swaps to the alternate skeleton and its mixes, tells the state, and adds 10
     * lives. A call while already active only restarts chingzillaTimer, which extends the mode.
     */
    public void beginChingzilla() {
        if (!chingzillaMode) {
            chingzillaMode = true;
            Log.show("chingzilla time (sec): " + chingzillaTimer.getDuration(), 2000);
            chingzillaTimer.start();
            initAltAnimation();
            applyAnimationMixes();
            state.enterChingzilla();
            Lives.add(10);
        } else {
            chingzillaTimer.start();
        }
    }

    /**
     * Stops the timer and returns to the normal skeleton and mixes.
     */
    public void endChingzilla() {
        chingzillaMode = false;
        chingzillaTimer.stop();
        initAnimation();
        applyAnimationMixes();
    }

    public static void shakeCamera() {
        Camera.shake(250, 10, 10);
    }

    /**
     * Runs once until autoMove is cleared by respawn or resetBonusStatics. It notifies GameManager
     * and GameFlags with the count, makes the current sidekick unfriendly, and gives it an upward
     * speed of 7.
     */
    public void startAutoMove(int count, Message source) {
        if (!autoMove) {
            Debug.print("AUTO MOVE ACTIVATED BY: " + source);
            autoMove = true;
            GameManager.onAutoMove();
            GameFlags.startAutoMove(count);

            if (Sidekick.current != null) {
                Sidekick.current.isFriendly = false;
                Sidekick.current.velocity.y = -7;
            }
            Sidekick.onAutoMove();
        }
    }

    public static boolean isInBonusMode() {
        return inBonusMode1 || inBonusMode2;
    }

    // tints every slot whose name is not in the list
    public void hideSlotsExcept(String[] visibleSlots) {
        Array<Slot> slots = animator.spine.skeleton.getSlots();
        for (int i = 0; i < slots.size; i++) {
            Slot slot = slots.get(i);
            String slotName = slot.getData().getName();
            boolean found = false;
            for (String name : visibleSlots) {
                if (slotName.equals(name)) {
                    found = true;
                    break;
                }
            }
            // Slots named in the list keep their colour.
            if (!found) slot.getColor().set(tint);
        }
    }

    /**
     * Puts the statics into their bonus-exit values: facing 1 with facingRight false, both scales
     * at 1, and counter 5. It then drops the cached instance through clearBonusStatics.
     */
    public static void resetBonusStatics() {
        WarpInfo.active = false;
        actionLocked = false;
        counter = 5;
        facing = 1;
        facingRight = false;
        frozen = false;
        stuck = false;
        hitHazard = false;
        grabbing = false;
        onPushTile = false;
        onSpecialTile = false;
        triggerFired = false;
        onBoostTile = false;
        autoMove = false;
        gravityDisabled = false;
        timeScale = 1.0f;
        moveScale = 1.0f;
        attacking = false;
        inBonusMode2 = false;
        inBonusMode1 = false;
        disabled = false;
        comboCount = 0;
        wasInAutoMode = false;
        paused = false;
        clearBonusStatics();
    }

    public static void clearBonusStatics() {
        instance = null;
        inBonusMode2 = false;
        inBonusMode1 = false;
    }

    /**
     * Ends any blink sequence, then hides the player. hidden stays set until resetAttackState or
     * restoreProgress clears it.
     */
    public void restartAfterHit() {

        resetAttackState();
        hidden = true;

    }

    public enum Skin {
        AlienFemale, AlienMale, Bunny, Classic, Hip, Colour
    }

}
