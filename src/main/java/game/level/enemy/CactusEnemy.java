/*
 * Builds a cactus enemy whose kind picks its starting animation and movement. Kind 2 also becomes
 * a shooter using the cactus bullet image.
 */
package game.level.enemy;

import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/** A cactus: it walks (kind 0), stands (1), or stands and shoots thorns at the hero who comes near (2). */
public class CactusEnemy extends EnemyBase {

    public CactusEnemy(float x, float y, int kind) {
        // Passes null properties, so init receives no map attributes.
        this(x, y, kind, null);
    }

    public CactusEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        // Only kind 0 walks; 1, 2 and any other value stand still.
        boolean walks = kind == 0;
        init(x, y, Assets.cactusAtlas, Assets.cactusData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
        // Shooting setup is added on top of the standing setup, so a shooting cactus never walks.
        if (kind == 2) {
            targetAnim = GameConfig.animShoot;
            shooter = true;
            shotImage = Assets.cactusBulletImage;
        }
    }
}
