/*
 * Hands out items without replacement from a pool. When the pool empties, it is refilled from the
 * items array, so each array item comes up once per cycle.
 */
package game.level;

import game.graphics.DialogManager;
import game.graphics.ObjectList;

public class RandomBag<T>
{    
    public ObjectList<T> pool;
    public T[] items;

    public RandomBag(T[] items)
    {
        this.items = items;
        refill();
    }

    /**
     * Added items last only until the pool empties, because refill copies only the array.
     */
    public void add(T item)
    {
        pool.add(item);
    }

    public T removeRandom()
    {
        int i = DialogManager.randomInt(pool.size());
        T ret = pool.get(i);
        pool.remove(i);
        if(pool.size() == 0)
        {
            // Refilled right after the last draw, so the pool is never empty between calls.
            refill();
        }
        return ret;
    }

    public final void refill()
    {
        if(pool == null)
        pool = new ObjectList<>(items.length);
        for(int i = 0 ; i < items.length ; i++)
            pool.add(items[i]);
    }

    @Override
    public String toString()
    {
        return pool.toString();
    }

    public int size()
    {
        return pool.size();
    }
}
