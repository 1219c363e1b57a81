package game.level;

import app.collision.Entity;
import game.graphics.StringMap;

/**
 * A door of the level: while closed it keeps the hero out of its rectangle, pushing the hero back to the side the
 * hero came from; a switch opens it (attribute open or activate, non-zero) and closes it again.
 */
public class DoorEntity extends EmptyObject {

    public boolean open;

    public DoorEntity(float x, float y, float[] scale, float[] bounds, StringMap<String, String> properties) {
        super(x, y, bounds, properties);
        scaleX = scale[0];
        scaleY = scale[1];
        solid = true;
    }

    @Override
    public void onCommand(SwitchEntity source, String property, float value) {
        if (property.equalsIgnoreCase("open") || property.equalsIgnoreCase("activate")) {
            open = value != 0;
            solid = !open;
        }
    }

    @Override
    public boolean onCollide(Entity other) {
        if (open || other.type != 100) {
            return false;
        }
        float halfWidth = (collider.getWidth() + other.collider.getWidth()) / 2.0f;
        if (other.position.x < position.x) {
            other.position.x = position.x - halfWidth;
        } else {
            other.position.x = position.x + halfWidth;
        }
        other.velocity.x = 0;
        other.collider.update();
        return true;
    }
}
