package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A wolf: it walks (kind 0), stands (1), walks and charges at the hero who comes near (2), or hops at him (3). */
public class WolfEnemy extends EnemyBase {

    public WolfEnemy(float x, float y, int kind) {
        this(x, y, kind, null);
    }

    public WolfEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        boolean walks = kind != 1;
        init(x, y, Assets.wolfAtlas, Assets.wolfData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
        if (kind == 2) {
            targetAnim = GameConfig.animAttack;
        }
        if (kind == 3) {
            movement.kind = Movement.HOP;
        }
    }
}
