/*
 * Builds a grass monster enemy whose kind picks walking or standing. Kind 2 also gets an attack
 * animation as its target.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A grass monster: it walks (kind 0), stands (1), or walks and charges at the hero who comes near (2). */
public class GrassMonsterEnemy extends EnemyBase {

    public GrassMonsterEnemy(float x, float y, int kind) {
        // Passes null properties, so init receives no map attributes.
        this(x, y, kind, null);
    }

    public GrassMonsterEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        // Kinds 0, 2 and any other value walk; only kind 1 stands.
        boolean walks = kind != 1;
        init(x, y, Assets.grassMonsterAtlas, Assets.grassMonsterData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
        if (kind == 2) {
            // No shooter flag is set here, so kind 2 only gets the target animation.
            targetAnim = GameConfig.animAttack;
        }
    }
}
