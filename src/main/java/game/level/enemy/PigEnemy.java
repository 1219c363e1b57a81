/*
 * Builds a pig enemy that walks or stands depending on its kind.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A pig: it walks (kind 1) or stands (0). */
public class PigEnemy extends EnemyBase {

    public PigEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        // Kind 1 walks; 0 and any other value stand, the reverse of the walking enemies here that
        // use kind 0.
        boolean walks = kind == 1;
        init(x, y, Assets.pigAtlas, Assets.pigData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
    }
}
