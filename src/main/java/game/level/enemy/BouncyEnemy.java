/*
 * Builds a hopping ball enemy from the bouncy assets. Kind 0 sets the movement speed to zero after
 * init, so it bounces in place. Any other kind keeps the speed init gave it and bounces along.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A bouncy ball: it bounces where it is (kind 0) or bounces along (1). */
public class BouncyEnemy extends EnemyBase {

    public BouncyEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animBouncingDie, GameConfig.animBouncingDie, GameConfig.animHurt2, -1);
        init(x, y, Assets.bouncyAtlas, Assets.bouncyData, GameConfig.animBouncing, Movement.HOP, properties);
        if (kind == 0) {
            movement.setSpeed(0);
        }
    }
}
