package app.animation;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import game.graphics.Bitmap2;

/**
 * The screen transition into a teleport or bonus area: the screen darkens (state 0), stays covered while the area is
 * set up (1), clears again (2) and is done (3); finish() ends it.
 */
public class ImageAnimation {

    public static final int FADE_IN = 0, COVERED = 1, FADE_OUT = 2, DONE = 3, FINISHED = 4;

    public int state;
    public float alpha;
    public float step = 0.05f;
    public int red, green, blue;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void update() {
        if (state == FADE_IN) {
            alpha = Math.min(1, alpha + step);
            if (alpha >= 1) state = COVERED;
        } else if (state == FADE_OUT) {
            alpha = Math.max(0, alpha - step);
            if (alpha <= 0) state = DONE;
        }
    }

    public void finish() {
        state = FINISHED;
        alpha = 0;
    }

    public void draw(PolygonSpriteBatch batch) {
        if (alpha <= 0) return;
        Bitmap2.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, red, green, blue, (int) (alpha * 255));
    }
}
