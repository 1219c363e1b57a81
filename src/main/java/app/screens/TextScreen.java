/*
 * Shows a centred title, and optionally a smaller line of text, over the level until a timer runs
 * out. Then switchScreen(null) returns to play. The timer starts in reset(), so each showing runs
 * for the full duration.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import game.graphics.Bitmap2;
import game.level.FrameTimer;
import game.level.GameplayScreen;

/** A message over the level (407: "Timed Out!", a treasure's candies) for the given time; then the level goes on. */
public class TextScreen extends Screen {

    public String title;
    public String text;
    public FrameTimer timer;

    public TextScreen(int id, GameplayScreen owner, String title, int millis) {
        // Leaves the text null, so only the title is drawn.
        this(id, owner, title, null, millis);
    }

    public TextScreen(int id, GameplayScreen owner, String title, String text, int millis) {
        super(id, owner);
        this.title = title;
        this.text = text;
        // Milliseconds are converted to the timer's seconds; for example, 2500 gives 2.5.
        this.timer = new FrameTimer(millis / 1000.0f);
    }

    @Override
    public void reset() {
        timer.start();
    }

    @Override
    public void update() {
        if (timer.tick()) {
            // Stopping before the switch keeps it from firing again.
            timer.stop();
            GameplayScreen.switchScreen(null);
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        Bitmap2.drawText(batch, title, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(title) / 2f, GameManager.screenHeight * 0.4f);
        if (text != null) {
            // The width is scaled by 0.7, the same as the draw scale, to keep the smaller line
            // centred.
            Bitmap2.drawText(batch, text, GameManager.screenWidth * 0.5f - Bitmap2.getTextWidth(text) * 0.7f / 2f, GameManager.screenHeight * 0.5f, 0.7f);
        }
    }
}
