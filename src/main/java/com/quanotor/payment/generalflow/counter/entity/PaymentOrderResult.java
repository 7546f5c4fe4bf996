/*
 * Result of the pay-way query: a serializable list of PayWayInfo entries in the server's order,
 * each with an id, a display name and a description.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * getPayWays的返回结果：用户的支付方式，按服务端的顺序排列
 */
public class PaymentOrderResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支付方式列表，第一个为优先使用的支付方式
     */
    public List<PayWayInfo> payWayList;

    /**
     * 一个支付方式
     */
    public static class PayWayInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        // 支付方式id，保存顺序时上送
        public String id;
        // 支付方式名称
        public String name;
        // 支付方式描述，如卡号尾号
        public String desc;
    }
}
