package game.level.enemy;

import app.game.player.Player2;
import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;

/** A mummy: it walks (kind 0), stands (1), or stands and breathes fire at the hero who comes near (2). */
public class MummyEnemy extends EnemyBase {

    public MummyEnemy(float x, float y, int kind, StringMap<String, String> properties) {
        super(230, 1, 1, GameConfig.animDie, GameConfig.animDieJumpover, GameConfig.animHurt2, -1);
        boolean walks = kind == 0;
        init(x, y, Assets.mummyAtlas, Assets.mummyData, walks ? GameConfig.animWalk : GameConfig.animStand,
                walks ? Movement.WALK : Movement.STAND, properties);
        if (kind == 2) {
            targetAnim = GameConfig.animAttack;
            shooter = true;
        }
    }

    /** the fire reaches the hero close in front */
    @Override
    public void shoot() {
        Player2 hero = GameplayScreen.player;
        if (Math.abs(hero.position.x - position.x) < attackRange / 2 && Math.abs(hero.position.y - position.y) < collider.getHeight()) {
            strikePlayer();
        }
    }
}
