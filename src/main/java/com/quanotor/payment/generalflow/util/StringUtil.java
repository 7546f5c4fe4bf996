/*
 * Null-safe empty test: null or zero length counts as empty, while whitespace-only text does not.
 */
package com.quanotor.payment.generalflow.util;

/**
 * 字符串工具。
 */
public class StringUtil {

    /**
     * null或长度为0时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
