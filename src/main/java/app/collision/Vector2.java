/*
 * Holds a mutable x, y and an optional depth z. The setters and translate change the vector in
 * place and return it, so calls can chain.
 */
package app.collision;

/** A point or offset of the game world (z is the depth of map objects). */
public class Vector2 {

    /**
     * These shared constants are mutable like any instance, so changing their fields changes them
     * for every user.
     */
    public static final Vector2 ZERO = new Vector2();
    public static final Vector2 ORIGIN = new Vector2();
    public static final Vector2 DEFAULT = new Vector2();
    public static Vector2 origin = new Vector2();

    public float x;
    public float y;
    public float z;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector2(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    /**
     * Both set overloads leave z as it is, while isSame and the copy constructor take z into
     * account.
     */
    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public boolean isSame(Vector2 other) {
        return other != null && other.x == x && other.y == y && other.z == z;
    }

    public Vector2 translate(float dx, float dy) {
        this.x += dx;
        this.y += dy;
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
