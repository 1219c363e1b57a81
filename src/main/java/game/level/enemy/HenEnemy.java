package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;
import game.level.enemies.Hen;

/** A hen: it walks (kind 0) or stands (1), walks and charges at the hero who comes near (2), or stands and throws
 * eggs at him (3). */
public class HenEnemy extends EnemyBase {

    public HenEnemy(float x, float y, int kind) {
        this(x, y, kind, null);
    }

    public HenEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        boolean walks = kind == 0 || kind == 2;
        init(x, y, Assets.henAtlas, Assets.henData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
        if (kind == 2) {
            targetAnim = GameConfig.animCharge;
        } else if (kind == 3) {
            targetAnim = GameConfig.animAttack;
            shooter = true;
            shotImage = Hen.skinImage;
        }
    }
}
