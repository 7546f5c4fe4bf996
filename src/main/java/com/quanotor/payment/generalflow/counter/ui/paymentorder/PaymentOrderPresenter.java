/*
 * Drives the pay-way ordering page. It renders the model's list with the current choice, records
 * taps into the model, and on confirm posts the reordered ids to the savePayWayOrder endpoint. The
 * save reuses the query request's session key, mode and app source, so the model must carry the
 * query parameters that loaded the page. Either outcome ends the activity: success finishes it as
 * a payment success, and any error finishes it as a payment failure after an optional toast.
 */
package com.quanotor.payment.generalflow.counter.ui.paymentorder;

import android.support.annotation.NonNull;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;
import com.quanotor.payment.generalflow.counter.protocol.JDPSavePaymentOrderParam;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;

/**
 * 支付顺序页面：展示用户的支付方式，保存用户选为优先的支付方式
 */
public class PaymentOrderPresenter implements PaymentOrderContract.Presenter {
    private final PaymentOrderContract.PaymentOrderView view;
    private final PaymentOrderModel paymentOrderModel;

    public PaymentOrderPresenter(@NonNull PaymentOrderContract.PaymentOrderView view, @NonNull PaymentOrderModel paymentOrderModel) {
        this.view = view;
        this.paymentOrderModel = paymentOrderModel;
        // Registers itself with the view so the view's clicks reach this instance. Constructing
        // the presenter is enough to wire the pair.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showPayWays(paymentOrderModel.getPayWayList(), paymentOrderModel.getFirstPosition());
    }

    @Override
    public void onPayWayClick(int position) {
        // No range check is made here. The position comes from the view's rows and is later used
        // as a list index by getOrderedPayWayIds.
        paymentOrderModel.setFirstPosition(position);
        view.showPayWays(paymentOrderModel.getPayWayList(), paymentOrderModel.getFirstPosition());
    }

    /**
     * 上送新的顺序（全部支付方式id，优先的排第一），成功后以支付顺序设置成功结束，失败提示后结束
     */
    @Override
    public void onConfirmClick() {
        final CPActivity activity = view.getCPActivity();
        // A detached view yields no activity, so the tap is ignored and no request is sent.
        if (activity == null) {
            return;
        }
        JDPQueryPaymentOrderParam queryParam = paymentOrderModel.getQueryParam();
        JDPSavePaymentOrderParam saveParam = new JDPSavePaymentOrderParam();
        saveParam.setSessionKey(queryParam.getSessionKey());
        saveParam.setMode(queryParam.getMode());
        saveParam.appSource = queryParam.appSource;
        saveParam.setPayWayIdList(paymentOrderModel.getOrderedPayWayIds());
        saveParam.setData(CoreConfig.commonData);

        HttpRequest request = new HttpRequest();
        String jsonParam = JsonUtil.objectToJson(saveParam, JDPSavePaymentOrderParam.class);
        request.post(activity, UrlConfig.payWayUrl("savePayWayOrder"), jsonParam, new RequestCallback() {
            @Override
            public void onStart() {
                // Shows the progress indicator. HttpRequest calls onFinish after every outcome, so
                // onFinish always dismisses it.
                activity.showCustomNetProgress(null);
            }

            @Override
            public void onResponse(JdpayResponse response) {
                ((GeneralFlowActivity) activity).finishPaymentSuccess(null);
            }

            @Override
            public void onControlError(String message, ControlInfo controlInfo) {
                // The control info is not acted on here. Only the message is used, and the flow
                // ends as a failure like any other error.
                saveFailed(activity, message);
            }

            @Override
            public void onError(String code, String message) {
                // Covers server errors and local failures alike. Network or parse failures carry
                // HttpRequest's fixed messages, so a toast is normally shown before finishing.
                saveFailed(activity, message);
            }

            @Override
            public void onFinish() {
                activity.dismissCustomProgress();
            }
        });
    }

    private void saveFailed(CPActivity activity, String message) {
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.makeText(message).show();
        }
        ((GeneralFlowActivity) activity).finishPaymentFail(null);
    }
}
