package app.collision;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.graphics.Drawable;
import game.graphics.StringMap;
import game.level.PlatformBehavior;
import game.level.SwitchEntity;

import java.util.ArrayList;

/**
 * An object of a level map. The map updates the objects near the camera (initialize() the first time, release() when
 * they leave), draws the visible ones in layer order and keeps them in the grid cells their bounds cover.
 */
public class GameObject implements Drawable {

    public static int nextId = 1;

    public int id;
    public int type;
    public String name;
    public String parentName;
    public GameObject parent;
    public ArrayList<GameObject> children;
    public StringMap<String, String> attributes;

    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();
    public float rotation;
    public float scaleX = 1;
    public float scaleY = 1;
    public Color tintColor;

    /** bounds of the object in the world */
    public float left, top, right, bottom;
    /** area in which the object may be seen (wider than the bounds for parallax objects) */
    public float minX, minY, maxX, maxY;
    /** draw order: objects with a lower layer are drawn first */
    public int layer;

    public boolean visible;
    public boolean queued;
    public boolean removed;
    public boolean keepAlive;
    public boolean initialized;

    /** grid cells the object is listed in */
    public int[] linkedNodes = new int[0];
    /** set when the object moves and must be listed again in the grid */
    public GameObject gridEntry;
    public PlatformBehavior behavior;

    public GameObject() {
        nextId = (id = nextId) + 1;
    }

    public void setAttributes(StringMap<String, String> attributes) {
        this.attributes = attributes;
        if (attributes != null && attributes.containsKey("parent")) {
            parentName = attributes.get("parent");
        }
    }

    public void addChild(GameObject child) {
        if (children == null) children = new ArrayList<GameObject>();
        if (!children.contains(child)) children.add(child);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** called when the object first comes near the camera */
    public void initialize() {
        initialized = true;
    }

    /** called when the object leaves the camera's surroundings */
    public void release() {
        initialized = false;
    }

    /** called once for every dynamic object after the map is built */
    public void tick() {
    }

    public void update() {
    }

    public void updateBounds() {
    }

    /** where the object stood when its frame began, and how far it has moved since (what it carries moves along) */
    public Vector2 previousPosition = new Vector2();
    public Vector2 displacement = new Vector2();

    /** the parent moved by (dx, dy) and turned by rotation degrees: the object goes along, turning round the parent */
    public void move(float dx, float dy, float rotation) {
        position.x += dx;
        position.y += dy;
        if (rotation != 0 && parent != null) {
            float x = MathUtils.rotateX(parent.position.x, parent.position.y, position.x, position.y, rotation);
            position.y = MathUtils.rotateY(parent.position.x, parent.position.y, position.x, position.y, rotation);
            position.x = x;
        }
    }

    public void beginFrame() {
        previousPosition.set(position);
    }

    public void endFrame() {
        displacement.set(position.x - previousPosition.x, position.y - previousPosition.y);
    }

    public void reset() {
        removed = false;
        queued = false;
    }

    public void onRemove() {
    }

    public void destroy() {
        removed = true;
        if (children != null) children.clear();
    }

    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
    }

    public void drawDebug(PolygonSpriteBatch batch, Vector2 cameraOffset) {
    }

    public void renderOverlay(PolygonSpriteBatch batch) {
    }

    /** true while the object must be updated with the part of the world around the given rectangle */
    public boolean overlaps(Rect area) {
        return isInside(area);
    }

    /** true when the object's area meets the rectangle */
    public boolean isInside(Rect area) {
        if (maxX != minX || maxY != minY) {
            return minX < area.right && maxX > area.left && minY < area.bottom && maxY > area.top;
        }
        if (right != left || bottom != top) {
            return left < area.right && right > area.left && top < area.bottom && bottom > area.top;
        }
        return position != null && position.x >= area.left && position.x <= area.right
                && position.y >= area.top && position.y <= area.bottom;
    }

    /** a switch sets a property of the object it drives */
    public void onCommand(SwitchEntity source, String property, float value) {
    }

    /** message from another object */
    public void onEvent(int eventId, GameObject sender) {
    }

    @Override
    public void onStateEnd(int animId) {
    }

    @Override
    public void onEvent(int eventId, float value, String text) {
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
