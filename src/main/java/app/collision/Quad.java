/*
 * A textured rectangle made of one mesh part that spans the bitmap's width and height, with UVs
 * from 0 to 1 and opaque white vertex colors. rotate turns the vertices in place about a pivot and
 * adds the angle to rotation. rotateTo uses that running total to rotate by only the difference
 * from the target angle.
 */
package app.collision;

import game.graphics.Bitmap2;
import com.badlogic.gdx.graphics.Color;

public class Quad {

    public Bitmap2 owner;
    public MeshPart[] parts;

    public float scaleX, scaleY;
    public float rotation;
    public int red, green, blue, alpha;

    public Quad(Bitmap2 b) {
        owner = b;
        parts = new MeshPart[1];
        // Vertex order is top-left, bottom-left, bottom-right, top-right at (0,0) to
        // (width,height); indices 0,1,2 and 0,2,3 form the two triangles.
        parts[0] = new MeshPart(new float[]{
                0, 0, Color.toFloatBits(255, 255, 255, 255), 0f, 0f,
                0, b.getHeight(), Color.toFloatBits(255, 255, 255, 255), 0f, 1f,
                b.getWidth(), b.getHeight(), Color.toFloatBits(255, 255, 255, 255), 1f, 1f,
                b.getWidth(), 0, Color.toFloatBits(255, 255, 255, 255), 1f, 0f}, new short[]{0, 1, 2, 0, 2, 3}, b);

        scaleX = 1;
        scaleY = 1;
        rotation = 0;
        red = 255;
        green = 255;
        blue = 255;
        alpha = 255;
    }

    public Quad rotate(float x, float y, float d) {

        // A zero angle leaves the vertices and rotation untouched.
        if(d == 0){
            return this;
        }

        // Vertices turn by -d in the standard formula; rotate(0,0,90) moves (10,0) to about
        // (0,-10) and raises rotation by 90.
        d = -d;
        double rad = d * (Math.PI / 180d);

        for (int i = 0; i < parts.length; i++) {
            // each vertex takes five floats: x, y, color, u, v
            for (int i1 = 0; i1 < parts[i].vertices.length; i1 += 5) {
                float x2 = parts[i].vertices[i1] - x;
                float y2 = parts[i].vertices[i1 + 1] - y;

                parts[i].vertices[i1] = (float) (x2 * Math.cos(rad) - y2 * Math.sin(rad) + x);
                parts[i].vertices[i1 + 1] = (float) (x2 * Math.sin(rad) + y2 * Math.cos(rad) + y);

            }
        }

        // Negating again restores the caller's sign, so rotation accumulates d as passed in.
        rotation += -d;

        return this;
    }


    public Quad rotateTo(float x, float y, float d) {
        // Rotates by the difference from the current angle: at rotation 30, rotateTo(x,y,90)
        // rotates by 60, and a matching angle hits the zero early return.
        rotate(x, y, d - getRotation());
        return this;
    }

    public float getRotation() {
        return rotation;
    }
     
}
