/*
 * Builds a monkey enemy that walks for kind 0 and sits idle for any other kind. One constructor
 * takes map attributes and the other an explicit speed.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A monkey: it walks (kind 0) or sits scratching itself (1). */
public class MonkeyEnemy extends EnemyBase {

    /**
     * Runs the attribute-less constructor first and then overwrites whatever speed init set, for
     * sitting monkeys too.
     */
    public MonkeyEnemy(float x, float y, int kind, float speed) {
        this(x, y, kind, null);
        movement.setSpeed(speed);
    }

    public MonkeyEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.monkeyAtlas, Assets.monkeyData, kind == 0 ? GameConfig.animWalk : GameConfig.animSitIdle,
                kind == 0 ? Movement.WALK : Movement.STAND, properties);
    }
}
