/*
 * Treats null and empty the same for collections and object arrays, so callers need no separate
 * null check; isNotEmpty simply negates the collection check.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.util.array;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections and arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
