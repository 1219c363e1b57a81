package game.level;

import com.badlogic.gdx.graphics.Color;

import app.collision.DecorationPolygon;
import app.collision.Entity;
import app.collision.GameObject;

/**
 * The decoration covering a secret place: it fades out while the hero is inside it and, when the map gives it a
 * timer (seconds), covers the place again that long after the hero has left.
 */
public class SecretArea extends GameObject {

    public DecorationPolygon cover;
    public FrameTimer coverTimer;
    public boolean revealed;

    public SecretArea(DecorationPolygon cover, String timer) {
        this.cover = cover;
        position = cover.position;
        left = minX = cover.left;
        top = minY = cover.top;
        right = maxX = cover.right;
        bottom = maxY = cover.bottom;
        if (timer != null) {
            coverTimer = new FrameTimer(Float.parseFloat(timer));
        }
        if (cover.tintColor == null) {
            cover.tintColor = new Color(Color.WHITE);
        }
    }

    @Override
    public void update() {
        Entity hero = GameplayScreen.player;
        boolean inside = hero != null && hero.position.x >= left && hero.position.x <= right
                && hero.position.y >= top && hero.position.y <= bottom;
        if (inside) {
            revealed = true;
            if (coverTimer != null) coverTimer.stop();
        } else if (revealed && coverTimer != null) {
            if (!coverTimer.isRunning()) coverTimer.start();
            if (coverTimer.tick()) {
                coverTimer.stop();
                revealed = false;
            }
        }
        float alpha = cover.tintColor.a + (revealed ? -0.05f : 0.05f);
        cover.tintColor.a = Math.max(0, Math.min(1, alpha));
    }

    @Override
    public void updateBounds() {
    }
}
