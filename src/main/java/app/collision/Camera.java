/*
 * update rebuilds the spine SkeletonBounds from the skeleton's current pose and copies its extent
 * into the Collider's rectangle. hitTest and surfaceAt call update first, while contains,
 * intersects and the size getters use the bounds as last updated. The constructor points
 * boundsCollider at this object so that another Camera's intersects can reach these bounds.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import game.graphics.Bitmap2;

/**
 * The bounding-box attachments of a skeleton used as a collider and as a hit tester: menus ask which box (by its
 * attachment name) holds a touch, platforms ask where their outline crosses a vertical line.
 */
public class Camera extends Collider {

    public Skeleton skeleton;
    /** the skeleton's bounding polygons in world coordinates */
    public SkeletonBounds bounds = new SkeletonBounds();

    public Camera(Skeleton skeleton) {
        this.skeleton = skeleton;
        boundsCollider = this;
        update();
    }

    @Override
    public void update() {
        // true makes SkeletonBounds also compute its box, which the min and max getters below and
        // aabbIntersectsSkeleton read.
        bounds.update(skeleton, true);
        // super.bounds is the Collider's rectangle, hidden by this class's field of the same name;
        // top takes the smallest y and bottom the largest.
        super.bounds.left = bounds.getMinX();
        super.bounds.top = bounds.getMinY();
        super.bounds.right = bounds.getMaxX();
        super.bounds.bottom = bounds.getMaxY();
    }

    /** name of the bounding box holding the point, or "" */
    public String hitTest(int x, int y) {
        update();
        BoundingBoxAttachment box = bounds.containsPoint(x, y);
        return box == null ? "" : box.getName();
    }

    /** name of the attachment shown in the slot, or "" */
    public String getSlotName(int index, int slotIndex) {
        Array<Slot> slots = skeleton.getSlots();
        // An out-of-range slotIndex, or a slot showing no attachment, gives "" instead of an
        // exception.
        if (slotIndex < 0 || slotIndex >= slots.size) return "";
        Attachment attachment = slots.get(slotIndex).getAttachment();
        return attachment == null ? "" : attachment.getName();
    }

    /** the y values where the bounding polygons cross the vertical line at x, or null */
    public float[] surfaceAt(float x) {
        update();
        FloatArray ys = new FloatArray();
        Array<FloatArray> polygons = bounds.getPolygons();
        for (int p = 0; p < polygons.size; p++) {
            FloatArray polygon = polygons.get(p);
            float[] v = polygon.items;
            int n = polygon.size;
            // Vertices are x, y pairs; the modulo wraps the last vertex to the first so the
            // closing edge is tested too.
            for (int i = 0; i < n; i += 2) {
                float x1 = v[i], y1 = v[i + 1];
                float x2 = v[(i + 2) % n], y2 = v[(i + 3) % n];
                // The half-open test counts a vertex lying on x once and skips vertical edges, so
                // the division never divides by zero. Edge (0,10)-(10,20) at x = 4 gives 10 + 4 *
                // 10 / 10 = 14.
                if ((x1 <= x && x2 > x) || (x2 <= x && x1 > x)) {
                    ys.add(y1 + (x - x1) * (y2 - y1) / (x2 - x1));
                }
            }
        }
        return ys.size == 0 ? null : ys.toArray();
    }

    @Override
    public void draw(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        Array<FloatArray> polygons = bounds.getPolygons();
        for (int p = 0; p < polygons.size; p++) {
            FloatArray polygon = polygons.get(p);
            float[] v = polygon.items;
            int n = polygon.size;
            for (int i = 0; i < n; i += 2) {
                // Red one-pixel outlines, shifted by the camera offset.
                Bitmap2.drawLine(batch, v[i] - cameraOffset.x, v[i + 1] - cameraOffset.y,
                        v[(i + 2) % n] - cameraOffset.x, v[(i + 3) % n] - cameraOffset.y, 1, 255, 0, 0, 255);
            }
        }
    }

    @Override
    public float getWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getHeight() {
        return bounds.getHeight();
    }

    @Override
    public boolean contains(float x, float y) {
        return bounds.containsPoint(x, y) != null;
    }

    @Override
    public boolean intersects(Collider other) {
        if (other == null) return false;
        if (other.boundsCollider != null) {
            // Two skeletons are compared by their boxes only, not their polygons.
            return bounds.aabbIntersectsSkeleton(other.boundsCollider.bounds);
        }
        if (other.polygonCollider != null) {
            return other.polygonCollider.intersects(this);
        }
        if (other.rectCollider != null) {
            Collider2 r = other.rectCollider;
            // Quick reject when the rectangle lies wholly outside this box.
            if (r.minX > bounds.getMaxX() || r.maxX < bounds.getMinX() || r.minY > bounds.getMaxY() || r.maxY < bounds.getMinY()) {
                return false;
            }
            // Otherwise it hits when a rectangle corner lies inside a polygon or either of its
            // diagonals crosses a polygon edge.
            return contains(r.minX, r.minY) || contains(r.maxX, r.minY) || contains(r.minX, r.maxY)
                    || contains(r.maxX, r.maxY) || bounds.intersectsSegment(r.minX, r.minY, r.maxX, r.maxY) != null
                    || bounds.intersectsSegment(r.minX, r.maxY, r.maxX, r.minY) != null;
        }
        // A collider with none of the three forms never intersects.
        return false;
    }
}
