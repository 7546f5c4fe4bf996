/*
 * Stand-in for the outside core library's entry (com.weltetia.corelib.CoreLibGateWay), which
 * cannot be had here. The project only calls init; the stand-in core library (its Log) needs no
 * setting up, and nothing reads the flag, so init keeps nothing.
 */
package com.weltetia.corelib;

/**
 * 核心库入口。
 */
public class CoreLibGateWay {

    public static void init(boolean flag) {
    }
}
