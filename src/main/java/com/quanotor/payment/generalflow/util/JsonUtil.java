package com.quanotor.payment.generalflow.util;

import com.google.gson.Gson;

/**
 * JSON与对象互转（Gson）。出错时返回null。
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 按给定类型把对象转成JSON；对象为null时返回null
     */
    public static String objectToJson(Object object, Class<?> type) {
        if (object == null) {
            return null;
        }
        try {
            if (type == null || type == Object.class) {
                return gson.toJson(object);
            }
            return gson.toJson(object, type);
        } catch (Exception e) {
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "objectToJson:" + e.getMessage());
            return null;
        }
    }

    /**
     * 把JSON解析为给定类型；JSON为空或格式错误时返回null
     */
    public static <T> T jsonToObject(String json, Class<T> type) {
        if (StringUtil.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "jsonToObject:" + e.getMessage());
            return null;
        }
    }
}
