package game.level;

import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Vector2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.StringMap;

/**
 * A path of the map (Enemypath, fruitPath, cannonpath, Springpath, platformPath, ...): its points in world
 * coordinates and the point an object following it heads for. Objects whose parent is the path follow it.
 * Path types: 0 loop (from the last point back to the first), 1 ping-pong, 2 once.
 */
public class PlatformBehavior {

    public String name;
    public float[][] pathPoints;
    /** the point passed last */
    public int pathIndex;
    /** +1 or -1: the point headed for is pathPoints[pathIndex + pathOffset] */
    public int pathOffset = 1;
    public boolean finished;

    public PlatformBehavior(StringMap<String, String> data) {
        name = data.get("name");
        float[] origin = MathUtils.parseFloats(data.get("position"));
        float[][] nodes = MathUtils.parseFloatRows(MathUtils.split(data.get("vertices"), "),("));
        float[][] points = nodes;
        if (data.get("edges") != null) {
            try {
                points = MathUtils.buildVertices(nodes, MathUtils.parseFloatRows(MathUtils.split(data.get("edges"), "),(")));
            } catch (RuntimeException e) {
                // a closed path has no end points: the points keep the order they are listed in
                points = nodes;
            }
        }
        pathPoints = new float[points.length][2];
        for (int i = 0; i < points.length; i++) {
            pathPoints[i][0] = points[i][0] + origin[0];
            pathPoints[i][1] = points[i][1] + origin[1];
        }
        reset();
    }

    /** Gives every object whose parent is one of the paths its path, and puts it on the path's start. */
    public static void initBehaviors(StringMap<String, PlatformBehavior> paths) {
        if (paths == null || paths.size() == 0 || GameMap.objectsByName == null) {
            return;
        }
        for (Object value : GameMap.objectsByName.values()) {
            GameObject obj = (GameObject) value;
            PlatformBehavior path = obj.parentName == null ? null : paths.get(obj.parentName);
            if (path != null) {
                obj.behavior = path;
                path.attach(obj, -1);
            }
        }
    }

    public void reset() {
        pathIndex = 0;
        pathOffset = pathPoints.length > 1 ? 1 : 0;
        finished = false;
    }

    /** Puts the owner on point {@code index} of the path (-1: the start) and heads it for the next point. */
    public void attach(GameObject owner, int index) {
        reset();
        if (index > 0 && index < pathPoints.length) {
            pathIndex = index;
            pathOffset = index < pathPoints.length - 1 ? 1 : -index;
        }
        if (pathPoints.length > 0) {
            owner.position.x = pathPoints[pathIndex][0];
            owner.position.y = pathPoints[pathIndex][1];
        }
    }

    /**
     * The direction (length 1) from {@code pos} to the point headed for; a point closer than {@code speed} counts as
     * reached and the next one is taken as the path type says. A finished "once" path gives no direction.
     */
    public Vector2 steer(Vector2 pos, Vector2 vel, float speed, int type) {
        if (finished || pathOffset == 0) {
            vel.x = 0;
            vel.y = 0;
            return vel;
        }
        float[] target = pathPoints[pathIndex + pathOffset];
        float dx = target[0] - pos.x;
        float dy = target[1] - pos.y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        if (dist <= Math.abs(speed)) {
            advance(type);
        }
        if (dist == 0) {
            vel.x = 0;
            vel.y = 0;
        } else {
            vel.x = dx / dist;
            vel.y = dy / dist;
        }
        return vel;
    }

    private void advance(int type) {
        pathIndex += pathOffset;
        int last = pathPoints.length - 1;
        if (pathIndex + pathOffset >= 0 && pathIndex + pathOffset <= last && Math.abs(pathOffset) == 1) {
            return;
        }
        if (type == 1) {
            pathOffset = pathIndex == 0 ? 1 : -1;
        } else if (type == 2) {
            finished = pathIndex == last;
            pathOffset = finished ? 0 : 1;
        } else {
            // loop: from the last point back to the first, then on from the first
            pathOffset = pathIndex == last ? -last : 1;
        }
    }

    /** The path's lines, while the debug drawing is on. */
    public void draw(PolygonSpriteBatch batch, Vector2 offset) {
        if (!Log2.debugDraw) {
            return;
        }
        for (int i = 0; i + 1 < pathPoints.length; i++) {
            Bitmap2.drawLine(batch, pathPoints[i][0] - offset.x, pathPoints[i][1] - offset.y,
                    pathPoints[i + 1][0] - offset.x, pathPoints[i + 1][1] - offset.y, 2, 255, 255, 0, 255);
        }
    }
}
