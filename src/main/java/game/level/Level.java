/*
 * Times an area against a fixed number of seconds. tick starts the clock only once, complete or
 * timeOut freeze it only once, and getTimeLeft and paint read it.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import game.graphics.Bitmap2;

/** The countdown of a timed area: seconds left from the first tick, stopped when the area is done or timed out. */
public class Level {

    public int seconds;
    public long startTime = -1;
    public long stopTime = -1;
    public boolean completed;

    public Level(int seconds) {
        this.seconds = seconds;
    }

    public void tick() {
        if (startTime < 0) startTime = System.currentTimeMillis();
    }

    /** milliseconds left */
    public long getTimeLeft() {
        // Before the first tick the full time is left. After complete the count stays frozen at
        // stopTime, and past the limit it goes negative.
        if (startTime < 0) return seconds * 1000L;
        long now = stopTime >= 0 ? stopTime : System.currentTimeMillis();
        return seconds * 1000L - (now - startTime);
    }

    public void complete() {
        if (stopTime < 0) stopTime = System.currentTimeMillis();
    }

    public void timeOut() {
        complete();
    }

    /**
     * This flag is separate from complete(), which only stops the clock.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void paint(PolygonSpriteBatch batch) {
        long left = Math.max(0, getTimeLeft());
        // Clamps at 0, then rounds up to whole seconds: 1500 ms shows 2, 1 ms shows 1 and 0 shows
        // 0.
        Bitmap2.drawText(batch, "" + (left + 999) / 1000, GameManager.screenWidth / 2f, 20, 255, 255, 255, 255);
    }
}
