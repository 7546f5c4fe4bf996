/*
 * Null-tolerant emptiness test for any collection: null and zero-size collections both count as
 * empty.
 */
package com.quanotor.payment.generalflow.util;

import java.util.Collection;

/**
 * 集合工具。
 */
public class CollectionUtil {

    /**
     * null或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
