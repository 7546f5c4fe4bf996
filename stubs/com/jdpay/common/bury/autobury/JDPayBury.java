/*
 * Stand-in for the outside tracking (bury) library (com.jdpay.common.bury.autobury.JDPayBury),
 * which cannot be had here. It sends nothing: it keeps the events it is given, in order, and logs
 * each with the setup it was given.
 */
package com.jdpay.common.bury.autobury;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点：保存并在日志中记录收到的事件。
 */
public class JDPayBury {

    private static String appSource;
    private static String version;
    private static String buryInfo;
    private static final List<String> events = new ArrayList<String>();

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

    public static synchronized void onEvent(String event) {
        events.add(event);
        Log.d("JDPayBury", event + " " + (buryInfo != null ? buryInfo : appSource + "/" + version));
    }

    /**
     * 收到的事件，按先后顺序
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    public static String getBuryInfo() {
        return buryInfo;
    }
}
