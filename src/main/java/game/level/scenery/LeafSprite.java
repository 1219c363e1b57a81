package game.level.scenery;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;

/**
 * Leaves in front of or behind the level ("Leaf01" .. "Leaf04", one skeleton each), swaying in their animation and
 * shifted with the camera by their depth (parallax) like the other plants.
 */
public class LeafSprite extends Entity {

    public int leafType;
    public Vector2 basePosition;
    public final boolean lockX;
    public final boolean lockY;
    public float sway;

    public LeafSprite(float[] loc, int leafType, float[] scale, float rotation, StringMap<String, String> params) {
        this.position = new Vector2(loc[0], loc[1], loc[2]);
        this.basePosition = new Vector2(this.position);
        this.leafType = leafType;
        TextureAtlas atlas = leafType == 1 ? Assets.leaf01Atlas : leafType == 2 ? Assets.leaf02Atlas
                : leafType == 3 ? Assets.leaf03Atlas : Assets.leaf04Atlas;
        SkeletonData data = leafType == 1 ? Assets.leaf01Data : leafType == 2 ? Assets.leaf02Data
                : leafType == 3 ? Assets.leaf03Data : Assets.leaf04Data;
        this.animState = new AnimationState(this, new SkeletonDrawer(this, atlas, data));
        this.animState.setAnimation(DialogManager.getAnimation("animation"), true, -1);
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        float[] colors = new float[] {1, 1, 1, 1};
        if (params != null && params.get("tintColor") != null) {
            colors = MathUtils.parseFloats(params.get("tintColor"));
        }
        this.tintColor = new Color(colors[0], colors[1], colors[2], colors[3]);
        this.rotation = rotation;
        super.updateBounds();
        // parallax: the deeper the leaves, the more they keep to the camera, and the farther they are seen from
        if (Math.abs(loc[2]) <= 1000) {
            float depth = Math.abs(loc[2]) / (1000 - Math.abs(loc[2]));
            this.minX -= depth * (GameManager.screenWidth * 1.5f + this.animState.getWidth()) / 2;
            this.maxX += depth * (GameManager.screenWidth * 1.5f + this.animState.getWidth()) / 2;
            this.minY -= depth * (GameManager.screenHeight * 1.5f + this.animState.getHeight()) / 2;
            this.maxY += depth * (GameManager.screenHeight * 1.5f + this.animState.getHeight()) / 2;
        }
        this.sway = Math.abs(loc[2]) > 20 ? -loc[2] / 1000 : 0;
        this.lockX = params != null && params.getOrDefault("lockX", "false").equals("true");
        this.lockY = params != null && params.getOrDefault("lockY", "false").equals("true");
    }

    /** the bounds set up for the parallax stay */
    @Override
    public void updateBounds() {
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        this.position.x = this.basePosition.x + (CameraController.getCenterX() - this.basePosition.x) * (this.lockX ? 0 : this.sway);
        this.position.y = this.basePosition.y + (CameraController.getCenterY() - this.basePosition.y) * (this.lockY ? 0 : this.sway);
        this.animState.drawer.skeleton.setColor(this.tintColor);
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
    }

    @Override
    public void update() {
        this.animState.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
        this.animState.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
        this.animState.drawer.skeleton.getRootBone().setRotation(this.rotation);
        this.animState.update();
    }
}
