/*
 * Holds the state of the pay-way ordering page: the query parameters, the pay ways in the server's
 * order, and the index the user picked. The presenter writes firstPosition on each tap, and
 * getOrderedPayWayIds combines the list with that index to build the id order sent back to the
 * server.
 */
package com.quanotor.payment.generalflow.counter.ui.paymentorder;

import com.quanotor.payment.generalflow.counter.entity.PaymentOrderResult;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付顺序页面的数据：查询参数、服务端顺序的支付方式和用户选为优先的支付方式
 */
public class PaymentOrderModel {
    private final JDPQueryPaymentOrderParam queryParam;
    /**
     * Never null. A missing server list becomes an empty list, so callers can iterate over it
     * without checks.
     */
    private final List<PaymentOrderResult.PayWayInfo> payWayList;
    /**
     * 用户选为优先的支付方式的位置，默认为服务端排在第一位的
     */
    private int firstPosition = 0;

    public PaymentOrderModel(JDPQueryPaymentOrderParam queryParam, PaymentOrderResult paymentOrderResult) {
        this.queryParam = queryParam;
        if (paymentOrderResult.payWayList != null) {
            this.payWayList = paymentOrderResult.payWayList;
        } else {
            this.payWayList = new ArrayList<>();
        }
    }

    public JDPQueryPaymentOrderParam getQueryParam() {
        return queryParam;
    }

    public List<PaymentOrderResult.PayWayInfo> getPayWayList() {
        return payWayList;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    /**
     * 新的顺序：选中的支付方式排第一，其余保持服务端的顺序
     */
    public List<String> getOrderedPayWayIds() {
        List<String> ids = new ArrayList<>();
        if (payWayList.isEmpty()) {
            return ids;
        }
        // Example: ids a, b, c with firstPosition 2 give c, a, b. firstPosition must lie in
        // 0..size-1, or get throws IndexOutOfBoundsException.
        ids.add(payWayList.get(firstPosition).id);
        for (int i = 0; i < payWayList.size(); i++) {
            if (i != firstPosition) {
                ids.add(payWayList.get(i).id);
            }
        }
        return ids;
    }
}
