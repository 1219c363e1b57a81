package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.enemy.SkeletonEnemy;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A tree trunk: it walks (kind 0) or stands (1), stands and throws walking bombs towards the hero who comes near
 * (3), or stands and charges at him (4). */
public class TrunkEnemy extends EnemyBase {

    public TrunkEnemy(float x, float y, int kind) {
        this(x, y, kind, null);
    }

    public TrunkEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.trunkAtlas, Assets.trunkData, kind == 0 ? GameConfig.animWalk : GameConfig.animStand,
                kind == 0 ? Movement.WALK : Movement.STAND, properties);
        if (kind == 3) {
            targetAnim = GameConfig.animBombkinAttack;
            shooter = true;
            attackInterval = 240;
        } else if (kind == 4) {
            targetAnim = GameConfig.animAttack;
        }
    }

    @Override
    public void shoot() {
        SkeletonEnemy bomb = new SkeletonEnemy(position.x + facing * collider.getWidth() / 2, position.y - halfHeight(), 0);
        bomb.facing = facing;
        spawn(bomb);
    }
}
