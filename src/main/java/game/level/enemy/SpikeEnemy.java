package game.level.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.GameObject;
import app.collision.Vector2;
import game.enemy.EnemyBase;
import game.enemy.Movement;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/**
 * Spikes, turned as the map turns them: kind 0 going in and out, kind 1 always out, kind 2 the level theme's still
 * spike image. Nothing kills them and a hero coming down on them is hurt too. They ride along with the decoration they
 * are attached to, and a switch attached to them brings them out and takes them away.
 */
public class SpikeEnemy extends EnemyBase {

    public int kind;
    public Vector2 parentOffset;

    public SpikeEnemy(float x, float y, float z, float rotation, float[] scale, int kind, StringMap<String, String> properties) {
        super(231, Integer.MAX_VALUE, 1, -1, -1, -1, -1);
        this.kind = kind;
        this.rotation = rotation;
        position = new Vector2(x, y, z);
        scaleX = scale[0];
        scaleY = scale[1];
        if (kind == 2) {
            collider = new Collider2(this, Assets.staticSpikeImage.getWidth() * scaleX, Assets.staticSpikeImage.getHeight() * scaleY);
        } else {
            animState = new AnimationState(this, new SkeletonDrawer(this, Assets.spikeAtlas, Assets.spikeData));
            animState.drawer.skeleton.getRootBone().setScale(scaleX, scaleY);
            animState.setAnimation(kind == 0 ? GameConfig.animInOut : GameConfig.animStatic, true, -1);
            animState.update();
            collider = new Collider2(this);
        }
        initFlags();
        initPosition(-1, x, y);
        movement.kind = Movement.FIXED;
        stompable = false;
    }

    /** rides along with the object */
    public void attachTo(GameObject parent) {
        this.parent = parent;
        if (parent != null) {
            parentOffset = new Vector2(position.x - parent.position.x, position.y - parent.position.y);
        }
    }

    @Override
    public void update() {
        if (parent != null) {
            position.x = parent.position.x + parentOffset.x;
            position.y = parent.position.y + parentOffset.y;
        }
        if (animState != null) {
            updateFlip();
            animState.update();
        }
        collider.update();
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 offset) {
        if (waiting) {
            return;
        }
        if (animState != null) {
            super.render(batch, offset);
            return;
        }
        Bitmap2 image = Assets.staticSpikeImage;
        Bitmap2.draw(batch, image, (int) (position.x - offset.x - image.getWidth() / 2), (int) (position.y - offset.y - image.getHeight() / 2),
                -1, -1, -1, -1, 255, 255, 255, 255, image.getWidth() / 2, image.getHeight() / 2, rotation, scaleX, scaleY);
    }
}
