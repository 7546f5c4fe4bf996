/*
 * A serializable pay request assembled piece by piece. It holds a device-signed payload, the
 * business type taken from the chosen PayChannelData, the channel itself, two separate coupon
 * ExtraInfo slots and the order params. Every field is private, with a setter and no getter, and
 * the coupon setters do not depend on each other.
 */
package com.quanotor.payment.generalflow.counter.protocol;

import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;
import com.quanotor.payment.generalflow.counter.entity.ExtraInfo;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.entity.PayChannelInfo;

import java.io.Serializable;

/**
 * 支付请求（如重发支付短信）：订单参数、支付方式及优惠信息。
 */
public class PayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tdSignedData;
    private String businessType;
    private PayChannelInfo payChannelInfo;
    private ExtraInfo couponExtraInfo;
    private ExtraInfo commonCouponExtraInfo;
    private CPOrderPayParam orderInfo;

    public void setTdSignedData(String tdSignedData) {
        this.tdSignedData = tdSignedData;
    }

    /**
     * Takes from the chosen pay way only the pay param it carries (the business type); the
     * channel and coupon info are attached separately.
     */
    public void clonePayParamByPayInfoNecessary(PayChannelData payChannelData) {
        // A null argument leaves businessType as it was: null, unless an earlier call set it,
        // because nothing else in the class writes it.
        if (payChannelData != null) {
            this.businessType = payChannelData.businessType;
        }
    }

    public void setPayChannelInfo(PayChannelInfo payChannelInfo) {
        // Stored by reference, so later changes to the same PayChannelInfo object appear in this
        // request.
        this.payChannelInfo = payChannelInfo;
    }

    public void setCouponExtraInfo(ExtraInfo couponExtraInfo) {
        this.couponExtraInfo = couponExtraInfo;
    }

    public void setCommonCouponExtraInfo(ExtraInfo commonCouponExtraInfo) {
        this.commonCouponExtraInfo = commonCouponExtraInfo;
    }

    public void setOrderInfo(CPOrderPayParam orderInfo) {
        this.orderInfo = orderInfo;
    }
}
