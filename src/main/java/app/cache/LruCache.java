/*
 * Maps names to objects and keeps a deque ordered from most to least recently used; put evicts
 * from the tail until there is room and adds at the head, get moves a hit to the head, and both
 * hold the instance lock so index and order change together.
 */
package app.cache;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class LruCache<OBJ>
{
    public final LinkedBlockingDeque<OBJ> order = new LinkedBlockingDeque<>();
    public final HashMap<String, OBJ> index = new HashMap<>();
    public final int capacity;

    public LruCache(int capacity)
    {
        this.capacity = capacity;
    }

    @Override
    public String toString()
    {
        return "Cache Size: " + order.size();
    }

    public void put(String name, OBJ obj)
    {
        synchronized (this)
        {
            OBJ old = index.remove(name);
            if (old != null)
                order.remove(old);
            // Evicted objects leave the index by value, since the deque holds objects, not names.
            while (order.size() >= capacity)
                index.values().remove(order.removeLast());
            index.put(name, obj);
            order.offerFirst(obj);
        }
    }

    public OBJ get(String name)
    {
        synchronized (this)
        {
            OBJ obj = index.get(name);
            if (obj != null)
            {
                order.remove(obj);
                order.offerFirst(obj);
            }
            return obj;
        }
    }
}
