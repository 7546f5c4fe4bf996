package com.quanotor.payment.generalflow.counter.ui.addbankcard;

import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 添加银行卡页的 Presenter。
 */
public class AddBankCardPresenter {

    private final AddBankCardFragment view;
    private final AddBankCardHelper helper;

    public AddBankCardPresenter(AddBankCardFragment view, PayFlowManager payFlowManager, AddBankCardHelper helper) {
        this.view = view;
        this.helper = helper;
        this.view.setPresenter(this);
    }

    /**
     * 页面标题
     */
    public String getTitle() {
        return helper.getTitle();
    }
}
