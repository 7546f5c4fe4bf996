/*
 * Converts between objects and JSON through one shared Gson instance. Null or empty input and
 * parse failures give null results instead of exceptions.
 */
package com.quanotor.payment.generalflow.util;

import com.google.gson.Gson;

/**
 * JSON与对象互转（Gson）。解析出错时返回null。
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 按给定类型把对象转成JSON（Object.class按对象自身的类型）；对象为null时返回null
     */
    public static String objectToJson(Object object, Class<?> type) {
        return object == null ? null : gson.toJson(object, type);
    }

    /**
     * 把JSON解析为给定类型；JSON为空或格式错误时返回null
     */
    public static <T> T jsonToObject(String json, Class<T> type) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // The failure is logged under the exception tag and swallowed, so a null return cannot
            // tell malformed JSON from a JSON null.
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "jsonToObject:" + e.getMessage());
            return null;
        }
    }
}
