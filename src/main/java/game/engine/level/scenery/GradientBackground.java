/*
 * Draws one image as a backdrop over the whole screen and reports itself inside, and overlapping,
 * any area it is asked about.
 */
package game.engine.level.scenery;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.GameManager;
import app.collision.GameObject;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.Bitmap2;

/** The sky of a level: its image stretched over the whole screen, behind everything else. */
public class GradientBackground extends GameObject {

    public Bitmap2 image;

    public GradientBackground(String name, Bitmap2 image) {
        this.name = name;
        this.image = image;
        // The lowest int value, so no object can have a lower layer than the sky.
        this.layer = Integer.MIN_VALUE;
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
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        if (image == null) return;
        // The scale is screen size over image size: a 1280-wide screen over a 256-wide image gives
        // 5. The camera offset is not used, so the sky never scrolls.
        Bitmap2.draw(batch, image, 0, 0, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0,
                GameManager.screenWidth / (float) image.getWidth(), GameManager.screenHeight / (float) image.getHeight());
    }
}
