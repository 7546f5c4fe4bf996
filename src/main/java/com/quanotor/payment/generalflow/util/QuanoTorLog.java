/*
 * Thin wrappers over android.util.Log, with fixed tags for general, exception and integrator
 * output.
 */
package com.quanotor.payment.generalflow.util;

import android.util.Log;

/**
 * 收银台日志，经android.util.Log输出。
 */
public class QuanoTorLog {

    /**
     * 通用日志标签
     */
    public static final String TAG = "JDPayGeneral";
    /**
     * 异常日志标签
     */
    public static final String JDPAY_EXCEPTION = "JDPayException";
    /**
     * 接入方（Demo）日志标签
     */
    public static final String SDDTAG = "JDPaySDD";

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
