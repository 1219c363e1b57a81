/*
 * Draws a dimmed overlay with a centred title and the candy count, drawn smaller, over the level.
 * A release anywhere, or the back key, plays a click and ends the game to screen 501.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import app.collision.GameView;
import game.graphics.Bitmap2;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameplayScreen;

/** End of the boss rush (409): the result over the level; a tap (or back) returns to the menu. */
public class BossRushOverScreen extends Screen {

    public BossRushOverScreen(int id, GameView owner) {
        super(id, owner);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        // An alpha of 150 out of 255 darkens the world behind the text without hiding it.
        Bitmap2.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 150);
        String title = "BOSS RUSH OVER";
        Bitmap2.drawText(batch, title, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(title) / 2f, GameManager.screenHeight * 0.35f);
        String candies = "CANDIES " + GameplayScreen.formatScore(FruitCounter.getFruitCount());
        // The text width is scaled by 0.7 to match the smaller draw scale, so the line stays
        // centred.
        Bitmap2.drawText(batch, candies, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(candies) * 0.7f / 2f, GameManager.screenHeight * 0.5f, 0.7f);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // There is no hit test: any release counts as going back.
        onBackKey();
    }

    @Override
    public void onBackKey() {
        GameApp.playClickSound();
        GameApp.onGameEnd(501);
    }
}
