package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameView;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameplayScreen;

/**
 * A screen shown inside the gameplay (loading, pause, controls, death, game over, level cleared, reset, messages):
 * GameplayScreen passes it the frame (paint draws the world behind, paintGUI the screen itself), the input and the
 * dialog results, and shows and hides it with onShow() and onHide().
 */
public class Screen extends app.collision.Screen {

    /** the watch-ad button and the ad egg drawn on it (none when ads are off) */
    public Button nextButton;
    public SkeletonDrawer skeletonPlayer;

    public Screen(int id, GameView owner) {
        super(id, owner);
    }

    /** the world of the level, behind the screen */
    @Override
    public void paint(PolygonSpriteBatch batch, float frameTime) {
        Bitmap2.beginFrame();
        GameplayScreen.gameWorld.refresh();
        GameplayScreen.renderWorld(batch);
    }

    /** the skeleton of the watch-ad egg */
    public void loadSpine() {
        Assets.loadWatchAd();
    }

    @Override
    public void onShow() {
        activated = true;
        reset();
        addSelectables();
        onPause();
    }

    @Override
    public void onHide() {
        activated = false;
        removeSelectables();
        onDeactivate();
        pause();
        onExit();
    }

    /** the remote's focus items of the screen are registered */
    public void addSelectables() {
    }

    public void removeSelectables() {
    }

    /** the screen is shown and its focus items are set */
    public void onPause() {
    }

    /** the screen is being hidden: its focus items go */
    public void onDeactivate() {
    }

    /** the screen was left */
    public void onExit() {
    }
}
