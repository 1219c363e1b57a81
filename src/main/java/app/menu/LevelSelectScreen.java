/*
 * Lays out one framed button per entry of episodeMaps, each carrying its map's screen id as its
 * type, so a tap changes straight to that id. The back button or key goes to screen 501.
 * resetStaticState sets selectedLevel to -1 and state to 0.
 */
package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.level.GameApp;

/**
 * Level select (502): one button per episode opens the world map of that episode (505, 511, 512), where the level
 * is chosen; back returns to the menu.
 */
public class LevelSelectScreen extends Screen {

    /** the level last chosen on a map, -1 before */
    public static int selectedLevel = -1;
    /** the screen the maps are entered from (506: back from the end story) */
    public static int state;

    /**
     * Each id here adds a button. Positions step a quarter of the screen width from 0.25, so a
     * fourth entry would sit at the right edge.
     */
    public static final int[] episodeMaps = {505, 511, 512};

    public Bitmap2 background;
    public Button backButton;
    public ObjectList<Button> episodeButtons = new ObjectList<Button>();

    public static void resetStaticState() {
        selectedLevel = -1;
        state = 0;
    }

    public LevelSelectScreen() {
        screenId = 502;
        background = new Bitmap2("Images/GUI/Menu/menubg.png");
        backButton = Button.create(0, (int) (GameManager.screenWidth * 0.07f), (int) (GameManager.screenHeight * 0.1f),
                new Bitmap2("Images/GUI/Credits/back.png"));
        for (int i = 0; i < episodeMaps.length; i++) {
            // For i = 0, 1 and 2 the centres sit at 25, 50 and 75 percent of the width, halfway
            // down, each button 170 by 60.
            episodeButtons.add(Button.create(episodeMaps[i], "EPISODE " + (i + 1),
                    (int) (GameManager.screenWidth * (0.25f + 0.25f * i)), (int) (GameManager.screenHeight * 0.5f), 170, 60, 1.0f));
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.draw(batch, background, 0, 0);
        Bitmap2.drawText(batch, "SELECT EPISODE", GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth("SELECT EPISODE") / 2f,
                GameManager.screenHeight * 0.15f);
        for (int i = 0; i < episodeButtons.size(); i++) {
            Button button = episodeButtons.get(i);
            // The frame is drawn from half the width and height up and left of the button's x and
            // y, treating them as its centre, with a 2-pixel white line.
            Bitmap2.drawRect(batch, button.x - button.width / 2, button.y - button.height / 2, button.width, button.height, 255, 255, 255, 255, 2);
            button.draw(batch);
        }
        backButton.draw(batch);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // The back button is tested first, so a tap over both it and an episode button only goes
        // back.
        if (backButton.contains(x, y)) {
            onBackKey();
            return;
        }
        for (int i = 0; i < episodeButtons.size(); i++) {
            if (episodeButtons.get(i).contains(x, y)) {
                GameApp.playClickSound();
                GameApp.changeScreen(episodeButtons.get(i).getType());
                return;
            }
        }
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        GameApp.changeScreen(501);
    }
}
