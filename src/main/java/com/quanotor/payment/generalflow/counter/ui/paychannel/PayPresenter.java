/*
 * Connects the confirm-pay page to the flow. The constructor registers itself with the view, and
 * start copies the checked pay way's id into PayFlowManager.payChannelId.
 */
package com.quanotor.payment.generalflow.counter.ui.paychannel;

import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 确认支付页的 Presenter：把检查通过的支付方式记入流程数据。
 */
public class PayPresenter {

    private final PayFlowManager payFlowManager;
    private final PayCheckHelper payCheckHelper;

    public PayPresenter(PayFragment view, PayFlowManager payFlowManager, PayCheckHelper payCheckHelper) {
        this.payFlowManager = payFlowManager;
        this.payCheckHelper = payCheckHelper;
        view.setPresenter(this);
    }

    /**
     * 页面显示时记下当前支付方式
     */
    public void start() {
        // Requires PayCheckHelper.check to have passed first; until then getPayChannelData returns
        // null.
        payFlowManager.payChannelId = payCheckHelper.getPayChannelData().getPayChannel().id;
    }
}
