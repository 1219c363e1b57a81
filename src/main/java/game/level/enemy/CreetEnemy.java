package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A creet: it walks (kind 0), hovers (1), flies to and fro (2) or round a loop (3). */
public class CreetEnemy extends EnemyBase {

    public CreetEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.creetAtlas, Assets.creetData, kind == 0 ? GameConfig.animWalk : GameConfig.animFly,
                kind == 0 ? Movement.WALK : kind == 2 ? Movement.PINGPONG : kind == 3 ? Movement.LOOP : Movement.LEVITATE, properties);
    }
}
