/*
 * Abstract flow state. Subclasses store the selected pay channel and order parameters, while this
 * class keeps the finished flag and derives the card and SMS checks from the stored channel.
 */
package com.quanotor.payment.generalflow;

import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;

/**
 * 一次支付/认证流程的状态：订单（选中的支付方式）、下单参数和流程是否已结束。
 */
public abstract class PayState {

    private boolean finished = false;

    public abstract void setOrderInfo(PayChannelData orderInfo);

    public abstract PayChannelData getOrderInfo();

    public abstract CPOrderPayParam getPayParam();

    public abstract void setPayParam(CPOrderPayParam payParam);

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 是否用银行卡支付：选中的支付方式带有银行卡
     */
    public boolean isCardPay() {
        return getOrderInfo() != null && getOrderInfo().bankCardInfo != null;
    }

    /**
     * Whether the step needs an SMS code: a card pay does, and so does an auth with no pay order
     * (the real-name SMS step); other pay ways do not.
     */
    public boolean isNeedSms() {
        // Example: no order info gives true; order info with a bankCardInfo gives true; order info
        // without a card gives false.
        return getOrderInfo() == null || isCardPay();
    }
}
