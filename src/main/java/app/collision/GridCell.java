package app.collision;

import game.engine.graphics.ObjectSet;
import game.graphics.StringMap;

/** One cell of the map's grid: the objects and the colliders (by collider id) that reach into it. */
public class GridCell {

    public ObjectSet<GameObject> objects = new ObjectSet<GameObject>();
    public StringMap<Object, Collider3> colliders = new StringMap<Object, Collider3>();

    public ObjectSet<GameObject> getObjects() {
        return objects;
    }

    public StringMap<Object, Collider3> getColliders() {
        return colliders;
    }

    public int size() {
        return objects.size();
    }

    public GameObject get(int index) {
        return objects.get(index);
    }

    /** forgets the colliders of the cell */
    public void clear() {
        colliders.clear();
    }
}
