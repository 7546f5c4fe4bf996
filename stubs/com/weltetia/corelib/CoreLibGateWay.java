/*
 * Stand-in for the outside core library's entry (com.weltetia.corelib.CoreLibGateWay), which
 * cannot be had here. It only keeps the flag it is initialised with.
 */
package com.weltetia.corelib;

/**
 * 核心库入口。
 */
public class CoreLibGateWay {

    private static boolean initialized;
    private static boolean flag;

    public static void init(boolean flag) {
        CoreLibGateWay.flag = flag;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean getFlag() {
        return flag;
    }
}
