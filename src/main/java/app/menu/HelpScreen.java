/*
 * Shows one of three fixed text pages. paintGUI draws the title at full scale and the other lines
 * at 0.7, each centred and 15 percent of the screen height lower than the last, with a page
 * counter below. A tap outside the back button turns to the next page, wrapping to the first. Back
 * goes to screen 504.
 */
package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.Bitmap2;
import game.level.GameApp;

/**
 * Help (508): how to play, page by page (a tap turns the page); back returns to the options. Its mode is what the
 * level-cleared screen reads to choose where a cleared level leads (1, the default: on to the next level).
 */
public class HelpScreen extends Screen {

    /**
     * Reset to 1 by resetStaticState; nothing in this screen changes it.
     */
    public static int mode = 1;

    public static final String[][] pages = {
            {"MOVE", "Use the left and right buttons to run.", "Jump with the jump button; tap it again in the air to glide."},
            {"CANDIES", "Collect candies and treasure chests.", "Spend candies in the store on lives, hats and upgrades."},
            {"ENEMIES", "Jump on enemies or throw fruits at them.", "Checkpoints keep your progress when you lose a life."}
    };

    public Bitmap2 background;
    public Button backButton;
    public int page;

    public static void resetStaticState() {
        mode = 1;
    }

    public HelpScreen() {
        screenId = 508;
        background = GameManager.backgroundImage;
        backButton = Button.create(0, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        if (background != null) {
            Bitmap2.draw(batch, background, 0, 0);
        }
        String[] lines = pages[page];
        for (int i = 0; i < lines.length; i++) {
            float scale = i == 0 ? 1.0f : 0.7f;
            Bitmap2.drawText(batch, lines[i], GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(lines[i]) * scale / 2f,
                    GameManager.screenHeight * (0.25f + 0.15f * i), scale);
        }
        String pageText = (page + 1) + "/" + pages.length;
        Bitmap2.drawText(batch, pageText, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(pageText) / 2f, GameManager.screenHeight * 0.85f);
        backButton.draw(batch);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (backButton.contains(x, y)) {
            onBackKey();
            return;
        }
        GameApp.playClickSound();
        // With three pages the index runs 0, 1, 2, 0, and the counter shows page + 1, from 1/3 to
        // 3/3.
        page = (page + 1) % pages.length;
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        GameApp.changeScreen(504);
    }
}
