/*
 * Holds one map polygon made of textured triangle meshes. The constructor turns the relative
 * bounds into world bounds, derives the draw layer and depth from the z of the position, and packs
 * vertices, texture coordinates and tint into mesh parts once. render then draws every part that
 * has a texture, placed, turned and scaled by the object's transform.
 */
package app.collision;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Bitmap2;
import game.graphics.StringMap;

/**
 * A textured polygon of the map (ground, walls, scenery): one mesh part per polygon. The bounds are given relative
 * to the position as min x, min y, max x, max y; a polygon with a depth (z) is drawn in depth order.
 */
public class DecorationPolygon extends GameObject {

    public float[][][] shape;
    public int[][] edges;
    public float[][][] points;
    public Bitmap2[] texture;
    public float[] colorRect;
    public MeshPart[] parts;
    public boolean hasDepth;
    public float depth;

    public DecorationPolygon(String name, float[] pos, float[] bounds, float[][][] vertices, int[][] triangles,
                             float[][][] uvs, Bitmap2[] textures, StringMap<String, String> attributes, float[] tint) {
        this.name = name;
        this.position = new Vector2(pos[0], pos[1], pos.length > 2 ? pos[2] : 0);
        this.shape = vertices;
        this.edges = triangles;
        this.points = uvs;
        this.texture = textures;
        this.colorRect = tint;
        setAttributes(attributes);
        if (tint != null) tintColor = new Color(tint[0], tint[1], tint[2], tint[3]);

        // pos (200, 100) with bounds [-50, -20, 50, 30] gives left 150, top 80, right 250, bottom
        // 130.
        left = minX = pos[0] + bounds[0];
        top = minY = pos[1] + bounds[1];
        right = maxX = pos[0] + bounds[2];
        bottom = maxY = pos[1] + bounds[3];
        // A missing or zero z means no depth; z 500 gives depth -0.5.
        hasDepth = pos.length > 2 && pos[2] != 0;
        depth = hasDepth ? -pos[2] / 1000f : 0;
        layer = (int) position.z;

        // The tint is baked into every vertex as a packed colour, white when there is none; render
        // also passes the same tint as 0..255 components.
        float color = tint != null ? Color.toFloatBits(tint[0], tint[1], tint[2], tint[3]) : Color.WHITE.toFloatBits();
        parts = MeshPart.build(vertices, triangles, uvs, textures, color);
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
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].sprite == null) continue;
            Bitmap2.drawMesh(batch, parts[i].vertices, position.x - cameraOffset.x, position.y - cameraOffset.y, position.z,
                    rotation, scaleX, scaleY, parts[i].indices, parts[i].sprite, r, g, b, a);
        }
    }
}
