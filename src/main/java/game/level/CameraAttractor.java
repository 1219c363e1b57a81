package game.level;

import app.camera.CameraController;
import app.collision.Entity;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.StringMap;

/**
 * An invisible point that draws the camera to itself while the hero is within its radius (map attribute radius)
 * and gives the camera back to the hero when the hero leaves.
 */
public class CameraAttractor extends Entity {

    public float radius;
    public boolean attracting;

    public CameraAttractor(float x, float y, StringMap<String, String> properties) {
        position = new Vector2(x, y);
        radius = Float.parseFloat(properties.getOrDefault("radius", "300"));
        updateBounds();
    }

    @Override
    public boolean overlaps(Rect area) {
        return true;
    }

    @Override
    public void update() {
        Entity hero = GameplayScreen.player;
        if (hero == null) {
            return;
        }
        float dx = hero.position.x - position.x;
        float dy = hero.position.y - position.y;
        boolean inside = dx * dx + dy * dy < radius * radius;
        if (inside && !attracting) {
            CameraController.follow(this);
            CameraController.useTargetPosition = true;
        } else if (!inside && attracting) {
            CameraController.follow(hero);
            CameraController.useTargetPosition = false;
        }
        attracting = inside;
    }
}
