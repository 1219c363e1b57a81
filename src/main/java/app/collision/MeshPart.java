package app.collision;

import game.graphics.Bitmap2;

/** A textured triangle mesh: five floats a vertex (x, y, packed colour, u, v) and the triangles' vertex indices. */
public class MeshPart {

    public float[] vertices;
    public short[] indices;
    public Bitmap2 sprite;

    public MeshPart(float[] vertices, short[] indices, Bitmap2 sprite) {
        this.vertices = vertices;
        this.indices = indices;
        this.sprite = sprite;
    }
}
