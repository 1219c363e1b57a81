package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;

/** A big frog sitting with its little one: it takes three hits and snaps at the hero who comes near. */
public class BigFrogEnemy extends EnemyBase {

    public BigFrogEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 3, 1, GameConfig.animDie, GameConfig.animDie, GameConfig.animHurt2, -1);
        init(x, y, Assets.frogAtlas, Assets.frogData, GameConfig.animBigFrogWithKitzu, Movement.STAND, properties);
        targetAnim = GameConfig.animBigFrogOut;
        shooter = true;
        attackRange = 150;
    }

    /** the snap reaches the hero close in front */
    @Override
    public void shoot() {
        if (Math.abs(GameplayScreen.player.position.x - position.x) < attackRange) {
            strikePlayer();
        }
    }
}
