/*
 * Null-tolerant emptiness check that works for any collection, lists and sets alike.
 */
package com.sysaza.app.utils;

import java.util.Collection;

public class ListUtils {

    private ListUtils() {
    }

    /**
     * 集合不为 null 且至少有一个元素
     */
    public static boolean isListNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
