package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.EnemyShot;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A porcupine walking to and fro; it shoots two spikes up in the air, left and right, when the hero comes near. */
public class PorcupineEnemy extends EnemyBase {

    public PorcupineEnemy(float x, float y, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDie, GameConfig.animHurt2, -1);
        init(x, y, Assets.porcupineAtlas, Assets.porcupineData, GameConfig.animWalk, Movement.WALK, properties);
        targetAnim = GameConfig.animAttack;
        shooter = true;
        stompable = false;
    }

    @Override
    public void shoot() {
        spawn(new EnemyShot(position.x, position.y, -3, -4, Assets.porcupineSpikeImage, this));
        spawn(new EnemyShot(position.x, position.y, 3, -4, Assets.porcupineSpikeImage, this));
    }
}
