/*
 * Links the add-card fragment to its helper. The constructor keeps the helper and registers itself
 * on the view, and getTitle forwards to the helper.
 */
package com.quanotor.payment.generalflow.counter.ui.addbankcard;

import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 添加银行卡页的 Presenter。
 */
public class AddBankCardPresenter {

    private final AddBankCardHelper helper;

    public AddBankCardPresenter(AddBankCardFragment view, PayFlowManager payFlowManager, AddBankCardHelper helper) {
        this.helper = helper;
        view.setPresenter(this);
    }

    /**
     * 页面标题
     */
    public String getTitle() {
        return helper.getTitle();
    }
}
