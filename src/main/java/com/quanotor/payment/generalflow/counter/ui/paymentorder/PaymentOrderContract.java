/*
 * Defines the pay-order screen. The presenter starts the page, marks a clicked pay way as the
 * first choice and saves the order; the view shows the list together with the index of the first
 * choice.
 */
package com.quanotor.payment.generalflow.counter.ui.paymentorder;

import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.PaymentOrderResult;

import java.util.List;

/**
 * 支付顺序页面的view和presenter
 */
public interface PaymentOrderContract {

    interface PaymentOrderView {
        void setPresenter(Presenter presenter);

        CPActivity getCPActivity();

        /**
         * 按服务端顺序展示支付方式，并标出选为优先的一个
         */
        void showPayWays(List<PaymentOrderResult.PayWayInfo> payWayList, int firstPosition);
    }

    interface Presenter {
        void start();

        /**
         * 点击的支付方式设为优先
         */
        void onPayWayClick(int position);

        /**
         * 保存新的顺序
         */
        void onConfirmClick();
    }
}
