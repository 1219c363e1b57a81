/*
 * Plant and ground-cover scenery: plantType picks one of several skeleton atlases and the looping
 * animation to play in it, with a tint and depth-based parallax. The constructor builds the
 * animation, then a Collider2 whose size widens the bounds by depth, then the sway factor. Render
 * shifts position from basePosition by the camera's offset times sway before drawing. overlaps
 * reports true for any rectangle.
 */
package game.scenery;

import app.camera.CameraController;
import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.DialogManager;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;

public class PlantSprite extends Entity {
    public Vector2 basePosition;
    /**
     * Selects both the atlas in createAnimation and the animation name in playAnimation; only
     * values 1 to 24 are handled.
     */
    public int plantType;
    public final boolean lockX;
    public final boolean lockY;
    public Color tintColor;
    /**
     * -depth/1000 when the depth's magnitude exceeds 20, otherwise 0.
     */
    public float sway;
    public PlantSprite(float[] loc, int plantType, float[] scale, float rotation, StringMap<String, String> params) {

        // Uses the same entity type code, 482, as SimpleSprite.
        this.type = 482;
        this.position = new Vector2(loc[0], loc[1], loc[2]);
        this.basePosition = new Vector2(this.position);
        this.plantType = plantType;

        // The order matters because playAnimation needs the animState that createAnimation builds.
        createAnimation();
        playAnimation();
        this.collider = new Collider2(this);
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        float[] colors;
        // tintColor is parsed into floats read as r, g, b, a, so it needs at least four numbers;
        // without the parameter the plant is opaque white.
        if(params!=null && params.get("tintColor")!=null) {
            colors = MathUtils.parseFloats(params.get("tintColor"));
        } else {
            colors = new float[] {1,1,1,1};
        }
        tintColor = new Color(colors[0], colors[1], colors[2], colors[3]);
        this.rotation = rotation;

        // The widening uses the collider's size. At depth 500 the factor is 1, so with
        // screenHeight 600 and a collider height of 100, minY and maxY each move by (900 + 100)/2
        // = 500.
        this.updateBounds();
        if(Math.abs(loc[2])<=1000) {
            this.minX -= Math.abs(loc[2])/(1000-Math.abs(loc[2]))*(GameManager.screenWidth*1.5f + this.collider.getWidth())/2;
            this.maxX += Math.abs(loc[2])/(1000-Math.abs(loc[2]))*(GameManager.screenWidth*1.5f + this.collider.getWidth())/2;
            this.minY -= Math.abs(loc[2])/(1000-Math.abs(loc[2]))*(GameManager.screenHeight*1.5f + this.collider.getHeight())/2;
            this.maxY += Math.abs(loc[2])/(1000-Math.abs(loc[2]))*(GameManager.screenHeight*1.5f + this.collider.getHeight())/2;
        }

        // Parallax
        if(Math.abs(loc[2])>20) {
            // Depth -100 gives a sway of 0.1, so the plant drifts a tenth of the camera's distance
            // from basePosition toward the camera.
            float bzNorm = loc[2] / 1000;
            this.sway = -bzNorm;

        } else {
            this.sway = 0;
        }
        // These final fields are set last; null params, or anything other than the exact string
        // "true", leaves an axis free.
        lockX = params != null && params.getOrDefault("lockX", "false").equals("true") ? true : false;
        lockY = params != null && params.getOrDefault("lockY", "false").equals("true") ? true : false;

    }

    @Override
    public void deallocate() {

    }

    public final void createAnimation() {
        // Types 1 to 14 each have their own atlas, and a value outside 1 to 24 leaves animState
        // unset.
        switch (plantType) {
            case 1:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant1Atlas, Assets.plant1Data));
                break;
            case 2:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant2Atlas, Assets.plant2Data));
                break;
            case 3:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant3Atlas, Assets.plant3Data));
                break;
            case 4:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant4Atlas, Assets.plant4Data));
                break;
            case 5:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant5Atlas, Assets.plant5Data));
                break;
            case 6:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant6Atlas, Assets.plant6Data));
                break;
            case 7:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant7Atlas, Assets.plant7Data));
                break;
            case 8:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant8Atlas, Assets.plant8Data));
                break;
            case 9:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant9Atlas, Assets.plant9Data));
                break;
            case 10:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant10Atlas, Assets.plant10Data));
                break;
            case 11:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant11Atlas, Assets.plant11Data));
                break;
            case 12:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant12Atlas, Assets.plant12Data));
                break;
            case 13:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant13Atlas, Assets.plant13Data));
                break;
            case 14:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.plant14Atlas, Assets.plant14Data));
                break;
            // Types 15 to 21 share the jungle atlas and differ only in their animation, tree01 to
            // tree07.
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.jungleAtlas, Assets.jungleData));
                break;
            // Types 22 and 23 share the desert grass atlas and play grassBig and grass2.
            case 22:
            case 23:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.desertGrassAtlas, Assets.desertGrassData));
                break;
            case 24:
                this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.monsterFaceAtlas, Assets.monsterFaceData));
                // Logs the monster face skeleton's width and height when it is created.
                Log2.log("monster face width: " + this.animState.getWidth() + " Height: " + this.animState.getHeight());
                break;
        }
    }

    public final void playAnimation() {
        switch (plantType) {
            // Types 1 and 11 both play the animation named "animation", each within its own atlas.
            case 1:
                this.animState.setAnimation(DialogManager.getAnimation("animation"), true, -1);
                break;
            case 2:
                this.animState.setAnimation(DialogManager.getAnimation("plant2"), true, -1);
                break;
            case 3:
                this.animState.setAnimation(DialogManager.getAnimation("plant3"), true, -1);
                break;
            case 4:
                this.animState.setAnimation(DialogManager.getAnimation("plant4"), true, -1);
                break;
            case 5:
                this.animState.setAnimation(DialogManager.getAnimation("plant5"), true, -1);
                break;
            case 6:
                this.animState.setAnimation(DialogManager.getAnimation("plant6"), true, -1);
                break;
            case 7:
                this.animState.setAnimation(DialogManager.getAnimation("plant7"), true, -1);
                break;
            case 8:
                this.animState.setAnimation(DialogManager.getAnimation("plant8"), true, -1);
                break;
            case 9:
                this.animState.setAnimation(DialogManager.getAnimation("plant9"), true, -1);
                break;
            case 10:
                this.animState.setAnimation(DialogManager.getAnimation("plant10"), true, -1);
                break;
            case 11:
                this.animState.setAnimation(DialogManager.getAnimation("animation"), true, -1);
                break;
            case 12:
                this.animState.setAnimation(DialogManager.getAnimation("plant12"), true, -1);
                break;
            case 13:
                this.animState.setAnimation(DialogManager.getAnimation("plant13"), true, -1);
                break;
            case 14:
                this.animState.setAnimation(DialogManager.getAnimation("plant14"), true, -1);
                break;
            case 15:
                this.animState.setAnimation(DialogManager.getAnimation("tree01"), true, -1);
                break;
            case 16:
                this.animState.setAnimation(DialogManager.getAnimation("tree02"), true, -1);
                break;
            case 17:
                this.animState.setAnimation(DialogManager.getAnimation("tree03"), true, -1);
                break;
            case 18:
                this.animState.setAnimation(DialogManager.getAnimation("tree04"), true, -1);
                break;
            case 19:
                this.animState.setAnimation(DialogManager.getAnimation("tree05"), true, -1);
                break;
            case 20:
                this.animState.setAnimation(DialogManager.getAnimation("tree06"), true, -1);
                break;
            case 21:
                this.animState.setAnimation(DialogManager.getAnimation("tree07"), true, -1);
                break;
            case 22:
                this.animState.setAnimation(DialogManager.getAnimation("grassBig"), true, -1);
                break;
            case 23:
                this.animState.setAnimation(DialogManager.getAnimation("grass2"), true, -1);
                break;
            case 24:
                // The monster face plays "stand".
                this.animState.setAnimation(DialogManager.getAnimation("stand"), true, -1);
                break;
        }
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        // Same per-frame parallax shift as the tree sprite, recomputed from basePosition so it
        // never accumulates; a locked axis stays at its base.
        this.position.x = this.basePosition.x + (CameraController.getCenterX() - this.basePosition.x) * (this.lockX?0:this.sway);
        this.position.y = this.basePosition.y + (CameraController.getCenterY() - this.basePosition.y) * (this.lockY?0:this.sway);

        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
        this.animState.drawer.skeleton.setColor(this.tintColor);

    }

    @Override
    public void update() {
        // The scale is pushed onto the root bone before each advance.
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

    /**
     * Returns true whatever rectangle is passed.
     */
    @Override
    public boolean overlaps(Rect r) {
        return true;
    }

}
