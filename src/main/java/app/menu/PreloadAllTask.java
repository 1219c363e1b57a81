package app.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import ads.manager.AdManager;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.level.Ads;
import game.level.GameApp;

/**
 * The free-candy treasure box of the main menu: "open now" while a reward video is ready (a tap plays it and the
 * reward brings the candies), "free candy" otherwise (a tap says to come back later). While its message is open the
 * box is loading and the menu waits.
 */
public class PreloadAllTask {

    public static final int DIALOG_ID = 21;
    public static final String closedPath = "Images/GUI/treasureBox/free_candy.png";
    public static final String openPath = "Images/GUI/treasureBox/open_now.png";

    public static boolean loading;
    public static PreloadAllTask instance;

    public Bitmap2 closedImage;
    public Bitmap2 openImage;
    public Button button;
    public boolean ready;

    public PreloadAllTask(Vector2 position) {
        instance = this;
        loading = false;
        closedImage = new Bitmap2(closedPath);
        openImage = new Bitmap2(openPath);
        button = Button.create(DIALOG_ID, (int) position.x, (int) position.y, new Bitmap2[]{closedImage, openImage});
    }

    /** the textures the menu keeps while the box's message is open */
    public static void collectTextures() {
        if (GameManager.currentScreen instanceof MainMenuScreen) {
            ((MainMenuScreen) GameManager.currentScreen).preloadPaths.add(closedPath);
            ((MainMenuScreen) GameManager.currentScreen).preloadPaths.add(openPath);
        }
    }

    /** the remote's focus stays on the box while its message is open */
    public static void updateSelection() {
        if (instance != null) {
            Ads.select(instance.button, false);
        }
    }

    public void update() {
        ready = AdManager.hasCachedAd("video1") || AdManager.hasCachedAd("video2");
        button.state = ready ? 1 : 0;
    }

    public void draw(PolygonSpriteBatch batch) {
        button.draw(batch);
    }

    /** true when the touch is on the box, which then opens */
    public boolean contains(int x, int y) {
        if (!button.contains(x, y) || loading) {
            return false;
        }
        GameApp.playClickSound();
        if (ready) {
            GameApp.showRewardedAd();
        } else {
            loading = true;
            DialogManager.showDialog(DIALOG_ID, "Free Candies", "No free candies right now, please come back later.", new String[]{"OK"});
        }
        return true;
    }

    public void onDialogCanceled(int dialogId, int result) {
        if (dialogId == DIALOG_ID) {
            loading = false;
        }
    }
}
