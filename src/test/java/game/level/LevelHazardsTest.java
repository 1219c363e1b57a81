package game.level;

import static game.level.LevelMechanicsTest.place;
import static game.level.LevelObjectsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.camera.CameraController;
import app.collision.GameManager;
import app.game.player.Player2;
import com.badlogic.gdx.Gdx;
import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the hero meets in level 1: a stomped enemy dies, so does one a thrown fruit hits; the camera zone changes
 * with the hero's place; the lava kills him and a life is lost (he starts again at the open checkpoint flower); the
 * level's end clears the level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelHazardsTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    static String cameraZone(GameHost game) {
        // This is read on the render thread, where the camera changes its node.
        return game.onRenderThread(() -> CameraController.currentNode.nodeName);
    }

    @Test
    public void stompLavaCheckpointCameraZonesAndLevelEnd() {
        game = LevelObjectsTest.startLevel();
        assertEquals("camNode1", cameraZone(game));

        // falling onto the patrolling pig kills it, the hero bounces off unhurt
        int health = game.onRenderThread(() -> GameplayScreen.player.health);
        place(game, 400, 750);
        // The checkpoint at x 400 must be open first, because the lava death below expects the
        // hero back there.
        game.waitFor("the checkpoint open", () -> FlowerActor.checkpointX == 400);
        // The stomp waits until the walking pig is more than 150 from x 1050, so the hero dropped
        // on it does not meet the other pig too.
        game.waitFor("the pig away from the other one", () -> Math.abs(find("EnemyPigWalk1").position.x - 1050) > 150);
        game.onRenderThread(() -> {
            // Here y grows downwards and 750 is the ground, so y 600 drops the hero onto the pig,
            // and a negative velocity.y afterwards means up.
            GameplayScreen.player.setPosition(find("EnemyPigWalk1").position.x, 600);
            return null;
        });
        game.waitFor("the pig stomped", () -> find("EnemyPigWalk1") == null);
        assertEquals(health, (int) game.onRenderThread(() -> GameplayScreen.player.health));
        assertTrue("bounced up", game.onRenderThread(() -> GameplayScreen.player.velocity.y) < 0);

        // a fruit thrown at the standing pig kills it
        place(game, 900, 750);
        // Each throw takes one from the saved count, checked below as ammo - 1.
        int ammo = game.onRenderThread(FruitCounter::getSavedCount);
        game.key(KeyEvent.KEYCODE_BUTTON_X);
        game.waitFor("the pig hit", () -> find("EnemyPigStand1") == null);
        assertEquals(ammo - 1, (int) game.onRenderThread(FruitCounter::getSavedCount));

        // past x 2000 the second camera zone takes the view
        place(game, 2300, 750);
        assertEquals("camNode2", cameraZone(game));

        // the lava pieces share GameplayScreen's lava animation: stopped for the frame, it advances once however many update it
        float[] lava = game.onRenderThread(() -> {
            // With effects stopped, two updates in one frame must add one frame's delta to the
            // shared track, not two: at 60 fps that is about 0.016, not 0.033.
            GameplayScreen.instance.stopAllEffects();
            float start = GameplayScreen.soundA.drawer.animState.getCurrent(0).getTrackTime();
            GameplayScreen.soundA.update();
            GameplayScreen.soundA.update();
            return new float[]{GameplayScreen.soundA.drawer.animState.getCurrent(0).getTrackTime() - start, Gdx.graphics.getDeltaTime()};
        });
        assertEquals("one frame's time", lava[1], lava[0], 1e-6f);

        // the lava in the pit kills: a life is lost, the hero starts again at the checkpoint flower
        int lives = game.onRenderThread(() -> Player2.lives);
        place(game, 2500, 750);
        game.waitFor("the hero dying", () -> GameplayScreen.player.health <= 0);
        // Frames are counted from the start of dying, and the life must be lost within 120 of them
        // even though the hero lies in lava.
        long dying = game.frames();
        game.waitFor("a life lost", () -> Player2.lives == lives - 1 && GameplayScreen.currentScreen != null);
        assertTrue("lost once the death is played, in the lava too", game.frames() - dying < 120);
        game.waitFor("back in the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.player.health > 0);
        // He is back at the checkpoint's x 400, within 1, and in the first camera zone again.
        assertEquals(400, game.onRenderThread(() -> GameplayScreen.player.position.x), 1);
        assertEquals("camNode1", cameraZone(game));

        // the level's end pushes the hero on and the level is cleared
        place(game, 2950, 750);
        game.waitFor("the level cleared", () -> GameplayScreen.currentScreen != null && GameplayScreen.currentScreen.screenId == 404);
        // The cleared overlay is 404, while the game's own screen stays the gameplay screen, 500.
        assertEquals(500, (int) game.onRenderThread(() -> GameManager.currentScreen.screenId));
    }
}
