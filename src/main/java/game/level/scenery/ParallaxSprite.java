/*
 * Shows a looping decoration skeleton that shifts with the camera according to its depth z. The
 * constructor fixes everything once, including bounds widened for depth, which the empty
 * updateBounds leaves untouched. Update poses the root bone and advances the animation, and render
 * rebuilds position from basePosition and the sway factor before drawing.
 */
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

/**
 * A decoration skeleton playing one looping animation, seen within its bounds and shifted with the camera by its depth
 * (parallax): the deeper it stands, the more it keeps to the camera and the farther it is seen from.
 */
public class ParallaxSprite extends Entity {

    /**
     * Kept unchanged as the anchor, so the camera shift never accumulates across frames.
     */
    public Vector2 basePosition;
    public final boolean lockX;
    public final boolean lockY;
    public float sway;

    /** bounds: the map bounds (min x, min y, max x, max y from the position), or null for the skeleton's own */
    public ParallaxSprite(float[] loc, float[] scale, float rotation, float[] bounds, StringMap<String, String> params,
                          TextureAtlas atlas, SkeletonData data, String animation) {
        this.position = new Vector2(loc[0], loc[1], loc[2]);
        this.basePosition = new Vector2(this.position);
        this.animState = new AnimationState(this, new SkeletonDrawer(this, atlas, data));
        this.animState.setAnimation(DialogManager.getAnimation(animation), true, -1);
        this.scaleX = Math.abs(scale[0]);
        this.scaleY = Math.abs(scale[1]);
        this.rotation = rotation;
        float[] colors = new float[] {1, 1, 1, 1};
        if (params != null && params.get("tintColor") != null) {
            colors = MathUtils.parseFloats(params.get("tintColor"));
        }
        this.tintColor = new Color(colors[0], colors[1], colors[2], colors[3]);
        if (bounds != null) {
            this.left = this.minX = loc[0] + bounds[0];
            this.top = this.minY = loc[1] + bounds[1];
            this.right = this.maxX = loc[0] + bounds[2];
            this.bottom = this.maxY = loc[1] + bounds[3];
        } else {
            super.updateBounds();
        }
        // Example: z = -200 gives a sway of 0.2, pulling the sprite a fifth of the way towards the
        // camera centre; z = 200 gives -0.2, pushing it away; |z| ≤ 20 gives no shift.
        this.sway = Math.abs(loc[2]) > 20 ? -loc[2] / 1000 : 0;
        if (Math.abs(loc[2]) <= 1000) {
            // Example: |z| = 500 gives depth 500 / 500 = 1, so each side of the visible range
            // grows by half of 1.5 screen widths plus the sprite's width, and likewise for
            // heights.
            float depth = Math.abs(loc[2]) / (1000 - Math.abs(loc[2]));
            float w = bounds != null ? this.maxX - this.minX : this.animState.getWidth();
            float h = bounds != null ? this.maxY - this.minY : this.animState.getHeight();
            this.minX -= depth * (GameManager.screenWidth * 1.5f + w) / 2;
            this.maxX += depth * (GameManager.screenWidth * 1.5f + w) / 2;
            this.minY -= depth * (GameManager.screenHeight * 1.5f + h) / 2;
            this.maxY += depth * (GameManager.screenHeight * 1.5f + h) / 2;
        }
        // Only the exact value "true" locks an axis; a locked axis is drawn at its base coordinate
        // whatever the camera does.
        this.lockX = params != null && params.getOrDefault("lockX", "false").equals("true");
        this.lockY = params != null && params.getOrDefault("lockY", "false").equals("true");
    }

    /** the bounds set up for the parallax stay */
    @Override
    public void updateBounds() {
    }

    @Override
    public void render(PolygonSpriteBatch g, Vector2 camera) {
        // Example: base x 100, camera centre x 300 and sway 0.2 give 100 + 200 × 0.2 = 140.
        this.position.x = this.basePosition.x + (CameraController.getCenterX() - this.basePosition.x) * (this.lockX ? 0 : this.sway);
        this.position.y = this.basePosition.y + (CameraController.getCenterY() - this.basePosition.y) * (this.lockY ? 0 : this.sway);
        this.animState.drawer.skeleton.setColor(this.tintColor);
        SkeletonDrawer.draw(g, this.animState.drawer.skeleton, camera);
    }

    @Override
    public void update() {
        // Scale and rotation are reapplied to the root bone each frame before the animation
        // advances.
        this.animState.drawer.skeleton.getRootBone().setScaleX(this.scaleX);
        this.animState.drawer.skeleton.getRootBone().setScaleY(this.scaleY);
        this.animState.drawer.skeleton.getRootBone().setRotation(this.rotation);
        this.animState.update();
    }
}
