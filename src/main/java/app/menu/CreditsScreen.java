package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.Bitmap2;
import game.level.GameApp;
import game.level.GameplayScreen;

/**
 * Credits (509): the names roll up over the credits background, over and over; back returns to returnScreen, or,
 * opened from the pause screen during a level, to that level.
 */
public class CreditsScreen extends Screen {

    /** the screen back leads to */
    public static int returnScreen = 501;

    public static final String[] lines = {
            "ADVENTURE STORY 2", "", "GAME DESIGN", "Example Studio", "", "PROGRAMMING", "Example Studio", "",
            "ART AND ANIMATION", "Example Studio", "", "MUSIC AND SOUND", "Example Studio", "", "THANK YOU FOR PLAYING"
    };

    public GameplayScreen level;
    public Bitmap2 background;
    public Button backButton;
    public float scroll;

    public CreditsScreen() {
        screenId = 509;
        background = GameManager.backgroundImage;
        backButton = Button.create(0, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
        // Starting at the screen height puts the first line just below the visible area.
        scroll = GameManager.screenHeight;
    }

    /** opened over a level: back returns to it */
    public CreditsScreen(GameplayScreen level) {
        this();
        this.level = level;
    }

    @Override
    public void update() {
        scroll -= 1.0f;
        // The roll restarts once the last line has gone. With 15 lines the threshold is -600; past
        // it, the last line at scroll + 560 is above -40 and is no longer drawn.
        if (scroll < -lines.length * 40) {
            scroll = GameManager.screenHeight;
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        if (background != null) {
            Bitmap2.draw(batch, background, 0, 0);
        }
        for (int i = 0; i < lines.length; i++) {
            float y = scroll + i * 40;
            if (y > -40 && y < GameManager.screenHeight) {
                Bitmap2.drawText(batch, lines[i], GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(lines[i]) / 2f, y);
            }
        }
        backButton.draw(batch);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (backButton.contains(x, y)) {
            onBackKey();
        }
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        if (level != null) {
            // The level object is put back as the current screen and unfrozen, instead of changing
            // screen by id.
            GameplayScreen.isFrozen = false;
            GameManager.currentScreen = level;
        } else {
            GameApp.changeScreen(returnScreen);
        }
    }
}
