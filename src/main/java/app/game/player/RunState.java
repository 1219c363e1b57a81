/*
 * The player's standing state. On entry, onAction picks a standing animation and creates a fresh
 * 10 timer. Each frame, nextState zeroes horizontal velocity and switches an edge stand to an edge
 * idle when no ledge is ahead. It also eases the draw offsets toward zero while airborne.
 * chooseNextState then picks the next state in priority order, or stays with null when no
 * direction is held and nothing else applies. onExit stops the timer created by onAction, so the
 * two calls must come in that order.
 */
package app.game.player;

import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.InputRouter;
import game.stage.GlideHud;
import game.graphics.DialogManager;

public class RunState extends GameState {

    public static RunState instance6;
    /**
     * Replaced with a new timer on every entry, so the idle countdown always starts from zero.
     */
    public FrameTimer speedTimer;

    public RunState() {
        this.stateId = 902;
    }

    public static void clearStatics() {
        instance6 = null;
    }

    public static void clearInstance() {
        instance6 = null;
    }

    public static GameState getInstance() {
        if (instance6 == null) {
            instance6 = new RunState();
        }
        return instance6;
    }

    public final boolean isAnimKindEdge() {
        return GameState.currentPlayer.animState.current == GameConfig.animEdgeStand;
    }

    @Override
    public void onAction(int animId) {
        this.speedTimer = new FrameTimer(10.0f);
        this.speedTimer.start();
        this.setHeight(animId);
        GlideHud.hide();
    }

    @Override
    public void onExit() {
        this.speedTimer.stop();
    }

    @Override
    public GameState nextState() {
        Vector2 velocity = currentPlayer.velocity;
        // The player never drifts while standing, because horizontal velocity is cleared every
        // frame.
        velocity.x = 0.0f;

        if (currentPlayer.animState.current == GameConfig.animEdgeStand && !Player2.ledgeAhead) {
            this.playEdgeIdle();
        }
        this.resetSpeed();
        GameState.noop();
        return this.chooseNextState();
    }

    public GameState chooseNextState() {
        if (Player2.flyMode) {
            return ChaseState.getInstance();
        }
        // The timer is ticked only when no body is carried, since && stops evaluating early. It
        // then leads to SwingEntityState only when the player is not airborne, not bouncing, not
        // at an edge and not in big mode.
        if (GameState.activeBody == null
                && this.speedTimer.tick()
                && !Player2.airborne
                && !Player2.bouncing
                && !this.isAnimKindEdge()
                && !Player2.chingzillaMode) {
            return SwingEntityState.getInstance();
        }
        if (Player2.slowing && !Player2.chingzillaMode) {
            return SlideState.getInstance2();
        }

        // With no direction held, the player either falls or stays. Being airborne keeps a player
        // without ground here.
        if (!InputRouter.leftHeld && !InputRouter.rightHeld) {
            if (!currentPlayer.onGround && !Player2.airborne) {
                return FallState.getInstance();
            }
            return null;
        }

        if (GameState.activeBody != null) {
            // With a body carried, input against the facing flips facing in place instead of
            // entering TurnState. Control still falls through to JumpState.
            boolean faceFlip = (InputRouter.leftHeld && Player2.createChingzillaRig)
                    || (InputRouter.rightHeld && !Player2.createChingzillaRig);
            if (faceFlip) {
                Player2.createChingzillaRig = !Player2.createChingzillaRig;
                Player2.facingDir *= -1;
            }
        } else if (InputRouter.leftHeld && Player2.createChingzillaRig) {
            return TurnState.getInstance();
        } else if (InputRouter.rightHeld && !Player2.createChingzillaRig) {
            return TurnState.getInstance();
        } else if (Player2.onIce) {
            return TickIdleState.getInstance();
        }

        return JumpState.getInstance();
    }

    public final void resetSpeed() {
        if (Player2.airborne) {
            Player2 player = currentPlayer;
            // The result is cast to int. If moveTowards moves by at most the 0.1 step, an offset
            // of 3 becomes 2.9 and is truncated to 2, so each call moves one whole unit toward
            // zero.
            player.offsetX = (int) MathUtils.moveTowards(player.offsetX, 0.0f, 0.1f);
            Player2 player2 = currentPlayer;
            player2.offsetY = (int) MathUtils.moveTowards(player2.offsetY, 0.0f, 0.1f);
        }
    }

    // Picks one of the two edge idle animations at random, unless one is already playing
    public final void playEdgeIdle() {
        if (currentPlayer.animState.current != GameConfig.animEdgeIdle1
                && currentPlayer.animState.current != GameConfig.animEdgeIdle2) {
            if (DialogManager.randomInt(2) == 0) {
                currentPlayer.animState.setAnimation(GameConfig.animEdgeIdle1, false, -1);
            } else {
                currentPlayer.animState.setAnimation(GameConfig.animEdgeIdle2, false, -1);
            }
        }
    }

    /**
     * Chooses the standing animation. A carried body comes first, then a ledge ahead outside big
     * mode, then big mode, and otherwise updateBody. The big stand is set only if it is not
     * already playing, so it does not restart every entry.
     */
    public final void setHeight(int animId) {
        if (GameState.activeBody != null) {
            currentPlayer.animState.setAnimation(GameConfig.animPickUpStand, false, -1);
        } else if (Player2.ledgeAhead && !Player2.chingzillaMode) {
            currentPlayer.animState.setAnimation(GameConfig.animEdgeStand, false, -1);
        } else if (Player2.chingzillaMode) {
            if (currentPlayer.animState.current != GameConfig.animBigStand) {
                currentPlayer.animState.setAnimation(GameConfig.animBigStand, false, -1);
            }
        } else {
            currentPlayer.updateBody();
        }
    }
}
