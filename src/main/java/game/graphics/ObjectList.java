package game.graphics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Growable list with the engine's names; the backing list is public for in-place sorting. */
public class ObjectList<T> implements Iterable<T> {

    public List<T> items = new ArrayList<T>();

    public ObjectList() {
    }

    public ObjectList(int capacity) {
        items = new ArrayList<T>(capacity);
    }

    public boolean add(T item) {
        return items.add(item);
    }

    public void insert(int index, T item) {
        items.add(index, item);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public T get(int index) {
        return items.get(index);
    }


    public int size() {
        return items.size();
    }


    public boolean contains(Object item) {
        return items.contains(item);
    }


    public boolean remove(Object item) {
        return items.remove(item);
    }

    /** Removes the item at the index (an int argument is an index, as in java.util.List). */
    public T remove(int index) {
        return items.remove(index);
    }


    public void clear() {
        items.clear();
    }

    public Object[] toArray() {
        return items.toArray();
    }

    public <A> A[] toArray(A[] array) {
        return items.toArray(array);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
