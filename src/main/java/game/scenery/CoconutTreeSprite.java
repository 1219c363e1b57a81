/*
 * Coconut tree scenery with the looping "coconutTree" animation, a tint and depth-based parallax.
 * The constructor keeps the level position with its depth, widens the bounds by depth and derives
 * the sway factor. Render then moves position away from basePosition by the camera's offset times
 * sway before drawing.
 */
package game.scenery;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;

public class CoconutTreeSprite extends Entity {

    public float sway;
    public Vector2 basePosition;
    public final boolean lockX;
    public final boolean lockY;
    public Color tintColor;

    public CoconutTreeSprite(float[] loc, float[] scale, float rotation, StringMap<String, String> params) {
        this.type = 480;
        // loc[2] is the depth, which drives both the bounds widening and the sway below.
        this.position = new Vector2(loc[0], loc[1], loc[2]);
        this.basePosition = new Vector2(this.position);
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.coconutTreeAtlas, Assets.coconutTreeData));
        this.animState.setAnimation(DialogManager.getAnimation("coconutTree"), true, -1);
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        float[] colors;
        if(params!=null && params.get("tintColor")!=null) {
            colors = MathUtils.parseFloats(params.get("tintColor"));
        } else {
            colors = new float[] {1,1,1,1};
        }
        this.tintColor = new Color(colors[0], colors[1], colors[2], colors[3]);
        this.rotation = rotation;
        // The base bounds are set first so the widening below adds to them. At depth 250 the
        // factor is 250/750 = 1/3, applied to half of 1.5 screen widths plus the unscaled skeleton
        // width on each side.
        this.updateBounds();
        if(Math.abs(loc[2])<=1000) {
            this.minX -= Math.abs(loc[2])/(1000-Math.abs(loc[2])) *
                    (GameManager.screenWidth * 1.5f + this.animState.getWidth())/2;
            this.maxX += Math.abs(loc[2])/(1000-Math.abs(loc[2])) *
                    (GameManager.screenWidth * 1.5f + this.animState.getWidth())/2;
            this.minY -= Math.abs(loc[2])/(1000-Math.abs(loc[2]))*
                    (GameManager.screenHeight * 1.5f + this.animState.getHeight())/2;
            this.maxY += Math.abs(loc[2])/(1000-Math.abs(loc[2]))*
                    (GameManager.screenHeight * 1.5f + this.animState.getHeight())/2;
        }
        // Parallax
        if(Math.abs(loc[2])>20) {
            // Depth 200 gives a sway of -0.2, while any depth from -20 to 20 gives no parallax.
            float bzNorm = loc[2] / 1000;
            this.sway = -bzNorm;
        } else {
            this.sway = 0;
        }
        // These final fields are assigned last; a null params map leaves both axes unlocked, and
        // only the exact string "true" locks an axis.
        lockX = params!=null && params.getOrDefault("lockX", "false").equals("true") ? true : false;
        lockY = params!=null && params.getOrDefault("lockY", "false").equals("true") ? true : false;
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        // Position is recomputed from basePosition on every frame, so the shift never accumulates,
        // and a locked axis stays at its base value.
        this.position.x = this.basePosition.x + (CameraController.getCenterX() - this.basePosition.x) * (this.lockX?0:this.sway);
        this.position.y = this.basePosition.y + (CameraController.getCenterY() - this.basePosition.y) * (this.lockY?0:this.sway);
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
        if(this.tintColor!=null) this.animState.drawer.skeleton.setColor(this.tintColor);

    }

    @Override
    public void update() {
        // The scale is reapplied to the root bone on every tick before the state advances.
        this.animState.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
        this.animState.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
        animState.update();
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
