/*
 * Builds a hovering cloud enemy that starts its attack only when the hero is beneath it. At the
 * shot, it strikes him only if he is still inside its width.
 */
package game.level.enemy;

import app.game.player.Player2;
import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;

/** An angry cloud hovering in the sky: it strikes the hero who passes under it with lightning. */
public class CloudEnemy extends EnemyBase {

    public CloudEnemy(float x, float y, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDie, GameConfig.animHurt2, -1);
        init(x, y, Assets.cloudEnemyAtlas, Assets.cloudEnemyData, GameConfig.animNormalLavitate, Movement.LEVITATE, properties);
        targetAnim = GameConfig.animAttackLavitate;
        shooter = true;
        attackRange = 120;
    }

    /**
     * Replaces the base idle logic entirely, since super is not called.
     */
    @Override
    public void updateIdle() {
        Player2 hero = GameplayScreen.player;
        // The hero must have a greater y than the cloud and be within 120 horizontally: with the
        // cloud at x 500, a hero at 580 triggers an attack and one at 630 does not.
        if (!attacking && cooldown == 0 && hero != null && hero.position.y > position.y
                && Math.abs(hero.position.x - position.x) < attackRange) {
            attack();
        }
    }

    @Override
    public void shoot() {
        Player2 hero = GameplayScreen.player;
        // Narrower than the trigger range: with a collider 100 wide, the hero must be within 50 at
        // the moment of the shot.
        if (Math.abs(hero.position.x - position.x) < collider.getWidth() / 2) {
            strikePlayer();
        }
    }
}
