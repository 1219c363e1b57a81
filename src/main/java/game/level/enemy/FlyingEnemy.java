package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** The flying attacker: it flies to and fro (kind 0), round a loop (1) or hovers (2), and dives at the hero who
 * comes near. */
public class FlyingEnemy extends EnemyBase {

    public FlyingEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        init(x, y, Assets.flyingAttackerAtlas, Assets.flyingAttackerData, GameConfig.animAirFloat, Movement.flight(kind), properties);
        targetAnim = GameConfig.animAirForward;
    }
}
