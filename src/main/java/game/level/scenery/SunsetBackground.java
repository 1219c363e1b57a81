package game.level.scenery;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Rect;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;

/**
 * The sunset sky of a level ("SunSetBackground"): the Sunset skeleton playing "sunset" for ever, kept in the middle of
 * the view and drawn behind everything else.
 */
public class SunsetBackground extends Entity {

    public SunsetBackground() {
        this.name = "SunSetBackground";
        this.layer = Integer.MIN_VALUE;
        this.position = new Vector2();
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.sunsetAtlas, Assets.sunsetData));
        this.animState.setAnimation(GameConfig.animSunset, true, -1);
    }

    @Override
    public boolean overlaps(Rect area) {
        return true;
    }

    @Override
    public boolean isInside(Rect area) {
        return true;
    }

    @Override
    public void update() {
        this.position.x = CameraController.getCenterX();
        this.position.y = CameraController.getCenterY();
        this.animState.update();
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
    }
}
