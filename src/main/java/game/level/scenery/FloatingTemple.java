/*
 * Shows the floating-temple skeleton at a fixed point, looping its "animation" animation. The
 * constructor sets up and poses the animation state once, and each render copies any tint onto the
 * skeleton before drawing it.
 */
package game.level.scenery;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.level.Assets;

/** The temple floating in the sky of a level: the FloatingTemple skeleton playing its "animation" for ever. */
public class FloatingTemple extends Entity {

    public FloatingTemple(float x, float y) {
        this.position = new Vector2(x, y);
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.floatingTempleAtlas, Assets.floatingTempleData));
        this.animState.setAnimation(DialogManager.getAnimation("animation"), true, -1);
        this.animState.update();
        this.updateBounds();
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        // Without a tint, the skeleton keeps whatever colour it already has.
        if (this.tintColor != null) {
            this.animState.drawer.skeleton.setColor(this.tintColor);
        }
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
    }
}
