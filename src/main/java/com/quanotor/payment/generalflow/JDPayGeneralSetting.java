/*
 * Stores the application context and builds the shared request data, optionally recording
 * caller-supplied bury info afterward.
 */
package com.quanotor.payment.generalflow;

import android.content.Context;

import com.quanotor.payment.generalflow.core.CoreConfig;

/**
 * SDK 初始化。
 */
public class JDPayGeneralSetting {

    /**
     * 记下应用 Context 并初始化公共配置
     */
    public static void init(Context context) {
        // The context must be set first because CoreConfig.init reads it for the SDK version and
        // package name.
        CoreConfig.appContext = context.getApplicationContext();
        CoreConfig.init();
    }

    /**
     * 同 init，并使用调用方给出的埋点信息
     */
    public static void initWithBuryInfo(Context context, String buryInfo) {
        init(context);
        CoreConfig.buryInfo = buryInfo;
    }
}
