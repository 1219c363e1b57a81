package game.level;

import game.graphics.StringMap;

/**
 * A bat of the scenery: kind 1 hangs until the hero comes near and then flies off like the parrot, kind 2 flies,
 * along its path when it belongs to one, else flapping where it is.
 */
public class BatEntity extends ParrotEntity {

    public int kind;
    public float phase;

    public BatEntity(float x, float y, int kind, StringMap<String, String> properties) {
        super(x, y, properties, Assets.batAtlas, Assets.batData, kind == 1 ? GameConfig.animStand4 : GameConfig.animBatFlaying);
        this.kind = kind;
        flying = kind != 1;
    }

    @Override
    public void flyAway() {
        super.flyAway();
        animState.setAnimation(GameConfig.animBatFlaying, true, -1);
    }

    @Override
    public void update() {
        if (kind == 1) {
            super.update();
            return;
        }
        if (behavior != null) {
            velocity = behavior.steer(position, velocity, speed > 0 ? speed : 2.0f, 0);
            position.x += velocity.x;
            position.y += velocity.y;
        } else {
            phase += 0.08f;
            position.y = startY + (float) Math.sin(phase) * 10.0f;
        }
        animState.update();
    }
}
