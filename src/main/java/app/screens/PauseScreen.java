package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.GameView;
import app.input.InputController;
import game.graphics.Bitmap2;
import game.level.GameApp;
import game.level.GameplayScreen;
import game.level.InputRouter;

/**
 * Controls (403), opened from the pause screen: the level stays behind, the on-screen controls are shown in their
 * layout-editing mode (GameplayScreen hands them the touches) and can be dragged; done (or back) keeps the layout
 * and returns to the pause screen.
 */
public class PauseScreen extends Screen {

    public Button doneButton;

    /** switches the layout editing of the on-screen controls */
    public static void setControlsEditMode(boolean enabled) {
        InputController.editMode = enabled;
    }

    public PauseScreen(int id, GameView owner) {
        super(id, owner);
        doneButton = Button.create(0, "DONE", (int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.12f), 120, 50, 1.0f);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 100);
        InputRouter.render(batch);
        String hint = "Drag the buttons to place them";
        // The text width is scaled by the same 0.7 it is drawn at, so the hint sits centred.
        Bitmap2.drawText(batch, hint, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(hint) * 0.7f / 2f, GameManager.screenHeight * 0.25f, 0.7f);
        // The button's x and y are its centre, so the outline starts half a size up and left.
        Bitmap2.drawRect(batch, doneButton.x - doneButton.width / 2, doneButton.y - doneButton.height / 2, doneButton.width, doneButton.height, 255, 255, 255, 255, 2);
        doneButton.draw(batch);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // Only a release on the button leaves; done and back share one exit.
        if (doneButton.contains(x, y)) {
            onBackKey();
        }
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        // Edit mode goes off first, then the controls are released and clamped to the screen edges
        // before the pause screen returns.
        setControlsEditMode(false);
        InputRouter.touchControls.onRelease();
        InputController.clampToEdges();
        GameplayScreen.switchScreen(GameplayScreen.pauseScreen);
    }
}
