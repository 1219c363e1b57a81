/*
 * Models a polygon collider placed in world space. Its vertices are offsets from a shared position
 * array, and an axis-aligned world box (minX to maxY) is kept alongside them for quick rejection.
 * The constructor reads the name and the properties map to set behaviour booleans and a bit mask
 * in flags. Queries add position to each vertex on the fly, so a move only has to update position,
 * pivot and the box. moveBy and updateBounds re-register the collider in the grid reached through
 * GameplayScreen.gameWorld, while setPosition and rotateAround only change fields; update drives
 * the last two each frame from the owner.
 */
package app.collision;

import app.tools.Log2;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.graphics.StringMap;
import game.level.SecretArea;
import game.level.GameplayScreen;

import java.util.Locale;

public class Collider3 extends Collider {

    /**
     * Shared counter for all instances: each constructor takes the current value as its id and
     * then advances it, so the first collider built gets id 1 and the next gets id 2.
     */
    public static int nextId = 1;
    public boolean active;
    public float angle;
    public float lastMoveY;
    public float lastMoveX;
    public boolean locked;
    public float offsetX;
    public float offsetY;
    public boolean tooManySides;
    public float priority;
    public Entity owner;
    /**
     * Grid cell ids read by moveBy, which removes this collider's id from each listed cell; the
     * field must be set before moveBy is called.
     */
    public int[] cellIds;
    /**
     * Stays true unless the resetPosition property holds the text false in any letter case.
     */
    public boolean resetPosition = true;
    /**
     * Scratch vectors overwritten by intersects and lineIntersects; their contents only mean
     * something during a single call.
     */
    public Vector2 edgeStart = new Vector2();
    public Vector2 edgeEnd = new Vector2();
    public Vector2 otherEdgeStart = new Vector2();
    public Vector2 otherEdgeEnd = new Vector2();
    /**
     * Points that move with setPosition; setRotation rotates them about position and then empties
     * the list.
     */
    public ObjectList<Vector2> trackedPoints = new ObjectList<Vector2>();
    public Vector2 trackedPointMarker = new Vector2();
    public int id;
    public String name;
    /**
     * The caller's array is stored as is, not copied, so setPosition, moveBy and rotateAround
     * write straight into it.
     */
    public float[] position;
    /**
     * Starts at the initial position and shifts by every move delta; rotateAround uses it as the
     * point to rotate about the given source.
     */
    public Vector2 pivot;
    /**
     * Offsets relative to position; setRotation rebuilds them from originalVertices, so the angle
     * it receives is absolute rather than added to the last one.
     */
    public Vector2[] vertices;
    public Vector2[] originalVertices;
    public StringMap<String, String> properties;
    public boolean mudSwap;
    public boolean secretArea;
    public String belongsTo;
    /**
     * Bit mask built only in the constructor, by ORing one bit for each name match or property key
     * found.
     */
    public int flags;
    public boolean deathCollider;
    public boolean ignoreShadow;
    public boolean polyCollider;
    public boolean hurtCollider;
    public int damage;
    public boolean bossOrFishCollider;
    public boolean boulderCollider;
    public float slideSpeed;
    public float climbSpeed;
    public float iceSlipSpeed;
    public boolean ignoreTopAndSideCollision;
    public boolean ignoreEnemy;
    public boolean ignorePlayer;
    public boolean dontPatrol;
    /**
     * World-space bounding box, already including position; containsPoint and overlaps compare
     * against it with strict inequalities.
     */
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    /**
     * vertices is an array of [x, y] pairs. Each pair is copied into two separate Vector2 objects,
     * so rotating vertices leaves originalVertices untouched. The box is taken as passed in, not
     * computed from the vertices.
     */
    public Collider3(String name, float[] position, float[][] vertices, float minX, float maxX, float minY, float maxY, StringMap<String, String> properties) {
        // Assigns id from nextId and then advances nextId past it; with nextId at 7, this collider
        // gets id 7 and nextId becomes 8.
        nextId = (id = nextId) + 1;
        this.name = name;
        this.position = position;
        pivot = new Vector2(position[0], position[1]);
        this.vertices = new Vector2[vertices.length];
        originalVertices = new Vector2[this.vertices.length];
        this.properties = properties;
        // With a null properties map, every behaviour flag stays false, flags stays 0 and
        // resetPosition stays true.
        if (properties != null) {
            String terrainType = properties.get("terrainType");
            if ("mudSwap".equalsIgnoreCase(terrainType)) {
                mudSwap = true;
            } else if ("zoomController".equalsIgnoreCase(terrainType)) {
            }

            // These name checks are case-sensitive and form one chain, so only the first match
            // applies: a name containing both deathCollider and polyCollider only gets the death
            // settings.
            if (this.name.contains("colliderSecretArea")) {
                secretArea = true;
                belongsTo = this.properties.get("belongsTo");
                flags |= 0x800;
            } else if (this.name.contains("deathCollider")) {
                deathCollider = true;
                ignoreShadow = true;
                flags |= 0x0002;
            } else if (this.name.contains("polyCollider")) {
                polyCollider = true;
                flags |= 0x0040;
            } else if (this.name.contains("hurtCollider")) {
                hurtCollider = true;
                flags |= 0x0008;
                // Damage defaults to 1; a value that is not an integer throws
                // NumberFormatException out of the constructor.
                damage = Integer.parseInt(properties.getOrDefault("damage", "1"));
            } else if (this.name.contains("bossCollider") || this.name.contains("fishCollider")) {
                bossOrFishCollider = true;
            }

            // Runs outside the chain above and compares in upper case with a fixed English locale,
            // so boulderCollider, BoulderCollider and BOULDERCOLLIDER all match, and this can
            // combine with any earlier match.
            if (this.name.toUpperCase(Locale.ENGLISH).contains("BOULDERCOLLIDER")) {
                boulderCollider = true;
                flags |= 0x0004;
            }

            if ("sliding".equalsIgnoreCase(terrainType)) {
                Log2.debug("terrain type sliding");
                // Sliding terrain defaults to a slide speed of 6 and a climb speed of 1 when those
                // keys are absent; draw also uses a non-zero slideSpeed to pick its colour.
                slideSpeed = Float.parseFloat(properties.getOrDefault("slideSpeed", "6"));
                climbSpeed = Float.parseFloat(properties.getOrDefault("climbSpeed", "1"));
            }

            if ("iceSlip".equalsIgnoreCase(terrainType)) {
                Log2.debug("terrain type sliding");
                // Defaults to 0.03 when the iceSlipSpeed key is absent.
                iceSlipSpeed = Float.parseFloat(properties.getOrDefault("iceSlipSpeed", "0.03"));
            }

            // Only the presence of the key counts, not its value; the same holds for the keys
            // checked below.
            if (this.properties.containsKey("ignoreTopAndSideCollision")) {
                ignoreTopAndSideCollision = true;
            }


            if (this.properties.containsKey("ignoreEnemy")) {
                ignoreEnemy = true;
                flags |= 0x0080;
            }


            if (this.properties.containsKey("ignorePlayer")) {
                ignorePlayer = true;
                flags |= 0x0100;
            }


            // A death collider already has ignoreShadow set, but the matching flag bit is added
            // only when this key is present.
            if (this.properties.containsKey("ignoreShadow")) {
                ignoreShadow = true;
                flags |= 0x0200;
            }

            if (this.properties.containsKey("dontPatrol")) {
                dontPatrol = true;
                flags |= 0x0400;
            }
            if (this.properties.containsKey("ignoreEnemySide")) {
                flags |= 0x1000;

            }

            if (this.properties.containsKey("priority")) {
                // The getOrDefault fallback is never used here, because containsKey has already
                // confirmed the key; a non-numeric value throws NumberFormatException.
                setPriority(Float.parseFloat(properties.getOrDefault("priority", "0")));
            }

            if (this.properties.containsKey("resetPosition")) {
                // Any value other than false, in any case, leaves resetPosition true.
                if (properties.getOrDefault("resetPosition", "false").equalsIgnoreCase("false")) {
                    resetPosition = false;
                }
            }
        }
        for (int i = 0; i < this.vertices.length; i++) {
            this.vertices[i] = new Vector2(vertices[i][0], vertices[i][1]);
            originalVertices[i] = new Vector2(vertices[i][0], vertices[i][1]);
        }

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Publishing itself as polygonCollider makes another collider's intersects take the
        // polygon branch when it is tested against this one.
        polygonCollider = this;

        Log2.debug("Collider " + this.name + " " + position[0] + " " + position[1] + " ID = " + id);
    }

    public boolean intersectsLine(Vector2 v1, Vector2 v2) {
        // The index is advanced inside the p2 expression, and the modulo wraps the last edge back
        // to vertex 0; with 4 vertices the edges tested are 0-1, 1-2, 2-3 and 3-0. The loop
        // returns on the first edge that crosses.
        for (int i = 0; i < vertices.length; ) {
            Vector2 p1 = new Vector2(vertices[i].x + position[0], vertices[i].y + position[1]);
            Vector2 p2 = new Vector2(vertices[++i % vertices.length].x + position[0], vertices[i % vertices.length].y + position[1]);

            if (MathUtils.segmentsIntersect(v1, v2, p1, p2)) {
                return true;
            }
        }

        return false;
    }

    public float[] getVerticalCrossings(float x, float width) {
        // Returns only y values, through getYCrossingsLimited at x.
        return getYCrossingsLimited(x);
    }

    public boolean containsPoint(float x, float y) {
        // The box test uses strict inequalities, so a point exactly on the box border returns
        // false before the polygon test runs.
        if (x > minX && x < maxX && y > minY && y < maxY) {
            return MathUtils.pointInPolygon(x, y, vertices, position[0], position[1]);
        }

        return false;
    }

    // each crossing is stored as a y value followed by the edge angle in degrees
    public float[] getYCrossings(float x) {
        int numPoints = vertices.length;
        // The 16 slots hold at most 8 crossings as pairs. Unused slots keep Float.MAX_VALUE, which
        // is how a caller can find the end; the loop stops once every slot is filled.
        float[] intersections = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        int foundIntersectionPoints = 0;

        for (int i = 0; i < numPoints && foundIntersectionPoints < intersections.length; ) {
            Vector2 p1 = vertices[i];
            Vector2 p2 = vertices[++i % vertices.length];

            // Both ends are compared strictly, so an edge with an endpoint exactly at x is
            // skipped, and an edge whose ends share the same x never matches.
            if ((p1.x + position[0] < x && p2.x + position[0] > x) || (p1.x + position[0] > x && p2.x + position[0] < x)) {
                float slope = (p2.y - p1.y) / (p2.x - p1.x);
                // Interpolates along the edge in world space. For edge (0,0)-(10,5) at position
                // (100,200) and x = 104, the slope is 0.5 and y = (104 - 0 - 100) * 0.5 + 0 + 200
                // = 202.
                float y = (x - p1.x - position[0]) * slope + p1.y + position[1];
                intersections[foundIntersectionPoints++] = y;

                if (Float.isInfinite(slope)) {
                    intersections[foundIntersectionPoints++] = 90;
                } else {
                    // Takes the arctangent of the absolute slope and restores the sign, so falling
                    // edges give negative angles.
                    intersections[foundIntersectionPoints++] = slope >= 0 ? MathUtils.atanDeg(Math.abs(slope)) : -MathUtils.atanDeg(Math.abs(slope));
                }
            }
        }

        // A full array means some crossings may have been left out; this is logged, not thrown.
        if (foundIntersectionPoints == intersections.length) {
            Log2.log(name + ": CANT FIND MORE THAN " + intersections.length / 2 + " INTERSECTION POINTS!!!!! " + x, (short) 2);
        }
        return intersections;
    }

    // removes this collider from its grid cells, moves it and inserts it again
    public void moveBy(float dx, float dy) {
        for (int i = 0; i < cellIds.length; i++) {
            GameplayScreen.gameWorld.grid.cellAt(cellIds[i]).getColliders().remove(Integer.valueOf(id));
        }

        // Position, pivot and box all shift by the same delta so they stay in step; vertices are
        // relative and need no change.
        position[0] += dx;
        position[1] += dy;
        pivot.x += dx;
        pivot.y += dy;
        minX += dx;
        maxX += dx;
        minY += dy;
        maxY += dy;

        lastMoveX = dx;
        lastMoveY = dy;
        // Re-insertion comes only after every field has been shifted.
        GameplayScreen.gameWorld.grid.insert(this);
    }

    /**
     * Recomputes the box from the relative vertices and then offsets it by position. Unlike
     * setRotation, it also inserts into the grid when a world exists.
     */
    public void updateBounds() {
        minX = vertices[0].x;
        maxX = vertices[0].x;
        minY = vertices[0].y;
        maxY = vertices[0].y;

        for (int i = 0; i < vertices.length; i++) {
            if (minX > vertices[i].x) {
                minX = vertices[i].x;
            } else if (maxX < vertices[i].x) {
                maxX = vertices[i].x;
            }
            if (minY > vertices[i].y) {
                minY = vertices[i].y;
            } else if (maxY < vertices[i].y) {
                maxY = vertices[i].y;
            }
        }

        minX += position[0];
        maxX += position[0];
        minY += position[1];
        maxY += position[1];
        GameMap world = GameplayScreen.gameWorld;
        // Without a world the box is still updated, but no grid insertion happens.
        if (world != null) {
            world.grid.insert(this);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    // each crossing is stored as an x value followed by the edge angle in degrees
    public float[] getXCrossings(float y) {
        int numPoints = vertices.length;
        float[] intersections = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        int foundIntersectionPoints = 0;

        for (int i = 0; i < numPoints && foundIntersectionPoints < intersections.length; ) {
            Vector2 p1 = vertices[i];
            Vector2 p2 = vertices[++i % vertices.length];

            if ((p1.y + position[1] < y && p2.y + position[1] > y) || (p1.y + position[1] > y && p2.y + position[1] < y)) {
                // For a vertical edge the slope is infinite, so the division below adds 0 and x
                // lands on the edge itself. Horizontal edges never reach here because of the
                // strict y test.
                float slope = (p2.y - p1.y) / (p2.x - p1.x);
                float steepness = Math.signum(slope);
                // For edge (0,0)-(4,8) at position (0,0) and y = 4, the slope is 2 and x = 4 / 2 +
                // 0 = 2.
                float x = (y - p1.y - position[1]) / slope + p1.x + position[0];
                intersections[foundIntersectionPoints++] = x;
                if (Float.isInfinite(slope)) {
                    intersections[foundIntersectionPoints++] = 90;
                } else {
                    // Multiplying by the sign of the slope gives the same signed angle as the
                    // conditional form in getYCrossings.
                    intersections[foundIntersectionPoints++] = steepness * MathUtils.atanDeg(Math.abs(slope));
                }
            }
        }
        if (foundIntersectionPoints == intersections.length) {
            Log2.log(name + ": CANT FIND MORE THAN " + intersections.length / 2 + " INTERSECTION POINTS!!!!!", (short) 2);
        }
        return intersections;
    }

    public float[] getYCrossingsLimited(float x) {
        int numPoints = vertices.length;
        // Only 8 slots, with one y value per crossing and no angles, so up to 8 crossings fit;
        // unused slots keep Float.MAX_VALUE.
        float[] intersections = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        int foundIntersectionPoints = 0;

        for (int i = 0; i < numPoints && foundIntersectionPoints < intersections.length; ) {
            Vector2 p1 = vertices[i];
            Vector2 p2 = vertices[++i % vertices.length];

            if ((p1.x + position[0] < x && p2.x + position[0] > x) || (p1.x + position[0] > x && p2.x + position[0] < x)) {
                float slope = (p2.y - p1.y) / (p2.x - p1.x);
                float y = slope * (x - p1.x - position[0]) + p1.y + position[1];
                intersections[foundIntersectionPoints++] = y;
            }
        }

        if (foundIntersectionPoints == intersections.length) {
            Log2.log(name + ": CANT FIND MORE THAN " + intersections.length + " INTERSECTION POINTS!!!!! " + x, (short) 2);
        }
        return intersections;
    }

    public float[] getXCrossingsLimited(float y) {
        int numPoints = vertices.length;
        // Same layout as getYCrossingsLimited: one x value per crossing, 8 slots, and
        // Float.MAX_VALUE marks the unused ones.
        float[] intersections = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        int foundIntersectionPoints = 0;

        for (int i = 0; i < numPoints && foundIntersectionPoints < intersections.length; ) {
            Vector2 p1 = vertices[i];
            Vector2 p2 = vertices[++i % vertices.length];

            if ((p1.y + position[1] < y && p2.y + position[1] > y) || (p1.y + position[1] > y && p2.y + position[1] < y)) {

                float slope = (p2.y - p1.y) / (p2.x - p1.x);
                float x = (y - p1.y - position[1]) / slope + p1.x + position[0];
                intersections[foundIntersectionPoints++] = x;
            }
        }

        if (foundIntersectionPoints == intersections.length) {
            Log2.log(name + ": CANT FIND MORE THAN " + intersections.length + " INTERSECTION POINTS!!!!! ", (short) 2);
        }
        return intersections;
    }

    @Override
    public void update() {
        // owner must be non-null. setPosition runs first so the pivot is shifted by the owner's
        // delta; rotateAround then derives the position from that pivot and the owner's rotation.
        Vector2 withPosition = owner.position;
        setPosition(withPosition.x, withPosition.y);
        rotateAround(owner.position, owner.rotation);
    }

    public void setRotation(float angle) {

        // Vertices are recomputed from originalVertices with this angle each call, so repeated
        // calls with the same angle give the same shape.
        MathUtils.transformPoints(originalVertices, angle, vertices);
        for (int i = 0; i < trackedPoints.size(); i++) {
            Vector2 pt = trackedPoints.get(i);
            float x = MathUtils.rotateX(this.position[0], this.position[1], pt.x, pt.y, angle);
            float y = MathUtils.rotateY(this.position[0], this.position[1], pt.x, pt.y, angle);
            pt.x = x;
            pt.y = y;
        }


        // Emptying the list means each tracked point is rotated at most once.
        trackedPoints.clear();
        // These locals shadow the fields; the box is computed relative to position and then offset
        // below. Unlike updateBounds, the grid is not touched.
        float minX = vertices[0].x;
        float maxX = vertices[0].x;
        float minY = vertices[0].y;
        float maxY = vertices[0].y;

        for (int i = 1; i < vertices.length; i++) {
            minX = Math.min(minX, vertices[i].x);
            maxX = Math.max(maxX, vertices[i].x);
            minY = Math.min(minY, vertices[i].y);
            maxY = Math.max(maxY, vertices[i].y);
        }

        this.minX = minX + position[0];
        this.maxX = maxX + position[0];
        this.minY = minY + position[1];
        this.maxY = maxY + position[1];
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch, Vector2 camera) {
        // Debug drawing picks the colour from the first matching case in this order, with secret
        // areas and sliding terrain sharing one colour; the polygon is offset by position minus
        // the camera.
        if (Log2.drawColliders) {
            if (ignoreEnemy) {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 0, 255, 0, 255, position[0] - camera.x, position[1] - camera.y, true);
            } else if (ignorePlayer) {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 0, 0, 255, 255, position[0] - camera.x, position[1] - camera.y, true);
            } else if (deathCollider) {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 0, 0, 0, 255, position[0] - camera.x, position[1] - camera.y, true);
            } else if (secretArea) {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 255, 255, 0, 255, position[0] - camera.x, position[1] - camera.y, true);
            } else if (slideSpeed != 0.0F) {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 255, 255, 0, 255, position[0] - camera.x, position[1] - camera.y, true);
            } else {
                Bitmap2.drawPolygon(batch, vertices, 2, vertices.length, 255, 0, 0, 255, position[0] - camera.x, position[1] - camera.y, true);
            }
            // Marks the pivot, which shows the point rotateAround turns about.
            Bitmap2.drawCross(batch, pivot.x, pivot.y, camera);
        }
        if (Log2.debugMode && tooManySides) {
            Bitmap2.drawText(batch, "This Collider has too many sides", position[0] - camera.x, position[1] - camera.y + 30.0F, 255, 0, 0, 255);
        }
        for (int i = 0; i < trackedPoints.size(); i++) {
            Vector2 point = trackedPoints.get(i);
            Bitmap2.draw(batch, trackedPointMarker.x - camera.x, trackedPointMarker.y - camera.y);
        }
    }

    public boolean lineIntersects(float x1, float y1, float x2, float y2) {
        // The cheap test against this collider's box runs first, and only a hit leads to the exact
        // per-edge test. Both endpoints are written into edgeStart and edgeEnd, overwriting them.
        if (intersectsSegment(x1, y1, x2, y2)) {
            edgeStart.set(x1, y1);
            edgeEnd.set(x2, y2);

            return intersectsLine(edgeStart, edgeEnd);
        }

        return false;
    }

    public void setPosition(float x, float y) {
        float oldX = this.position[0];
        float oldY = this.position[1];
        this.position[0] = x;
        this.position[1] = y;
        // The delta is derived from the old position. Moving from (10,20) to (15,18) gives (5,-2),
        // which is applied to the pivot, the box and each tracked point; the grid is not updated
        // here.
        float deltaX = this.position[0] - oldX;
        float deltaY = this.position[1] - oldY;

        pivot.x += deltaX;
        pivot.y += deltaY;
        minX += deltaX;
        maxX += deltaX;
        minY += deltaY;
        maxY += deltaY;

        for (int i = 0; i < trackedPoints.size(); i++) {
            Vector2 pt = trackedPoints.get(i);
            pt.x += deltaX;
            pt.y += deltaY;
        }
        lastMoveX = deltaX;
        lastMoveY = deltaY;
    }

    @Override
    public float getWidth() {

        // Width of the world box, not of the rotated polygon's outline.
        return maxX - minX;
    }

    public void setPriority(float priority) {
        this.priority = priority;
    }

    @Override
    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    public void markSecret() {
        if (secretArea) {
            // Looks up belongsTo among named map objects. A missing name throws RuntimeException,
            // and an object of another type fails the cast with ClassCastException.
            SecretArea area = (SecretArea) GameMap.objectsByName.get(belongsTo);
            if (area != null) {
                area.isSecret = true;
            } else {
                throw new RuntimeException(name + " has been marked as secret and needs to belong to a decoration of sub-type secretArea");
            }
        }
    }

    @Override
    public boolean intersects(Collider other) {

        if (other.boundsCollider != null) {
            // edges of this polygon against the edges of every bounding polygon of the other collider
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.FloatArray> shape = other.boundsCollider.bounds.getPolygons();

            int numPoints = vertices.length;
            for (int shapeCount = 0; shapeCount < shape.size; shapeCount++) {
                // items can be longer than the number of stored values, so pointCount (the
                // FloatArray size) bounds the loop. Values are interleaved as x and y.
                float[] points = shape.get(shapeCount).items;

                int pointCount = shape.get(shapeCount).size;

                for (int j = 0; j < numPoints; ) {
                    edgeStart.x = vertices[j].x + position[0];
                    edgeStart.y = vertices[j].y + position[1];
                    j++;
                    int next = j % numPoints;
                    edgeEnd.x = vertices[next].x + position[0];
                    edgeEnd.y = vertices[next].y + position[1];

                    for (int k1 = 0; k1 < pointCount; k1 += 2) {

                        otherEdgeStart.x = points[k1];
                        otherEdgeStart.y = points[k1 + 1];
                        // The modulo closes each bounding polygon: with pointCount 8, the pair at
                        // k1 = 6 joins indices 8 % 8 = 0 and 9 % 8 = 1, which is the first point.
                        otherEdgeEnd.x = points[(k1 + 2) % pointCount];
                        otherEdgeEnd.y = points[(k1 + 3) % pointCount];


                        if (MathUtils.segmentsIntersect(edgeStart, edgeEnd, otherEdgeStart, otherEdgeEnd)) {
                            return true;
                        }
                    }
                }
            }

            // No edges cross when a bounding polygon lies wholly inside this one, so its points
            // are also tested for containment.
            for (int shapeCount = 0; shapeCount < shape.size; shapeCount++) {
                float[] points = shape.get(shapeCount).items;

                for (int i = 0; i < shape.get(shapeCount).size; i += 2) {
                    if (contains(points[i], points[i + 1])) {
                        return true;
                    }
                }
            }
            return false;
        } else if (other.polygonCollider != null) {
            // The strict box check rejects the pair before any edge work; boxes that only touch do
            // not pass.
            if (!overlaps(other.polygonCollider)) {
                return false;
            }

            Collider3 pc = other.polygonCollider;
            int numPoints = vertices.length;
            Vector2[] pcPoints = pc.vertices;

            for (int i = 0; i < numPoints; ) {
                edgeStart.x = vertices[i].x + position[0];
                edgeStart.y = vertices[i].y + position[1];
                i++;
                int next = i % numPoints;
                edgeEnd.x = vertices[next].x + position[0];
                edgeEnd.y = vertices[next].y + position[1];

                for (int k1 = 0; k1 < pcPoints.length; ) {
                    otherEdgeStart.x = pcPoints[k1].x + pc.position[0];
                    otherEdgeStart.y = pcPoints[k1].y + pc.position[1];
                    k1++;
                    otherEdgeEnd.x = pcPoints[k1 % pcPoints.length].x + pc.position[0];
                    otherEdgeEnd.y = pcPoints[k1 % pcPoints.length].y + pc.position[1];

                    if (MathUtils.segmentsIntersect(edgeStart, edgeEnd, otherEdgeStart, otherEdgeEnd)) {
                        return true;
                    }
                }
            }

            // Catches the other polygon lying wholly inside this one, a case in which no edges
            // cross.
            for (int i = 0; i < pcPoints.length; i++) {
                if (contains(pcPoints[i].x + pc.position[0], pcPoints[i].y + pc.position[1])) {
                    return true;
                }
            }

            return false;
        } else if (other.rectCollider != null) {

            // QUICK LOGICAL TEST FOR RECTS THAT DONT TOUCH
            Collider2 c2 = other.rectCollider;
            boolean none = true;
            // Inclusive comparisons here, unlike overlaps, so touching boxes still go on to the
            // exact test.
            if (c2.minX <= maxX && c2.maxX >= minX) {
                if (c2.minY <= maxY && c2.maxY >= minY) {
                    none = false;
                }
            }

            if (!none) {


                //LINE INTERSECTION TEST
                edgeStart.set(c2.minX, c2.minY);   //left lower
                // The four corners are walked in order: lower left, lower right, upper right,
                // upper left. Each side is then tested as one segment.
                edgeEnd.set(c2.maxX, c2.minY);
                otherEdgeStart.set(c2.maxX, c2.maxY);
                otherEdgeEnd.set(c2.minX, c2.maxY);


                if (lineIntersects(edgeStart.x, edgeStart.y, edgeEnd.x, edgeEnd.y)) {
                    return true;
                }
                if (lineIntersects(edgeEnd.x, edgeEnd.y, otherEdgeStart.x, otherEdgeStart.y)) {
                    return true;
                }
                if (lineIntersects(otherEdgeStart.x, otherEdgeStart.y, otherEdgeEnd.x, otherEdgeEnd.y)) {
                    return true;
                }
                // lineIntersects overwrites edgeStart, so the first corner is taken from the rect
                if (lineIntersects(otherEdgeEnd.x, otherEdgeEnd.y, c2.minX, c2.minY)) {
                    return true;
                }


                // Corner containment catches a rectangle lying wholly inside the polygon, a case
                // in which no side crosses an edge.
                if (contains(c2.minX, c2.maxY)) {
                    return true;
                }
                if (contains(c2.minX, c2.minY)) {
                    return true;
                }
                if (contains(c2.maxX, c2.maxY)) {
                    return true;
                }
                if (contains(c2.maxX, c2.minY)) {
                    return true;
                }
            }
        }
        return false;
    }

    public float getPriority() {

        return priority;
    }

    public final boolean overlaps(Collider3 c2) {
        // Strict on every side: when this maxX is 10 and the other minX is 10, the result is
        // false.
        if (minX < c2.maxX && maxX > c2.minX && minY < c2.maxY && maxY > c2.minY) {
            return true;
        }
        return false;
    }

    public boolean intersectsSegment(float x1, float y1, float x2, float y2) {
        float left = this.minX;
        float bottom = this.minY;
        float right = this.maxX;
        float top = this.maxY;

        // Rejects at once when both endpoints lie on the same outer side of the box, including on
        // the border itself.
        if ((x1 <= left && x2 <= left) || (y1 <= bottom && y2 <= bottom) || (x1 >= right && x2 >= right) || (y1 >= top && y2 >= top)) {
            return false;
        }

        // From here on, the infinite line through the two points is tested against the box sides,
        // with strict limits. For a box from 0 to 10 on both axes and points (2,3) and (3,4), m is
        // 1 and the line meets the left side at y = 1, so the result is true.
        float m = (y2 - y1) / (x2 - x1);

        float y = m * (left - x1) + y1;
        if (y > bottom && y < top) {
            return true;
        }

        y = m * (right - x1) + y1;
        if (y > bottom && y < top) {
            return true;
        }

        // The bottom and top sides are found by solving for x, as the left and right sides were
        // found by solving for y.
        float x = (bottom - y1) / m + x1;
        if (x > left && x < right) {
            return true;
        }

        x = (top - y1) / m + x1;
        if (x > left && x < right) {
            return true;
        }


        return false;
    }

    @Override
    public float getHeight() {
        // Height of the world box.
        return maxY - minY;
    }

    public void addTrackedPoint(GameObject go, Vector2 point) {
        // The point is added to the list, so later setPosition calls shift it and the next
        // setRotation rotates it once and drops it.
        trackedPoints.add(point);
    }


    public void rotateAround(Vector2 source, float angle) {
        // The new position comes from source, pivot and angle; the pivot itself is left unchanged.
        float x = MathUtils.rotateX(source.x, source.y, pivot.x, pivot.y, angle);
        float y = MathUtils.rotateY(source.x, source.y, pivot.x, pivot.y, angle);

        position[0] = x;
        position[1] = y;
        // Sets the vertex orientation and the box for the new position.
        setRotation(angle);
    }

}
