/*
 * Holds one map image with its position, turn, scale and optional tint, works out at construction
 * a square area the image can reach, and draws the sprite about its centre on each render.
 */
package app.collision;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;
import game.graphics.StringMap;

/** An image of the map, centred on its position, turned and scaled. */
public class DecorationImage extends GameObject {

    public Bitmap2 sprite;
    /** the scale as read from the map (x, y) */
    public float[] offsets;
    public float[] colorRect;

    public DecorationImage(String name, Bitmap2 sprite, float[] pos, float rotation, float[] scale, float[] tint,
                           StringMap<String, String> attributes) {
        this.name = name;
        this.sprite = sprite;
        this.position = new Vector2(pos[0], pos[1], pos.length > 2 ? pos[2] : 0);
        this.rotation = rotation;
        this.offsets = scale;
        this.scaleX = scale[0];
        this.scaleY = scale[1];
        this.colorRect = tint;
        if (tint != null) tintColor = new Color(tint[0], tint[1], tint[2], tint[3]);
        setAttributes(attributes);
        // The z of the position is truncated into the draw layer, so z 2.7 gives layer 2.
        layer = (int) position.z;
        // The half-diagonal of the scaled sprite covers it at any rotation: a 60 by 80 sprite at
        // scale 1 gives halves 30 and 40 and reach 50, so the area spans 50 each way from the
        // position.
        float w = sprite.getWidth() * Math.abs(scaleX) / 2, h = sprite.getHeight() * Math.abs(scaleY) / 2;
        float reach = (float) Math.sqrt(w * w + h * h);
        left = minX = position.x - reach;
        right = maxX = position.x + reach;
        top = minY = position.y - reach;
        bottom = maxY = position.y + reach;
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        int r = 255, g = 255, b = 255, a = 255;
        if (tintColor != null) {
            r = (int) (tintColor.r * 255);
            g = (int) (tintColor.g * 255);
            b = (int) (tintColor.b * 255);
            a = (int) (tintColor.a * 255);
        }
        float w = sprite.getWidth(), h = sprite.getHeight();
        // The corner sits half a sprite left of and above the position, and the origin is the
        // sprite's centre, so turning and scaling happen about the position.
        Bitmap2.draw(batch, sprite, position.x - w / 2 - cameraOffset.x, position.y - h / 2 - cameraOffset.y,
                -1, -1, -1, -1, r, g, b, a, w / 2, h / 2, rotation, scaleX, scaleY);
    }
}
