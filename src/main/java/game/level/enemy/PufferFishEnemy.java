package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A puffer fish: it swims to and fro (kind 0), round a loop (1) or floats where it is (the others). */
public class PufferFishEnemy extends EnemyBase {

    public PufferFishEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        Assets.loadPufferFish(false);
        init(x, y, Assets.pufferfishAtlas, Assets.pufferfishData, GameConfig.animFly, Movement.flight(kind), properties);
    }
}
