/*
 * Holds the order and tip texts for the SMS and auth result pages as public string fields. Each
 * getter returns its field unchanged, so a null field reaches the page as null.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 短信页、认证结果页展示的订单与提示信息。
 */
public class PaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String amount;
    public String pageDesc;
    public String orderPayDesc;
    public String shouldPay;
    public String discountDesc;
    public String title;
    public String commonTip;
    /**
     * 认证完成后展示的说明；为空时认证直接结束
     */
    public String authDesc;

    /**
     * No getter supplies a default, so every caller has to handle null itself.
     */
    public String getAmount() {
        return amount;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public String getOrderPayDesc() {
        return orderPayDesc;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getTitle() {
        return title;
    }

    public String getCommonTip() {
        return commonTip;
    }

    public String getAuthDesc() {
        return authDesc;
    }
}
