package com.quanotor.payment.generalflow.counter.ui.paychannel;

import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.util.StringUtil;

/**
 * 支付前的检查，通过后记下要支付的支付方式。
 */
public class PayCheckHelper {

    private PayChannelData payChannelData;

    /**
     * A pay can start only with an order to pay and a chosen pay way that has an id.
     */
    public boolean check(PayFlowManager payFlowManager, PayChannelData selectedPayChannel) {
        if (payFlowManager == null || payFlowManager.getOrderPayParam() == null
                || selectedPayChannel == null || selectedPayChannel.getPayChannel() == null
                || StringUtil.isEmpty(selectedPayChannel.getPayChannel().id)) {
            return false;
        }
        payChannelData = selectedPayChannel;
        return true;
    }

    /**
     * 检查通过的支付方式
     */
    public PayChannelData getPayChannelData() {
        return payChannelData;
    }
}
