package game.level.enemy;

import game.enemy.BoneThrowerBoss;
import game.enemy.BossEnemy;
import game.enemy.ChasingHazard;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/**
 * The witch boss: she flies to and fro above the hero and now and then throws her bone, a boomerang (ChasingHazard)
 * that comes back to her, laughing when it hit him. Stomps and hits hurt her any time.
 */
public class BossWitchEnemy extends BossEnemy {

    public boolean boneOut;

    public BossWitchEnemy(float x, float y, StringMap<String, String> properties) {
        super(281, 5, GameConfig.animDieHurt, GameConfig.animHurt5, "Images/GUI/bossHealth/witchBoss.png");
        init(x, y, Assets.witchBossAtlas, Assets.witchBossData, GameConfig.animFly, Movement.PINGPONG, properties);
        movement.range = 250;
        targetAnim = GameConfig.animShoot01;
        shooter = true;
        attackInterval = 180;
        attackRange = 600;
    }

    @Override
    public void update() {
        updateBar();
        if (boneOut && BoneThrowerBoss.hazardReturned) {
            boneOut = false;
            if (BoneThrowerBoss.hazardHitPlayer) {
                animState.setAnimation(GameConfig.animLaugh, true, 1);
            }
        }
        super.update();
    }

    @Override
    public void updateIdle() {
        if (!boneOut) {
            super.updateIdle();
        }
    }

    @Override
    public void shoot() {
        boneOut = true;
        BoneThrowerBoss.hazardReturned = false;
        BoneThrowerBoss.hazardHitPlayer = false;
        spawn(new ChasingHazard(position.x, position.y, position, facing, 281));
    }

    @Override
    public void onStateEnd(int anim) {
        if (anim == GameConfig.animLaugh) {
            animState.setAnimation(idleAnim, true, -1);
        } else {
            super.onStateEnd(anim);
        }
    }
}
