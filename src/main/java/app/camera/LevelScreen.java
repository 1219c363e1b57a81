/*
 * Runs a level's entry sequence as a four-stage state machine that update() advances each frame.
 * activateFrom puts the node in the inactive stage and starts a fade-in on a fresh controller
 * animation. When that animation reports COVERED, beginPlay moves the player to spawnPos, sets the
 * camera view and scale, starts the fade-out and picks music or exit behaviour. Once the animation
 * reports DONE, completeLevel hands the camera to the player and enters the active stage. In that
 * stage checkTimeout runs the base node update and ticks the timer, opening a time-out screen when
 * it expires. Camera, player and screen state are shared through static fields of
 * CameraController, GameplayScreen and Player2.
 */
package app.camera;

import app.animation.ImageAnimation;
import app.animation.ImageRotateAnimation;
import app.collision.GameManager;
import app.collision.Rect;
import app.collision.Vector2;
import app.game.player.Player2;
import app.screens.TextScreen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.StringMap;
import game.level.GameApp;
import game.level.GameplayScreen;
import game.level.MusicPlayer;

public class LevelScreen extends CameraNode {

    /**
     * Stages in the order update() walks them; only LEVEL_ACTIVE lets canLink report true.
     */
    private static final byte LEVEL_INACTIVE = 0;
    private static final byte LEVEL_STARTING = 1;
    private static final byte LEVEL_PLAYING = 2;
    private static final byte LEVEL_ACTIVE = 3;

    public byte state;
    public boolean isLastLevel;
    public ImageAnimation controller;
    public boolean lost;
    public Vector2 savedPos;
    public float loseOffset = 3000;
    public Vector2 spawnPos;
    public Vector2 hudPos = new Vector2();

    /**
     * The spawn point comes from the spawnX and spawnY entries of the last map, with Y negated, so
     * a spawnY of "120" gives -120; if either entry is missing or not a number, Float.parseFloat
     * throws and construction fails.
     */
    public LevelScreen(String type, Vector2 position, StringMap<String, String> label, StringMap<String, String> position1) {
        super(type, position, label, position1);
        this.delay = 501;
        this.spawnPos = new Vector2();
        this.spawnPos.x = Float.parseFloat(position1.get("spawnX"));
        this.spawnPos.y = Float.parseFloat(position1.get("spawnY")) * -1;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Vector2 viewportOffset) {
        // The node's bounds are filled green at alpha 150 while it is the camera's current node
        // and grey at alpha 100 otherwise; hudPos is refilled with the bounds' centre on every
        // paint instead of being allocated.
        if (CameraController.currentNode.equals(this)) {
            Bitmap2.fillRect(g, bounds.getX() - viewportOffset.x, bounds.getY() - viewportOffset.y, bounds.getWidth(), bounds.getHeight(), 0, 255, 0, 150);
        } else {
            Bitmap2.fillRect(g, bounds.getX() - viewportOffset.x, bounds.getY() - viewportOffset.y, bounds.getWidth(), bounds.getHeight(), 128, 128, 128, 100);
        }
        hudPos.x = bounds.getCenterX();
        hudPos.y = bounds.getCenterY();
        ownSettings.draw(g,viewportOffset,hudPos);
    }

    @Override
    public boolean canLink() {
        return state == LEVEL_ACTIVE;
    }

    @Override
    public void update() {
        // The controller animation advances before the stage check, so each check sees this
        // frame's animation state; the base node update runs only in the active stage, through
        // checkTimeout.
        controller.update();
        switch (state) {
            case LEVEL_INACTIVE:
                checkStart();
                break;
            case LEVEL_STARTING:
                beginPlay();
                break;
            case LEVEL_PLAYING:
                completeLevel();
                break;
            case LEVEL_ACTIVE:
                checkTimeout();
                break;
        }
    }

    public final void completeLevel() {
        // Waits until the fade-out started by beginPlay reports DONE; until then the node stays in
        // the playing stage and the camera is not yet following the player.
        if (controller.getState() == ImageAnimation.DONE) {
            if (ownSettings.timer != null) {
                ownSettings.timer.complete();
                ownSettings.timer.setCompleted(true);
            }
            CameraController.follow(GameplayScreen.player);
            state = LEVEL_ACTIVE;
            controller.finish();
        }
    }

    public final void checkStart() {
        if (controller.getState() == ImageAnimation.COVERED) {
            state = LEVEL_STARTING;
        }
    }

    public final void checkTimeout() {
        super.update();
        if (ownSettings.timer != null) {
            ownSettings.timer.tick();
            // Expiry needs a negative time left and no open GameplayScreen.currentScreen, so the
            // time-out screen is not opened while another screen is showing.
            if (ownSettings.timer.getTimeLeft() < 0 && GameplayScreen.currentScreen == null) {

                ownSettings.timer.timeOut();
                ownSettings.timer.setCompleted(false);
                TextScreen timeOutScreen = new TextScreen(407,GameplayScreen.getInstance(),"Timed Out!",2000);
                GameplayScreen.switchScreen(timeOutScreen);
            }
        }
    }

    public final void beginPlay() {
        controller.setState(ImageAnimation.COVERED);
        GameplayScreen.player.position.x = spawnPos.x;
        GameplayScreen.player.position.y = spawnPos.y;
        Player2.disabled = false;
        // The view rectangle is the screen size divided by camScale, so an 800 by 480 screen at
        // camScale 2 gives a 400 by 240 view; lastScale is kept equal to the applied scale.
        CameraController.viewRect.set(ownSettings.position.x, ownSettings.position.y,
                                                        GameManager.screenWidth / ownSettings.camScale,
                                                        GameManager.screenHeight / ownSettings.camScale);

        CameraController.cameraConfig.camScale = ownSettings.camScale;
        lastScale = ownSettings.camScale;
        controller.setState(ImageAnimation.FADE_OUT);
        // Only one branch runs: the last level is checked before a bonus area, and a bonus area
        // before a boss area.
        if (isLastLevel) {
            MusicPlayer.playTrack(6);
            GameplayScreen.player.startLastLevelExit();
        } else if (ownSettings.isBonusArea) {
            MusicPlayer.playTrack(7);
            GameplayScreen.player.startBonusExit();
        } else if (ownSettings.isBossArea) {
            GameplayScreen.showLoadingScreen();
        }

        state = LEVEL_PLAYING;
    }

    @Override
    public String toString() {
        return "" + super.toString();
    }

    @Override
    public void paintAnchorLabel(PolygonSpriteBatch g) {
        controller.draw(g);
        if (ownSettings.timer != null) {
            ownSettings.timer.paint(g);
            if (lost) {
                // The lose message is drawn only when a timer exists, and every such paint sets
                // loseOffset again.
                Bitmap2.drawText(g, "YOU LOSE!!!", 400, 240, 255, 255, 255, 255, 2);
                loseOffset = -16.666f;
            }
        }

    }

    @Override
    public void activateFrom(CameraNode origin) {
        CameraController.cameraConfig.applyConfig(ownSettings);
        // The camera target's position is copied before this node becomes current, so savedPos
        // holds where the camera was on entry.
        savedPos = new Vector2();
        savedPos.x = CameraController.cameraTarget.position.x;
        savedPos.y = CameraController.cameraTarget.position.y;
        state = LEVEL_INACTIVE;
        if (ownSettings.isBossArea) {
            // A boss area gets a rotating animation; every other area gets the plain one.
            controller = new ImageRotateAnimation();
        } else {
            controller = new ImageAnimation();
        }
        controller.setState(ImageAnimation.FADE_IN);

        // This node counts as the last level when it is the exit node of the node it was entered
        // from.
        isLastLevel = this.equals(origin.ownSettings.exitNode);
        lost = false;

        CameraController.setCurrentNode(this);
        if (ownSettings.isBonusArea) {
            GameApp.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER");
            // A bonus area is limited to one activation, and its maximum zoom is pinned to the
            // scale that applyConfig has just set.
            ownSettings.maxActivation = 1;
            CameraController.cameraConfig.scaleMax = CameraController.cameraConfig.camScale;
        }
        float width = new Rect(ownSettings.position.x,ownSettings.position.y,GameManager.screenWidth / ownSettings.camScale,GameManager.screenHeight / ownSettings.camScale).getWidth();
        // The lock offset measures how far offsetX lies from the centre, in view widths: offsetX
        // 0.25 with a view 400 wide gives (0.5 - 0.25) * 400 = 100, which becomes -100 after the
        // mirroring below.
        lockOffsetX = (0.5f - ownSettings.offsetX) * width;
        // mirror the offset depending on the player's facing setup
        if (!Player2.createChingzillaRig) {
            lockOffsetX = -lockOffsetX;
        }
        activations++;
    }
}
