package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;
import game.graphics.Drawable;

import java.util.ArrayList;

/**
 * A screen of the game. GameManager hands it the frame (paint under the world camera, paintGUI under the GUI camera,
 * update) and the input; a screen with sub-screens (popups, the gameplay's pause or game-over screens) passes them
 * on. A screen is also the owner of the skeleton animations it plays.
 */
public class Screen implements Drawable {

    public static Bitmap2 menuBackground;
    public static Bitmap2 nextLevelImage;
    public static Bitmap2 reviewImage;
    public static Bitmap2 restartImage;
    public static Bitmap2 exitImage;

    public ArrayList<Screen> subScreens = new ArrayList<Screen>();
    public int screenId;
    public boolean activated;
    /** the screen a sub-screen belongs to */
    public GameView owner;

    public Screen() {
    }

    public Screen(int screenId, GameView owner) {
        this.screenId = screenId;
        this.owner = owner;
    }

    /** the images the level's sub-screens share */
    public static void loadImages() {
        if (menuBackground == null) menuBackground = new Bitmap2("Images/GUI/Menu/menubg.png");
        if (nextLevelImage == null) nextLevelImage = new Bitmap2("Images/GUI/levelClearedScreen/nextLevel.png");
        if (reviewImage == null) reviewImage = new Bitmap2("Images/GUI/levelClearedScreen/reviewFull.png");
        if (restartImage == null) restartImage = new Bitmap2("Images/GUI/gameOverScreen/restart.png");
        if (exitImage == null) exitImage = new Bitmap2("Images/GUI/gameOverScreen/exit.png");
    }

    public void load() {
    }

    public void reset() {
    }

    public void paint(PolygonSpriteBatch batch, float frameTime) {
    }

    public void paintGUI(PolygonSpriteBatch batch) {
    }

    public void update() {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void onBackKey() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onStop() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResize(int width, int height) {
    }

    public void pointerPressed(int pointer, int x, int y) {
    }

    public void pointerReleased(int pointer, int x, int y) {
    }

    public void pointerDragged(int pointer, int x, int y) {
    }

    /** a dialog button was chosen */
    public void onUserSelection(int dialogId, int option) {
    }

    /** a dialog was dismissed */
    public void handleSwipe(int dialogId, int reason) {
    }

    /** text typed in the text-input dialog */
    public void onUserInput(String text) {
    }

    public void onMessageReceived(String message) {
    }

    public void onStatusChanged(String status) {
    }

    public void onStatusChangedText(String status) {
    }

    /** gathers the textures the screen keeps bound */
    public void collectTextures() {
    }

    /** frees what the screen holds when it is left */
    public void deallocate() {
    }

    @Override
    public void onStateEnd(int animId) {
    }

    @Override
    public void onEvent(int eventId, float value, String text) {
    }
}
