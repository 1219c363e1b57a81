/*
 * A one-shot visual effect: it plays animAnimation once at the given point, advances only its pose
 * in update, and flags itself removed when any animation state ends. It ignores collisions and
 * sound events, and it is drawn with the viewport offset. ScrollingHazard spawns these and
 * attaches them to itself.
 */
package game.level;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.SkeletonDrawer;

public class TimedEffect extends Entity {

    public TimedEffect(float x, float y) {
        position = new Vector2(x, y);
        SkeletonDrawer drawer = new SkeletonDrawer(this, Assets.lavaBubblesData, Assets.lavaBubblesAtlas);
        animState = new AnimationState(this, drawer);
        animState.setAnimation(GameConfig.animAnimation, false, 1);
    }

    @Override
    public void onStateEnd(int state) {
        removed = true;
    }

    public void onSoundEvent(int index, float volume, String path) {

    }

    @Override
    public boolean onCollide(Entity m) {
        return false;
    }

    @Override
    public void render(PolygonSpriteBatch r, Vector2 viewPortOffset) {
        SkeletonDrawer.draw(r, animState.drawer.skeleton, viewPortOffset);
    }

    @Override
    public void update() {
        animState.apply();
    }

    @Override
    public void deallocate() {

    }

}
