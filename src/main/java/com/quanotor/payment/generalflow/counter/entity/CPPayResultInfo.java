/*
 * Flat Serializable result holding status strings for the pay, real-name, payment-order and query
 * outcomes, plus the list of pay channels and extra return data.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 返回给调用方的结果，以JSON形式放入结果Intent。
 */
public class CPPayResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String payStatus;
    public String errorCode;
    public String extraMsg;
    public String realNameStatus;
    public String authName;
    public String paymentOrderStatus;
    public String payType;
    public String queryStatus;
    public List<PayChannelInfo> payWayInfoList;
    public ReturnExtraData extraData;
}
