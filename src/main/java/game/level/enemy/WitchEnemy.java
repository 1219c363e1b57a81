package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A witch on her broom: she hovers (kind 0), flies round a loop (1) or to and fro (2), or hovers and swoops down on
 * the hero who comes near (3). */
public class WitchEnemy extends EnemyBase {

    public WitchEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.witchAtlas, Assets.witchData, GameConfig.animFly,
                kind == 1 ? Movement.LOOP : kind == 2 ? Movement.PINGPONG : Movement.LEVITATE, properties);
        if (kind == 3) {
            targetAnim = GameConfig.animAttack;
        }
    }
}
