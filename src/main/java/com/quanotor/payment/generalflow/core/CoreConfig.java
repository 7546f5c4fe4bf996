/*
 * Static state shared by the whole SDK: the application context, the current page, bury info, and
 * the common request JSON that init builds. init fills that JSON from device properties and, when
 * available, the context. The fields are plain statics with no locking, so each holds whatever was
 * assigned last.
 */
package com.quanotor.payment.generalflow.core;

import android.content.Context;
import android.os.Build;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK全局配置。
 */
public class CoreConfig {

    /**
     * 敏感字段（bizData、身份信息）加解密密钥
     */
    public static String key = "GU/lQAsAme";

    /**
     * 接入方给出的埋点信息，为空时按应用资源初始化埋点
     */
    public static String buryInfo;

    /**
     * 每个请求携带的公共数据（JSON），由init生成
     */
    public static String commonData;

    /**
     * 当前显示的收银台页面
     */
    public static CPActivity currentActivity;

    public static Context appContext;

    /**
     * 生成请求公共数据：系统、系统版本、机型、SDK版本和应用包名
     */
    public static void init() {
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("osPlatform", "android");
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("deviceType", Build.MODEL);
        // Without a context the SDK version and package name are left out, so init must run after
        // appContext is set to produce the full map.
        if (appContext != null) {
            data.put("sdkVersion", appContext.getString(R.string.general_version_internal));
            data.put("appPackage", appContext.getPackageName());
        }
        commonData = JsonUtil.objectToJson(data, Map.class);
    }
}
