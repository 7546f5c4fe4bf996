/*
 * Holds the flow data and the page title. isValid accepts a helper only when its PayFlowManager
 * exists and has order params.
 */
package com.quanotor.payment.generalflow.counter.ui.addbankcard;

import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 添加银行卡页的数据：流程数据与页面标题。
 */
public class AddBankCardHelper {

    private final PayFlowManager payFlowManager;
    private final String title;

    public AddBankCardHelper(PayFlowManager payFlowManager, String title) {
        this.payFlowManager = payFlowManager;
        this.title = title;
    }

    /**
     * A card can be added only for an order to pay.
     */
    public static boolean isValid(AddBankCardHelper helper) {
        // The null check has to come first, because getOrderPayParam is called on payFlowManager.
        return helper.payFlowManager != null && helper.payFlowManager.getOrderPayParam() != null;
    }

    public String getTitle() {
        return title;
    }
}
