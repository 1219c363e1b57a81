package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.EnemyShot;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A flower turret, turned as the map turns it, that shoots peas at the hero every attackInterval seconds while he is
 * near. */
public class FlowerTurretEnemy extends EnemyBase {

    public FlowerTurretEnemy(float x, float y, int kind, float rotation, float attackInterval, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.flowerTurretAtlas, Assets.flowerTurretData, GameConfig.animStand1Alt, Movement.FIXED, properties);
        this.rotation = rotation;
        this.attackInterval = (int) (attackInterval * 60);
        targetAnim = GameConfig.animAttack1;
        shooter = true;
        attackRange = 400;
    }

    @Override
    public void shoot() {
        double angle = Math.toRadians(rotation);
        spawn(new EnemyShot(position.x, position.y, facing * 5 * (float) Math.cos(angle), facing * 5 * (float) Math.sin(angle),
                Assets.peaImage, this));
    }
}
