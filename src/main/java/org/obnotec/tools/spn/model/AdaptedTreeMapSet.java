package org.obnotec.tools.spn.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * A set that hands back the element it already holds: add returns null when the element is new,
 * else the stored element that equals it under the comparator. It iterates in the order the
 * elements were added, so the states of a generated CTMC come out in the order of their indexes.
 */
public class AdaptedTreeMapSet<T> implements Iterable<T> {

    private final TreeMap<T, T> map;

    private final List<T> order = new ArrayList<T>();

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
        order.add(element);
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
        order.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return order.iterator();
    }
}
