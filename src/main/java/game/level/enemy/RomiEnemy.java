package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** Romi: it stands (kind 0), jumps up and down where it is (1), flies to and fro (2) or hovers (3). */
public class RomiEnemy extends EnemyBase {

    public RomiEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.romiAtlas, Assets.romiData, kind < 2 ? GameConfig.animStand : GameConfig.animFly,
                kind == 0 ? Movement.STAND : kind == 1 ? Movement.HOP : kind == 2 ? Movement.PINGPONG : Movement.LEVITATE, properties);
        if (kind == 1) {
            movement.setSpeed(0);
        }
    }
}
