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

    /** the parts of a textured polygon: each with its vertices, triangles, texture coordinates and texture, in one colour */
    public static MeshPart[] build(float[][][] vertices, int[][] triangles, float[][][] uvs, Bitmap2[] textures, float color) {
        MeshPart[] parts = new MeshPart[vertices.length];
        for (int i = 0; i < vertices.length; i++) {
            float[] mesh = new float[vertices[i].length * 5];
            for (int v = 0; v < vertices[i].length; v++) {
                mesh[v * 5] = vertices[i][v][0];
                mesh[v * 5 + 1] = vertices[i][v][1];
                mesh[v * 5 + 2] = color;
                mesh[v * 5 + 3] = uvs[i][v][0];
                mesh[v * 5 + 4] = uvs[i][v][1];
            }
            short[] indices = new short[triangles[i].length];
            for (int t = 0; t < indices.length; t++) {
                indices[t] = (short) triangles[i][t];
            }
            parts[i] = new MeshPart(mesh, indices, textures[Math.min(i, textures.length - 1)]);
        }
        return parts;
    }
}
