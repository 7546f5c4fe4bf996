/*
 * Stand-in for the outside core library's log helper (com.weltetia.corelib.utils.Log), which
 * cannot be had here. It logs through android.util.Log.
 */
package com.weltetia.corelib.utils;

/**
 * 日志工具。
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
