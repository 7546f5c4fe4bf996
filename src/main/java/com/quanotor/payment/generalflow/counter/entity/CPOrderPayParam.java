/*
 * Plain Serializable holder of four string fields; CounterProcessor.getCPOrderPayParam always
 * returns null rather than an instance.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 商户下单支付参数。
 */
public class CPOrderPayParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String payParam;
    public String appId;
    public String topChannelId;
    public String type;
}
