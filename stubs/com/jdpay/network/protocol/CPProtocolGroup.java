/*
 * Stand-in for the outside network library's protocol group (com.jdpay.network.protocol.CPProtocolGroup),
 * which cannot be had here. Only the two global switches the project reads and writes.
 */
package com.jdpay.network.protocol;

/**
 * 网络协议全局开关。
 */
public class CPProtocolGroup {

    /**
     * 是否打印网络日志（LogInterceptor读取）
     */
    public static boolean LOG_FLAG = false;

    /**
     * 是否调试环境
     */
    public static boolean ISDEBUG = false;
}
