/*
 * Holds one server reply as plain public fields. Success means the code equals the string "0", and
 * the loosely typed business payload can be read back as a concrete class.
 */
package com.quanotor.payment.generalflow.net.response;

import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.util.JsonUtil;

import java.io.Serializable;

/**
 * 服务端统一应答：code为"0"表示成功，resultData为业务数据，出错时可带controlInfo。
 */
public class JdpayResponse implements Serializable {

    public static final String SUCCESS = "0";

    public String code;
    public String message;
    public Object resultData;
    public ControlInfo controlInfo;

    public Object getResultData() {
        return resultData;
    }

    /**
     * 业务数据转为给定类型，没有或无法转换时为null
     */
    public <T> T getResultData(Class<T> type) {
        // Serializes the payload to JSON and parses it back, so a payload of any runtime shape is
        // rebuilt as the requested class; a null payload gives null JSON, which jsonToObject turns
        // into null.
        return JsonUtil.jsonToObject(JsonUtil.objectToJson(resultData, Object.class), type);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
