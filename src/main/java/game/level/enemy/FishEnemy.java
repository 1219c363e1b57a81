package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A fish that jumps out of the water now and then, mouth up on the way up and down on the way back. */
public class FishEnemy extends EnemyBase {

    public FishEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        Assets.loadSeaFish(false);
        init(x, y, Assets.seaFishAtlas, Assets.seaFishData, GameConfig.animUp, Movement.JUMP, properties);
    }

    @Override
    public void update() {
        super.update();
        if (!killed) {
            animState.setAnimation(velocity.y < 0 ? GameConfig.animUp : GameConfig.animDown, false, -1);
        }
    }
}
