package game.level.actor;

import game.graphics.StringMap;

/**
 * A lift: it rises while the hero stands on it, up to its distance (map attribute distance), and goes back down to
 * where it stood once the hero has left.
 */
public class LiftPlatform extends PathFollowPlatform {

    public float distance;

    public LiftPlatform(float x, float y, float z, StringMap<String, String> properties) {
        super(x, y, z, properties);
        distance = Float.parseFloat(properties.getOrDefault("distance", "300"));
    }

    @Override
    public void move() {
        float target = heroOn ? startPosition.y - distance : startPosition.y;
        if (Math.abs(position.y - target) <= speed) {
            position.y = target;
        } else {
            position.y += position.y > target ? -speed : speed;
        }
    }
}
