package app.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import app.collision.GameView;
import app.game.player.Player2;
import game.graphics.Bitmap2;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;

/**
 * Death (402): the level goes on behind while the demon carries the hero's head off; then, the life lost, the hero
 * starts again at the checkpoint (the reset screen), or, with no life left, the game is over.
 */
public class PlayerDieScreen extends Screen {

    public SkeletonDrawer demon;

    public PlayerDieScreen(int id, GameView owner) {
        super(id, owner);
        Assets.loadDemon();
        demon = new SkeletonDrawer(this, Assets.demonAtlas, Assets.demonData);
        demon.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
    }

    @Override
    public void reset() {
        demon.setAnimation("die", false);
        demon.update();
    }

    @Override
    public void update() {
        GameplayScreen.updateGameWorld();
        demon.update();
    }

    @Override
    public void paint(PolygonSpriteBatch batch, float frameTime) {
        Bitmap2.beginFrame();
        GameplayScreen.renderWorld(batch);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
        SkeletonDrawer.draw(batch, demon.skeleton);
        if (Assets.dieScreenHeadImage != null) {
            Bitmap2.draw(batch, Assets.dieScreenHeadImage, GameManager.screenWidth * 0.05f, GameManager.screenHeight * 0.05f);
            Bitmap2.drawText(batch, "x " + Player2.lives, GameManager.screenWidth * 0.05f + Assets.dieScreenHeadImage.getWidth() + 10,
                    GameManager.screenHeight * 0.05f);
        }
    }

    /** the demon's animation ended; the hero's death (DeathState) took the life already */
    @Override
    public void onStateEnd(int animId) {
        GameplayScreen level = (GameplayScreen) owner;
        Prefs.putString(GameConfig.playerLifeKey, "" + Player2.lives);
        if (Player2.lives > 0) {
            level.showResetScreen();
        } else {
            level.onGameOver();
        }
    }
}
