/*
 * A serializable request for the pay-way query: a public appSource, plus mode, session key and
 * common data set through setters. Mode and session key also have getters, so the entry values can
 * be read back from the same object.
 */
package com.quanotor.payment.generalflow.counter.protocol;

import java.io.Serializable;

/**
 * 支付优先顺序入口参数，也是查询支付方式的请求。
 */
public class JDPQueryPaymentOrderParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appSource;
    private String mode;
    private String sessionKey;
    /**
     * 公共数据，取自 CoreConfig.commonData
     */
    private String data;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getMode() {
        return mode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setData(String data) {
        this.data = data;
    }
}
