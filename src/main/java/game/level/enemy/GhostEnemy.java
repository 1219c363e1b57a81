package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A ghost: it flies to and fro (kind 0), round a loop (1) or hovers (2). */
public class GhostEnemy extends EnemyBase {

    public GhostEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.ghostAtlas, Assets.ghostData, GameConfig.animFly, Movement.flight(kind), properties);
    }
}
