/*
 * A decoration polygon whose constructor derives an angular frequency sqrt(9.8 / length), its
 * bounding box from bounds plus offsets, and a depth from bounds[2]. On every update it rewrites
 * each vertex color to a gray level equal to |sin(frame degrees)| and logs the vertex, then
 * advances frame by one. The brightness therefore pulses with a period of 180 updates.
 */
package app.collision;

import game.graphics.Bitmap2;
import game.graphics.StringMap;
import app.tools.Log2;
import com.badlogic.gdx.graphics.Color;

public class Pendulum extends DecorationPolygon {

    public float[] samples;
    public float frame = 0, offset = 0, length = 100, height = 100, omega, damping = 0.2f, maxAngle = 90;

    public Pendulum(String name, float[] bounds, float[] offsets, float[][][] polygonsVertices,
                    int[][] polygonsIndices, float[][][] polyTextureUV, Bitmap2[] atlas, StringMap<String, String> properties, float[] vertices) {
        super(name, bounds, offsets, polygonsVertices, polygonsIndices, polyTextureUV, atlas, properties, vertices);

        // length still holds its field default of 100 here, so omega is sqrt(0.098), about 0.313.
        omega = (float) Math.sqrt(9.8d / length);
        // Offsets 0 and 2 bound x, and offsets 1 and 3 bound y, around the bounds origin; bounds
        // (50,20) with offsets (-10,-5,10,5) gives x 40..60 and y 15..25.
        minX = bounds[0] + offsets[0];
        maxX = bounds[0] + offsets[2];
        minY = bounds[1] + offsets[1];
        maxY = bounds[1] + offsets[3];
        samples = new float[polygonsVertices.length];

        Vector2 v1 = new Vector2();
        Vector2 v2 = new Vector2();

        if (hasDepth) {
            // Depth shrinks bounds[2] by a factor of 1000 and flips its sign; 500 becomes -0.5.
            depth = -bounds[2] / 1000f;
        } else {
            depth = 0;
        }

    }

    @Override
    public void update() {
        super.update();

        for (int i = 0; i < parts.length; i++) {
            // Vertices are five floats each, and index 2 is the packed color. At frame 30, sin is
            // 0.5 and the gray is mid-level; at frame 90 it is white; at frames 0 and 180 it is
            // black.
            for (int i1 = 0; i1 < parts[i].vertices.length / 5; i1++) {
                Log2.log(i1 + "  " + parts[i].vertices[i1 * 5 + 2] + "  " + MathUtils.sinDeg(frame),(short)1);
                parts[i].vertices[i1 * 5 + 2] = Color.toFloatBits(1 * Math.abs(MathUtils.sinDeg(frame)), 1 * Math.abs(MathUtils.sinDeg(frame)), 1 * Math.abs(MathUtils.sinDeg(frame)), 1);
            }
        }

        // One degree per update, so the gray cycle repeats every 180 calls.
        frame ++;

    }
}
