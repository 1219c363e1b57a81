package game.level;

import app.collision.GameManager;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;
import game.graphics.SkeletonDrawer;

/** The tutorial panel shown over a tutorial level: the panel skeleton in the middle of the screen, playing its animation. */
public class TutorialScreen {

    public SkeletonDrawer panel;

    public TutorialScreen() {
        Assets.loadTutorialPanel();
        SkeletonData data = Assets.tutorialPanelData;
        panel = new SkeletonDrawer(this, Assets.tutorialPanelAtlas, data);
        panel.skeleton.setPosition(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.5f);
        if (data.getAnimations().size > 0) {
            panel.setAnimation(data.getAnimations().first().getName(), true);
        }
    }

    public void update() {
        panel.update();
    }

    public void render(PolygonSpriteBatch batch) {
        SkeletonDrawer.draw(batch, panel.skeleton);
    }
}
