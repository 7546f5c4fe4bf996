/*
 * Request body for saving the pay-way order: session key, mode, a public appSource, the reordered
 * pay-way ids and common data. The list setter stores the reference it is given, so later changes
 * to that list show up in this object.
 */
package com.quanotor.payment.generalflow.counter.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 保存支付方式顺序的请求参数（payWayUrl("savePayWayOrder")）
 */
public class JDPSavePaymentOrderParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionKey;
    private String mode;
    public String appSource;
    /**
     * 支付方式id，按新的顺序排列
     */
    private List<String> payWayIdList;
    /**
     * 公共数据，取自 CoreConfig.commonData
     */
    private String data;

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPayWayIdList(List<String> payWayIdList) {
        this.payWayIdList = payWayIdList;
    }

    public void setData(String data) {
        this.data = data;
    }
}
