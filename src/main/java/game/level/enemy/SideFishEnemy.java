/*
 * Builds a fish enemy from the side-fish assets, moving with PINGPONG and the fly animation, with
 * no kind choice.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A fish swimming to and fro. */
public class SideFishEnemy extends EnemyBase {

    public SideFishEnemy(float x, float y, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.sideFishAtlas, Assets.sideFishData, GameConfig.animFly, Movement.PINGPONG, properties);
    }
}
