package game.level;

import com.badlogic.gdx.graphics.Color;

import app.collision.Collider3;
import app.collision.DecorationPolygon;
import app.collision.Entity;
import app.collision.GameObject;

import java.util.ArrayList;

/**
 * The decoration covering a secret place: it fades out while the hero is inside it (inside one of the colliders that
 * belong to it, or else inside its bounds) and, when the map gives it a timer (seconds), covers the place again that
 * long after the hero has left.
 */
public class SecretArea extends GameObject {

    public DecorationPolygon cover;
    public FrameTimer coverTimer;
    public boolean revealed;
    /** set when colliders of the map are marked as belonging to it (Collider3.markSecret) */
    public boolean isSecret;
    public ArrayList<Collider3> colliders = new ArrayList<Collider3>();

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

    public void addCollider(Collider3 collider) {
        colliders.add(collider);
    }

    public boolean contains(float x, float y) {
        if (colliders.isEmpty()) {
            return x >= left && x <= right && y >= top && y <= bottom;
        }
        for (int i = 0; i < colliders.size(); i++) {
            if (colliders.get(i).containsPoint(x, y)) return true;
        }
        return false;
    }

    @Override
    public void update() {
        Entity hero = GameplayScreen.player;
        boolean inside = hero != null && contains(hero.position.x, hero.position.y);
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
