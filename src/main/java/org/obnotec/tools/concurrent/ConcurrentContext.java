/*
 * Named objects shared by threads, held in a concurrent sorted map that several threads can read
 * and change at once.
 */
package org.obnotec.tools.concurrent;

import java.util.concurrent.ConcurrentSkipListMap;

public class ConcurrentContext {

    ConcurrentSkipListMap<String, Object> parameters;

    public ConcurrentContext() {
        parameters = new ConcurrentSkipListMap<String, Object>();
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    /**
     * Null names or values throw NullPointerException.
     */
    public void setParameter(String name, Object o) {
        parameters.put(name, o);
    }

    public void remove(String id) {
        parameters.remove(id);
    }

    
}
