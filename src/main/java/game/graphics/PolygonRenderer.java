package game.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Draws a textured mesh: vertices as (x, y, packed colour, u, v) with u, v from 0 to 1 across the bitmap, scaled,
 * rotated and moved to (x, y), their colours tinted, through the batch's polygon drawing.
 */
public class PolygonRenderer {

    private float[] buffer = new float[0];
    private final Color vertexColor = new Color();

    /** depth is the map object's z (the batch draws in order, so it does not move anything). */
    public void draw(PolygonSpriteBatch c, float[] vertices, float x, float y, float depth, float rotation, float scaleX, float scaleY,
                     short[] indices, Bitmap2 bm, int colorR, int colorG, int colorB, int alpha) {
        if (vertices == null || indices == null || bm == null || bm.sprite == null) return;
        if (buffer.length < vertices.length) buffer = new float[vertices.length];

        float u0 = Math.min(bm.sprite.getU(), bm.sprite.getU2()), u1 = Math.max(bm.sprite.getU(), bm.sprite.getU2());
        float v0 = Math.min(bm.sprite.getV(), bm.sprite.getV2()), v1 = Math.max(bm.sprite.getV(), bm.sprite.getV2());
        float cos = (float) Math.cos(Math.toRadians(-rotation)), sin = (float) Math.sin(Math.toRadians(-rotation));
        boolean tinted = colorR != 255 || colorG != 255 || colorB != 255 || alpha != 255;

        for (int i = 0; i + 4 < vertices.length; i += 5) {
            float vx = vertices[i] * scaleX, vy = vertices[i + 1] * scaleY;
            buffer[i] = x + vx * cos - vy * sin;
            buffer[i + 1] = y + vx * sin + vy * cos;
            float color = vertices[i + 2];
            if (tinted) {
                Color.abgr8888ToColor(vertexColor, color);
                color = Color.toFloatBits(vertexColor.r * colorR / 255f, vertexColor.g * colorG / 255f,
                        vertexColor.b * colorB / 255f, vertexColor.a * alpha / 255f);
            }
            buffer[i + 2] = color;
            buffer[i + 3] = u0 + vertices[i + 3] * (u1 - u0);
            buffer[i + 4] = v0 + vertices[i + 4] * (v1 - v0);
        }
        c.draw(bm.texture, buffer, 0, vertices.length - vertices.length % 5, indices, 0, indices.length);
    }
}
