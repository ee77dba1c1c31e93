/*
 * Keeps a static map from class to a stack of free instances, with every access synchronized on
 * the class object. Objects are keyed by their exact runtime class, so a subclass instance never
 * serves an obtain for its parent.
 */
package util;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import event.BaseEvent;

/**
 * Free lists of reusable objects, one per class. obtain makes a new one when its list is empty.
 */
public class ObjectPool {
    private static final Map<Class<?>, ArrayDeque<Object>> POOLS = new HashMap<>();

    public static synchronized Object obtain(Class<?> type) {
        ArrayDeque<Object> pool = POOLS.get(type);
        if (pool != null && !pool.isEmpty()) {
            return pool.pop();
        }
        try {
            // A class whose no-argument constructor is missing or can't be called gives null, so
            // callers get no instance.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static synchronized void release(Object object) {
        // Events are cleared before pooling, so the next obtain gets them with their content
        // cleared.
        if (object instanceof BaseEvent) {
            ((BaseEvent) object).clear();
        }
        ArrayDeque<Object> pool = POOLS.get(object.getClass());
        if (pool == null) {
            pool = new ArrayDeque<>();
            POOLS.put(object.getClass(), pool);
        }
        // contains is a linear equals scan. It keeps a double release from putting one object on
        // the stack twice.
        if (!pool.contains(object)) {
            pool.push(object);
        }
    }
}
