package com.eldedor.app.decor.page.helper.presenter;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks: null, "" , an empty collection, map or array all count as empty.
 */
public final class Empty {

    private Empty() {
    }

    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof CharSequence) return ((CharSequence) object).length() == 0;
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        if (object instanceof Map) return ((Map<?, ?>) object).isEmpty();
        if (object.getClass().isArray()) return Array.getLength(object) == 0;
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * True when none of the objects is empty.
     */
    public static boolean isNotEmpty(Object... objects) {
        if (objects == null) return false;
        for (Object object : objects) {
            if (isEmpty(object)) return false;
        }
        return true;
    }
}
