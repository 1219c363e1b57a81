package game.engine.graphics;

import game.graphics.ObjectList;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * List of distinct objects that may be walked while new objects arrive: between prepare() and compact() an insert is
 * held back and joins the list at compact(), so the running iterator stays valid.
 */
public class ObjectSet<T> extends ObjectList<T> {

    private final ArrayList<T> pending = new ArrayList<T>();
    private boolean iterating;

    @Override
    public ListIterator<T> iterator() {
        return items.listIterator();
    }

    public void prepare() {
        iterating = true;
    }

    /** An object added while the list is walked (a spawn during the map's update) joins it at compact() too. */
    @Override
    public boolean add(T item) {
        if (iterating) {
            return pending.add(item);
        }
        return items.add(item);
    }

    public void insert(T item) {
        if (iterating) {
            if (!pending.contains(item)) pending.add(item);
        } else if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void compact() {
        iterating = false;
        for (int i = 0; i < pending.size(); i++) {
            T item = pending.get(i);
            if (!items.contains(item)) items.add(item);
        }
        pending.clear();
    }

    @Override
    public void clear() {
        super.clear();
        pending.clear();
    }
}
