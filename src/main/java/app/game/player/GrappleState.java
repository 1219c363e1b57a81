/*
 * Holds the player on a rope and swings them. The rope must be given through setRope before entry:
 * onAction, nextState and onExit all read it without a null check. On entry, onAction frees any
 * carried body, takes the rope bone as the pivot and starts the swing animation. Each frame,
 * nextState pins the animation track time to a point in the rope's rotation values. It advances
 * the animation only while updateDirectionInput has set swinging. applyMotion pulls the player
 * toward the pivot. Once ropeActive is true, chooseNextState passes the rope and bone to
 * RopeReleaseState.
 */
package app.game.player;

import app.collision.Entity;
import com.esotericsoftware.spine.Bone;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SwingEntity;

public class GrappleState extends SmoothMoveState {

    /**
     * Static, so the rope outlives the instance. onExit and clearStatics set it back to null.
     */
    public static SwingEntity rope;
    public static Bone ropeTarget;
    /**
     * Cleared on entry and on exit. When it is true, the next chooseNextState hands off.
     */
    public static boolean ropeActive;

    public static GrappleState instance8;

    public boolean swinging;
    public Bone anchorBone;

    public GrappleState() {
        this.stateId = 911;
        // Read from the current player's skeleton once, when the shared instance is built. The
        // player must exist before the first getInstance, and a later player keeps this bone.
        this.anchorBone = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone39");
    }

    public static void clearStatics() {
        rope = null;
        ropeTarget = null;
        ropeActive = false;
    }

    public static void clearInstance() { instance8 = null; }

    public static GrappleState getInstance() {
        if (instance8 == null) {
            instance8 = new GrappleState();
        }
        return instance8;
    }

    public static void setRope(SwingEntity ropeEntity) { rope = ropeEntity; }

    @Override
    public void onAction(int animId) {
        ropeActive = false;
        Entity body = GameState.activeBody;
        if (body != null) {
            // The body is unfrozen before release, so it does not stay frozen after the player
            // lets go.
            body.frozen = false;
        }
        GameState.releaseBody();
        ropeTarget = rope.getBone();
        // The rope is told which way to swing: true only when facingDir is 1.
        rope.setActive(Player2.facingDir == 1);
        GameState.currentPlayer.animState.setAnimation(GameConfig.animSwing, false, -1);
        GameState.currentPlayer.prepareSwing();
    }

    @Override
    public void onExit() {
        rope.resetSwing();
        rope = null;
        ropeActive = false;
        GameState.currentPlayer.animState.drawer.setSpeed(1.0f);
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        float min = rope.getMinRotation();
        float range = rope.getMaxRotation();
        // The maximum rotation is used as a span. For example, min 0.2 and max 1.0 give a track
        // time of 0.7 when facingDir is -1, and 0.2 otherwise.
        float target = Player2.facingDir == -1 ? min + range / 2.0f : min;
        GameState.currentPlayer.animState.drawer.animState.getCurrent(0).setTrackTime(target);
        // The track time is reset every frame. Without this update, the pose would stay fixed
        // while no swing input is held.
        if (this.swinging) {
            GameState.currentPlayer.animState.update();
        }
        return chooseNextState();
    }

    @Override
    public void applyMotion() {
        float pivotX = ropeTarget.getWorldX();
        float pivotY = ropeTarget.getWorldY();
        // The target is the pivot minus the anchor bone's offset. This places the player so that
        // the anchor bone, not the player origin, meets the pivot.
        float anchorX = pivotX - this.anchorBone.getWorldX();
        float anchorY = pivotY - this.anchorBone.getWorldY();
        Vector2 pos = GameState.currentPlayer.position;
        // Each axis moves toward its target with a step of 10. This eases the player onto the rope
        // instead of snapping them.
        pos.x = MathUtils.moveTowards(pos.x, anchorX, 10.0f);
        Vector2 pos2 = GameState.currentPlayer.position;
        pos2.y = MathUtils.moveTowards(pos2.y, anchorY, 10.0f);
        // Vertical velocity is zeroed every frame, so gravity never builds up while hanging.
        GameState.currentPlayer.velocity.y = 0.0f;
    }

    @Override
    public void updateDirectionInput() {
        // Swinging needs right held with createChingzillaRig set, or left held without it. It is
        // recomputed from false on every call.
        boolean chingBack = InputRouter.rightHeld && Player2.createChingzillaRig;
        this.swinging = false;
        if (chingBack || (InputRouter.leftHeld && !Player2.createChingzillaRig)) {
            this.swinging = true;
        }
        super.updateDirectionInput();
    }

    @Override
    public void computeSpeed() {
        // Horizontal speed is always zero here. Position comes only from applyMotion.
        GameState.currentPlayer.velocity.x = 0.0f;
    }

    public GameState chooseNextState() {
        if (ropeActive) {
            // Timers are reset and the rope handed over before the new state is returned, so
            // RopeReleaseState finds both set when it takes over.
            GameState.currentPlayer.resetTimers();
            RopeReleaseState.setRope(rope, ropeTarget);
            return RopeReleaseState.getInstance2();
        }
        return null;
    }
}
