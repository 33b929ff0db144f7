package org.obnotec.tools.spn.model;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A set that hands back the element it already holds: add returns null when the element is new,
 * else the stored element that equals it under the comparator.
 */
public class AdaptedTreeMapSet<T> implements Iterable<T> {

    private final TreeMap<T, T> map;

    @SuppressWarnings("unchecked")
    public AdaptedTreeMapSet(Comparator<?> comparator) {
        this.map = new TreeMap<T, T>((Comparator<? super T>) comparator);
    }

    public T add(T element) {
        T stored = map.get(element);
        if (stored != null) {
            return stored;
        }
        map.put(element, element);
        return null;
    }

    public T get(T element) {
        return map.get(element);
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return map.keySet().iterator();
    }
}
