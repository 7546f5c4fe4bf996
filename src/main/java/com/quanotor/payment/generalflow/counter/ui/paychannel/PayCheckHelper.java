/*
 * Remembers the pay way that last passed check. check rejects a pay way without an id and
 * otherwise stores it for getPayChannelData.
 */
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
     * The caller has checked the order and the chosen pay way; a pay can start only when the pay
     * way has an id.
     */
    public boolean check(PayFlowManager payFlowManager, PayChannelData selectedPayChannel) {
        // A failed check returns before the assignment, so a pay way stored by an earlier
        // successful check stays in place.
        if (StringUtil.isEmpty(selectedPayChannel.getPayChannel().id)) {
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
