package game.level;

import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.StringMap;

/**
 * A basket area belonging to a switch (activation type rewardBasket): when the hero reaches it the switch is
 * released (event 605); the switch's positionX/positionY attributes move the basket (offset holds their on values).
 */
public class RewardBasket extends EmptyObject {

    public SwitchEntity switchEntity;
    public Vector2 offset = new Vector2();
    public Vector2 startPosition;
    public boolean reached;

    public RewardBasket(float x, float y, float[] scale, float[] bounds, StringMap<String, String> properties) {
        super(x, y, bounds, properties);
        scaleX = scale[0];
        scaleY = scale[1];
        startPosition = new Vector2(x, y);
    }

    public void resetPosition() {
        position.set(startPosition);
        reached = false;
    }

    @Override
    public boolean onCollide(Entity other) {
        if (reached || other.type != 100 || switchEntity == null) {
            return false;
        }
        reached = true;
        switchEntity.onEvent(605, this);
        return false;
    }

    @Override
    public void onCommand(SwitchEntity source, String property, float value) {
        if (property.equalsIgnoreCase("positionX")) {
            position.x = startPosition.x + value;
        } else if (property.equalsIgnoreCase("positionY")) {
            position.y = startPosition.y - value;
        }
    }
}
