/*
 * Places a cannon skeleton at a level position, with rotation taken from polarVector[2] and bounds
 * extended by expand. It loops GameConfig.animCannonArron and sets the root bone scale to 3 on
 * each update.
 */
package game.scenery;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class DecorSprite extends Entity {

    public DecorSprite(String name, float[] loc, float[] polarVector, float[] expand) {
        this.name = name;
        this.position = new Vector2(loc[0], loc[1], loc[2]);
        this.rotation = polarVector[2];
        // expand holds the max-x, min-y, min-x and max-y extensions in that order, and each is
        // added together with the matching coordinate of loc.
        this.maxX += expand[0]+loc[0];
        this.minY += expand[1]+loc[1];
        this.minX += expand[2]+loc[0];
        this.maxY += expand[3]+loc[1];
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.cannonAtlas, Assets.cannonData));
        this.animState.setAnimation(GameConfig.animCannonArron,true,-1);
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
    }

    @Override
    public void update() {
        this.animState.update();
        // Sets the root bone scale to 3 on every tick, after the state has advanced.
        this.animState.drawer.skeleton.getRootBone().setScale(3);
    }

    @Override
    public void onStateEnd(int key) {

    }

    @Override
    public void onEvent(int Type, float Value, String Name) {

    }

    @Override
    public boolean onCollide(Entity other) {
        return false;
    }

    @Override
    public void deallocate() {

    }
}
