/*
 * The player's main moving state. On entry it picks a movement animation and restarts three timers
 * (0.5, 2 and 4). It may also open a short grace window during which leaving the ground does not
 * count as falling. Each frame, nextState keeps the animation in step with input, slope and
 * rolling. updateTimers turns timer ends into the static flags landedFlag, slideFlag and jumpFlag,
 * which outlive the state. chooseNextState then checks exits in a fixed order. Messages 31 and 32
 * spawn dust and a sound at a foot bone. This needs findFootBones to have run, or the foot fields
 * are null.
 */
package app.game.player;

import app.collision.MathUtils;
import app.collision.AnimationState;
import com.esotericsoftware.spine.Bone;
import app.collision.Vector2;
import game.level.FrameTimer;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;
import game.level.StrikeEffect;
import game.stage.GlideHud;
import app.tools.Log2;

public class JumpState extends SmoothMoveState {

    public static JumpState instance9;

    public Bone footLeft;
    public boolean airborne;
    public Bone footRight;
    public boolean hitWall;
    /**
     * The grace window is 10 frames long, turned into seconds. While airborne is true,
     * chooseNextState does not switch to FallState when the player leaves the ground.
     */
    public FrameTimer graceTimer;
    public FrameTimer longTimer;
    public FrameTimer mediumTimer;
    public FrameTimer shortTimer;

    /**
     * These static flags are set only by updateTimers. They are cleared only by resetFlags and
     * clearStatics, never on this state's entry or exit, so they carry over when the state is
     * entered again.
     */
    public static boolean landedFlag;
    public static boolean slideFlag;
    public static boolean jumpFlag;

    public JumpState() {
        this.stateId = 905;
        this.shortTimer = new FrameTimer(0.5f);
        this.mediumTimer = new FrameTimer(2.0f);
        this.longTimer = new FrameTimer(4.0f);
        this.graceTimer = new FrameTimer(FrameTimer.framesToSeconds(10));
    }

    public static void clearInstance() { instance9 = null; }

    public static JumpState getInstance() {
        if (instance9 == null) {
            instance9 = new JumpState();
        }
        return instance9;
    }

    public static void resetFlags() {
        landedFlag = false;
        slideFlag = false;
        jumpFlag = false;
    }

    @Override
    public void onMessage(int msg, float value, String data) {
        // Message 32 uses the left foot bone and message 31 the right one. The two branches are
        // otherwise the same.
        if (msg == 32) {
            Player2.spawnDefaultBurst();
            float x = footLeft.getWorldX() + GameState.currentPlayer.position.x;
            // The bone position is relative to the player, so the player position is added. The
            // dust then sits 40 units above the foot.
            float y = footLeft.getWorldY() + GameState.currentPlayer.position.y + 40.0f;
            Log2.log("Player Rotation ANgle1 " + GameState.currentPlayer.rotation);
            float angle;
            // The angle is mirrored when facing -1. For example, a rotation of 15 gives -15.
            if (Player2.facingDir == -1) {
                angle = -GameState.currentPlayer.rotation;
            } else {
                angle = GameState.currentPlayer.rotation;
            }
            // With effects disabled, the dust is skipped but the step sound still plays.
            if (!GameApp.effectsDisabled) {
                StrikeEffect.spawn(
                        StrikeEffect.DUST_SFX, x, y,
                        1, GameState.currentPlayer, false,
                        angle,
                        3.0f, 255, 255, 255, 255);
            }
            SoundPlayer.play(GameConfig.code512.intValue());
        }
        if (msg == 31) {
            Player2.spawnDefaultBurst();
            float x = footRight.getWorldX() + GameState.currentPlayer.position.x;
            float y = footRight.getWorldY() + GameState.currentPlayer.position.y + 40.0f;

            Log2.log("Player Rotation ANgle2 " + GameState.currentPlayer.rotation);
            float angle;
            if (Player2.facingDir == -1) {
                angle = -GameState.currentPlayer.rotation;
            } else {
                angle = GameState.currentPlayer.rotation;
            }
            if (!GameApp.effectsDisabled) {
                StrikeEffect.spawn(
                        StrikeEffect.DUST_SFX, x, y,
                        1, GameState.currentPlayer, false,
                        angle,
                        3.0f, 255, 255, 255, 255);
            }
            SoundPlayer.play(GameConfig.code512.intValue());
        }
    }

    @Override
    public void onAction(int animId) {
        // The grace window opens only for id 904 while ThrowLandState.active is set. Every other
        // entry turns it off.
        if (animId == 904 && ThrowLandState.active) {
            this.graceTimer.start();
            this.airborne = true;
        } else {
            this.graceTimer.stop();
            this.airborne = false;
        }
        // Cleared on each entry, so a turn request from an earlier stay does not carry over.
        this.hitWall = false;
        if (GameState.activeBody != null) {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animPickUpWalk, false, -1);
        } else if (InputRouter.isHeld()) {
            GameState.currentPlayer.animState.drawer.setSpeed(0.9f);
            this.setJumpAnim();
        } else {
            this.setJumpAnim();
        }
        // The timers restart on every entry, but the static flags they set are not cleared here.
        this.resetTimers();
        GlideHud.hide();
    }

    @Override
    public void onExit() {
        this.mediumTimer.stop();
        this.shortTimer.stop();
        this.longTimer.stop();
        PlayerStateManager.speedSmoother.reset();
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        // While input is held off a slope, the animation and its 0.9 speed are applied again each
        // frame.
        if (InputRouter.isHeld() && !GameState.currentPlayer.isOnSlope()) {
            this.setJumpAnim();
            GameState.currentPlayer.animState.drawer.setSpeed(0.9f);
        }
        // Rolling forces the wall-walk animation. When rolling ends with wall-walk still current,
        // setJumpAnim restores the normal one.
        if (Player2.rolling && !Player2.chingzillaMode) {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animWallWalk, false, -1);
        } else if (GameState.currentPlayer.animState.current == GameConfig.animWallWalk) {
            this.setJumpAnim();
        }
        // The grace window closes when the timer's tick reports it is done.
        if (this.airborne && this.graceTimer.tick()) {
            this.airborne = false;
            this.graceTimer.stop();
        }
        GameState.noop();
        this.updateTimers();
        return chooseNextState();
    }

    @Override
    public void updateDirectionInput() {
        // Input against the facing direction: request a turn, or stop when carrying a body
        if (InputRouter.rightHeld && !Player2.createChingzillaRig
                || InputRouter.leftHeld && Player2.createChingzillaRig) {
            // Without a carried body, pushing against the facing sets hitWall, which leads to a
            // turn. With a body, the player just stops. Either way, the base direction handling is
            // skipped.
            if (GameState.activeBody == null) {
                this.hitWall = true;
            } else {
                this.speed = 0.0f;
                GameState.currentPlayer.velocity.x = 0.0f;
            }
            return;
        }
        super.updateDirectionInput();
    }

    @Override
    public void computeSpeed() {
        if (InputRouter.isHeld() && GameState.currentPlayer.isOnSlope()) {
            // On a slope with input held, speed is cos(angle) × 2.6. For example, an angle of 0
            // gives 2.6 and 60° gives 1.3.
            this.speed = MathUtils.cosDeg(GameState.currentPlayer.angle) * 2.6f;
        } else {
            super.computeSpeed();
        }
    }

    public GameState chooseNextState() {
        // Exits are checked in priority order: fly mode, an unprotected fall, slowing, stopping on
        // ice, then turning. The first match wins.
        if (Player2.flyMode) {
            return ChaseState.getInstance();
        }
        if (!GameState.currentPlayer.onGround && !this.airborne) {
            return FallState.getInstance();
        }
        if (Player2.slowing && !Player2.chingzillaMode) {
            return SlideState.getInstance2();
        }

        // Stopping on ice also needs the 0.5 timer (landedFlag) or the 2 timer (slideFlag) to have
        // fired at some point.
        if (!InputRouter.rightHeld && !InputRouter.leftHeld && Player2.onIce && (landedFlag || slideFlag)) {
            return TickStopState.getInstance();
        }
        Vector2 velocity = GameState.currentPlayer.velocity;
        // With a ledge ahead, no direction held and big mode off, the player drops to RunState
        // even while still moving.
        boolean keepWalking = !Player2.chingzillaMode && Player2.ledgeAhead && !InputRouter.leftHeld && !InputRouter.rightHeld;
        // While moving, the state stays (null) unless hitWall is set. Only zero horizontal
        // velocity, or the ledge case, leads to RunState.
        if (velocity.x != 0.0f && !keepWalking) {
            if (this.hitWall) {
                // Turning while carrying a body after the 2 timer goes through GravityFlipState.
                // Every other turn uses TurnState.
                if (slideFlag && GameState.activeBody != null) {
                    return GravityFlipState.getInstance();
                }
                return TurnState.getInstance();
            }
            return null;
        }
        return RunState.getInstance();
    }

    public final void resetTimers() {
        this.shortTimer.start();
        this.mediumTimer.start();
        this.longTimer.start();
    }

    public void findFootBones() {
        // Bone names are fixed. If either bone is missing, this throws instead of leaving a null
        // for onMessage to use.
        this.footLeft = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone35");
        this.footRight = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone34");
        if (this.footLeft == null) {
            throw new RuntimeException("Could not find foot bone35");
        }
        if (this.footRight == null) {
            throw new RuntimeException("Could not find foot bone34");
        }
    }

    public final void setJumpAnim() {
        if (Player2.chingzillaMode) {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animBigWalk, false, -1);
        } else if (Player2.rolling) {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animWallWalk, false, -1);
        } else if (GameState.currentPlayer.animState.current != GameConfig.animSlipFlip
                && GameState.currentPlayer.animState.current != GameConfig.animLandWithMovement) {
            AnimationState animator = GameState.currentPlayer.animState;
            int defaultAnim = GameConfig.getDefaultAnimation();
            animator.setAnimation(defaultAnim, false, -1);
        } else {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animFlipWalk, false, 1);
            GameState.currentPlayer.animState.update();
        }
    }

    public final void updateTimers() {
        // The timers stagger in time. At 0.5 landedFlag is set. At 2 the short timer stops and
        // slideFlag is set. At 4 both earlier timers stop and jumpFlag is set.
        if (this.shortTimer.tick()) {
            landedFlag = true;
        }
        if (this.mediumTimer.tick()) {
            this.shortTimer.stop();
            slideFlag = true;
        }
        if (this.longTimer.tick()) {
            this.mediumTimer.stop();
            this.shortTimer.stop();
            jumpFlag = true;
        }
    }

    @Override
    public void onInput(int track) {
        // When the flip walk is reported, setJumpAnim is called again. Flip walk is not one of its
        // trigger animations, so it moves on to the default, big or roll animation.
        if (GameState.currentPlayer.animState.current == GameConfig.animFlipWalk) {
            this.setJumpAnim();
        }
    }

    public static void clearStatics() {
        landedFlag = false;
        slideFlag = false;
        jumpFlag = false;
        instance9 = null;
    }
}
