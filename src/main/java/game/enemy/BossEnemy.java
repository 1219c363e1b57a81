package game.enemy;

import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.stage.HealthBar;
import game.stage.Stage;

/**
 * A boss: once it is on screen the boss bar (Stage.vehicle) shows its health, and beating it wins the level.
 */
public class BossEnemy extends EnemyBase {

    /** the boss's picture beside the bar */
    public String barImage;

    public BossEnemy(int type, int health, int hitAnim, int hurtAnim, String barImage) {
        super(type, health, 1, hitAnim, hitAnim, hurtAnim, -1);
        this.barImage = barImage;
    }

    /** shows the boss bar when the boss comes into view, then keeps it at the boss's health */
    public void updateBar() {
        if (!active && visible) {
            active = true;
            Stage.vehicle = new HealthBar(barImage);
        }
        if (active && Stage.vehicle != null) {
            Stage.vehicle.setScale(Math.max(0, health) / (float) maxHealth);
        }
    }

    /** the boss is beaten: the level is won */
    public void defeated() {
        removed = true;
        GameProgress.setFlag(GameConfig.code801);
        GameplayScreen.getInstance().onLevelClear();
    }

    @Override
    public void onStateEnd(int anim) {
        if (killed) {
            defeated();
        } else {
            super.onStateEnd(anim);
        }
    }

    @Override
    public void reset() {
        super.reset();
        active = false;
    }
}
