/*
 * Plays a looping rewind animation on two centred watch skeletons while a 1.5 second timer runs.
 * When the timer fires, the player respawns, scene 5 is scheduled and the overlay is cleared.
 * reset() starts both the animations and the timer, so it must run when the screen is shown,
 * before any update.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import app.collision.GameView;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.FrameTimer;
import game.level.GameplayScreen;

/**
 * Reset (406), after a lost life or a revive: the watch winds back over the level, then the hero stands up again at
 * the last checkpoint with full health and the level goes on.
 */
public class ResetScreen extends Screen {

    public SkeletonDrawer dial;
    public SkeletonDrawer body;
    /**
     * Measured in seconds, as FrameTimer is.
     */
    public FrameTimer rewindTimer = new FrameTimer(1.5f);

    public ResetScreen(int id, GameView owner) {
        super(id, owner);
        // The watch assets must be loaded before the drawers below are built from them.
        Assets.loadWatch(false);
        body = new SkeletonDrawer(this, Assets.watchBodyAtlas, Assets.watchBodyData);
        dial = new SkeletonDrawer(this, Assets.watchDialAtlas, Assets.watchDialData);
        body.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        dial.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
    }

    @Override
    public void reset() {
        // Looping keeps the watch winding until the timer ends the screen, whatever the clip's own
        // length.
        body.setAnimation("rewind", true);
        dial.setAnimation("rewind", true);
        rewindTimer.start();
    }

    @Override
    public void update() {
        body.update();
        dial.update();
        if (rewindTimer.tick()) {
            // The timer is stopped first so that the respawn runs only once.
            rewindTimer.stop();
            GameplayScreen.player.respawn();
            GameplayScreen.scheduleScene(5);
            // Passing null removes the overlay and returns control to normal play.
            GameplayScreen.switchScreen(null);
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 120);
        SkeletonDrawer.draw(batch, body.skeleton);
        // The dial is drawn after the body so that it appears on top.
        SkeletonDrawer.draw(batch, dial.skeleton);
    }
}
