/*
 * Serializable carrier for one entry's parameters. Each constructor fills one of the two fields
 * and leaves the other null, and the flow tells the entries apart by which getter returns a
 * non-null value.
 */
package com.quanotor.payment.generalflow.counter;

import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;

import java.io.Serializable;

/**
 * 调用方的入口参数，随 Intent 传给 GeneralFlowActivity。每个入口只填它自己的参数。
 */
public class CounterProcessor implements Serializable {

    private static final long serialVersionUID = 1L;

    private CPQueryUserInfoParam mQueryUserInfoParam;
    private JDPQueryPaymentOrderParam queryPaymentOrderInfoParam;

    /**
     * 实名认证入口
     */
    public CounterProcessor(CPQueryUserInfoParam queryUserInfoParam) {
        this.mQueryUserInfoParam = queryUserInfoParam;
    }

    /**
     * 支付优先顺序入口
     */
    public CounterProcessor(JDPQueryPaymentOrderParam queryPaymentOrderParam) {
        this.queryPaymentOrderInfoParam = queryPaymentOrderParam;
    }

    /**
     * Non-null only for an instance built by the certification constructor;
     * ControlInfo.onButtonClick uses this to choose the real-name fail result.
     */
    public CPQueryUserInfoParam getQueryUserInfoParam() {
        return mQueryUserInfoParam;
    }

    public JDPQueryPaymentOrderParam getQueryPaymentOrderInfoParam() {
        return queryPaymentOrderInfoParam;
    }

    /**
     * 收银台下单参数；两个入口都不带，为 null
     */
    public CPOrderPayParam getCPOrderPayParam() {
        return null;
    }
}
