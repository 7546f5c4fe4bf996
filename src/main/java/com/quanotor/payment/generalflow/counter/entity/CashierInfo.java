/*
 * Serializable page data whose plain getters return the public fields unchanged. The holder
 * identity block reuses CardDisplayOptions, the same type BankCardInfo2 carries, and url is a
 * nested UrlInfo object.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 服务端下发的"使用其他银行卡"页面信息。
 */
public class CashierInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public CardDisplayOptions certInfo;
    public String title;
    public String commonTip;
    public String protocolName;
    public String protocolUrl;
    public UrlInfo url;
    /**
     * 短信发送类型
     */
    public String sendMsgType;

    public CardDisplayOptions getCertInfo() {
        return certInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getCommonTip() {
        return commonTip;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public UrlInfo getUrl() {
        return url;
    }

    public String getSendMsgType() {
        return sendMsgType;
    }
}
