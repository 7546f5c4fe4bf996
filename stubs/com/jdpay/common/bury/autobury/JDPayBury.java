/*
 * Stand-in for the outside tracking (bury) library (com.jdpay.common.bury.autobury.JDPayBury),
 * which cannot be had here. It sends nothing: it keeps the setup and the events it is given so
 * that they can be read back (for example by tests).
 */
package com.jdpay.common.bury.autobury;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 埋点：记录收到的事件。
 */
public class JDPayBury {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private static String appSource;
    private static String version;
    private static String buryInfo;

    /**
     * 用应用来源和版本初始化埋点
     */
    public static void initBury(Context context, String appSource, String version) {
        JDPayBury.appSource = appSource;
        JDPayBury.version = version;
        JDPayBury.buryInfo = null;
    }

    /**
     * 用调用方给出的埋点信息初始化
     */
    public static void initBuryInfo(Context context, String buryInfo) {
        JDPayBury.buryInfo = buryInfo;
        JDPayBury.appSource = null;
        JDPayBury.version = null;
    }

    public static void onEvent(String event) {
        events.add(event);
    }

    /**
     * 已记录的事件（按发生顺序的副本）
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    public static void clearEvents() {
        events.clear();
    }

    public static String getAppSource() {
        return appSource;
    }

    public static String getVersion() {
        return version;
    }

    public static String getBuryInfo() {
        return buryInfo;
    }
}
