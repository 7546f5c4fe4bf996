/*
 * Serializable bundle of the selected channel, its optional extra info, its card and the business
 * type. PayState.isCardPay treats the order as a card payment exactly when bankCardInfo is
 * non-null.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 用户选中的支付方式及其支付所需的数据。
 */
public class PayChannelData implements Serializable {

    private static final long serialVersionUID = 1L;

    public PayChannelInfo payChannel;
    /**
     * 优惠等额外信息，可为空
     */
    public ExtraInfo extraInfo;
    /**
     * 该支付方式对应的银行卡
     */
    public BankCardInfo2 bankCardInfo;
    /**
     * 业务类型，随支付参数发送
     */
    public String businessType;

    public PayChannelInfo getPayChannel() {
        return payChannel;
    }

    public boolean hasExtraInfo() {
        return extraInfo != null;
    }

    public void setBusinessTypeToPayParam(String businessType) {
        this.businessType = businessType;
    }
}
