/*
 * Runs an SMS-code auth page as the NotReceiveSmsContract presenter. The constructor registers it
 * with the view, and execute builds the view and fills it from counterData. Click handlers then
 * start resend or pay-auth steps through payService.payApi. onCheckCodeClick and onSureClick
 * record a pending action and then either reset the signed data or call the next step directly. A
 * later submit reads that action, runs sendReSmsPay or handleAuthDesc, and clears it. Network
 * callbacks store their sign result in signResult, which the subclasses also read and write.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanotor.payment.generalflow.core.ui.BaseCallback;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.entity.ExtraInfo;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.entity.PayChannelInfo;
import com.quanotor.payment.generalflow.counter.protocol.PayRequest;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;

import java.io.Serializable;

/**
 * Subclasses override execute, onCheckCodeClick and onSureClick, and reuse these fields and
 * showControlInfo.
 */
public class BaseAuthPresenter implements NotReceiveSmsContract.SmsPresenter {


    protected final NotReceiveSmsContract.SmsView view;
    /**
     * Gives access to payApi, repeatInfo and payStatus; onCheckCodeClick and onDialogCancelClick
     * write payStatus.
     */
    protected PayFlowManager payService;
    /**
     * Source of all page data; onCannotReceiveClick also writes the rebind card type back into it.
     */
    protected PayFlowState counterData;
    /**
     * Set only by loadCounterData, so attachPayInfo sees null here until execute has run.
     */
    protected PayChannelInfo payChannelInfo;
    protected PayChannelData payInfo;
    /**
     * Records which request the next submit call answers: "JDPAY_REPEAT_SEND_SMS" or
     * "JDPAY_COMMON_PAY". Null means none, and submit clears it after one use.
     */
    protected String pendingAction = null;
    /**
     * Holds the last non-empty sign result from a code request; an empty or failed result keeps
     * the previous value.
     */
    protected String signResult = null;
    /**
     * Emptied by resetTdSigned.
     */
    protected String signedData = "";

    public BaseAuthPresenter(@NonNull NotReceiveSmsContract.SmsView view, @NonNull PayFlowManager payService, @NonNull PayFlowState counterData) {
        this.view = view;
        this.payService = payService;
        this.counterData = counterData;
        this.view.setPresenter(this);
    }

    /**
     * Does nothing once the host activity is gone. A card pay with pay enabled takes the dialog
     * path, and every other case takes the toast path.
     */
    private void handleAuthDesc(String authDesc) {
        if (view.getHostActivity() != null) {
            if (counterData.isCardPay() && payService.isPayEnabled()) {
                showAuthDescDialog(authDesc);
            } else {
                showAuthDescToast(authDesc);
            }
        }
    }

    private void showAuthDescDialog(String authDesc) {

    }

    private void showAuthDescToast(String authDesc) {

    }

    /**
     * 加载支付方式更新界面
     */
    private void loadCounterData() {
        // Cached in fields because attachPayInfo reads these fields, not counterData.
        payChannelInfo = counterData.getPayWayInfo();
        payInfo = counterData.getOrderInfo();
        showCommonTip();
        showCardTip();
        showOrderInfo();
        // Runs after showOrderInfo, so this title replaces any title set there from shouldPay.
        view.setTitle(counterData.getPayTitle());
        // Clears an action left from an earlier load, so a late submit starts no resend or
        // auth step.
        pendingAction = null;
        view.hideLoading();
    }


    /**
     * Does nothing when getPaymentInfo is null. Most fields show only in SMS mode and only when
     * their value is non-empty.
     */
    private void showOrderInfo() {
        if (counterData.getPaymentInfo() != null) {

            if (isSmsEnabled() && !StringUtil.isEmpty(counterData.getPaymentInfo().getAmount())) {
                view.setAmountText(counterData.getPaymentInfo().getAmount());
            }

            // When both amount and page desc are non-empty, this second call runs last, so the
            // amount text ends up showing the page desc.
            if (isSmsEnabled() && !StringUtil.isEmpty(counterData.getPaymentInfo().getPageDesc())) {
                view.setAmountText(counterData.getPaymentInfo().getPageDesc());
            }
            if (isSmsEnabled() && !StringUtil.isEmpty(counterData.getPaymentInfo().getOrderPayDesc())) {
                view.setSubtitle(counterData.getPaymentInfo().getOrderPayDesc());
                view.showOrderPay();
            }
            if (isSmsEnabled() && !StringUtil.isEmpty(counterData.getPaymentInfo().getShouldPay())) {
                view.setTitle(counterData.getPaymentInfo().getShouldPay());
            }

            if (isSmsEnabled()) {
                // The amount label shows in SMS mode even when no amount text was set.
                view.showPayAmountLabel();
            }

            if (isSmsEnabled() && !StringUtil.isEmpty(counterData.getPaymentInfo().getDiscountDesc())) {
                view.setHintText(counterData.getPaymentInfo().getDiscountDesc());
            }

            // Unlike the fields above, the page title does not depend on the SMS flag.
            if (!StringUtil.isEmpty(counterData.getPaymentInfo().getTitle())) {
                view.setPageTitle(counterData.getPaymentInfo().getTitle());
            }
        }
    }

    private void showCommonTip() {
        // Needs a non-null payment info and a non-empty tip; otherwise the view keeps whatever tip
        // it had.
        if (counterData.getPaymentInfo() != null && !TextUtils.isEmpty(counterData.getPaymentInfo().getCommonTip())) {
            view.setCommonTip(counterData.getPaymentInfo().getCommonTip());
        }
    }

    private void showCardTip() {
        if (!TextUtils.isEmpty(counterData.getPayBottomDesc())) {
            view.setPayBottomDesc(counterData.getPayBottomDesc());
        }
    }

    /**
     * 加上支付方式及优惠信息
     */
    public PayRequest attachPayInfo(PayRequest payRequest) {
        // The channel is set even when it is null, so the request carries the current value either
        // way.
        payRequest.setPayChannelInfo(payChannelInfo);
        if (payChannelInfo != null) {
            // Coupon info is added only when a channel exists and the order has extra info. A
            // channel for which isBaiTiaoChannel is true takes it as coupon extra info, and any
            // other channel takes it as common coupon extra info.
            if (payInfo.hasExtraInfo()) {
                ExtraInfo extraInfo = payInfo.extraInfo;
                if (payChannelInfo.isBaiTiaoChannel()) {
                    payRequest.setCouponExtraInfo(extraInfo);
                } else {
                    payRequest.setCommonCouponExtraInfo(extraInfo);
                }
            }
        }

        return payRequest;
    }

    @Override
    public void execute() {
        // The views follow the SMS flag (full or half layout) and are set up before the data loads.
        view.initView(isSmsEnabled());
        loadCounterData();
        // Attached after loadCounterData, so handlers that read payChannelInfo see the loaded
        // value.
        view.setClickListeners();
    }

    @Override
    public void showCheckError(final ControlInfo controlInfo, final CheckErrorInfo checkErrorInfo) {
        // Passes the button action to controlInfo with the fragment, payService and the current
        // order info.
        controlInfo.onButtonClick(view.getFragment(), checkErrorInfo, payService, counterData.getOrderInfo());
    }

    @Override
    public void submit(String message) {
        // Routes the message by the action that onCheckCodeClick or onSureClick set, then clears it
        // so the message is handled only once.
        if ("JDPAY_REPEAT_SEND_SMS".equals(pendingAction)) {
            sendReSmsPay(message);
        }
        if ("JDPAY_COMMON_PAY".equals(pendingAction)) {
            handleAuthDesc(message);
        }

        // A submit with no pending action runs neither branch and only clears the action.
        pendingAction = null;
    }

    protected void showControlInfo(String msg, Object result) {
        // A ControlInfo with a non-empty control list becomes a control dialog. Any other result,
        // including null, falls back to a toast of msg.
        if (result != null && result instanceof ControlInfo && !CollectionUtil.isEmpty(((ControlInfo) result).controlList)) {
            final ControlInfo controlInfo = (ControlInfo) result;
            // A page that has left while the request was out shows no dialog.
            if (view.getHostActivity() != null) {
                view.showControl(msg, controlInfo);
            }
        } else {
            ToastUtil.makeText(msg).show();
        }
    }


    @Override
    public void onCheckCodeClick() {
        // The view is reset before the host check, so it resets even when the method then returns
        // early.
        view.resetView();
        if (view.getHostActivity() == null) return;
        // Card pay resends the active code with the stored repeat param. Other ways mark a resend
        // as pending and then either go through the sign reset or send at once.
        if (counterData.isCardPay()) {
            payService.payApi.repeatActiveCode(view.getHostActivity(), "", payService.repeatInfo.repeatParam, new BaseCallback() {

                @Override
                public void onFailure(int code, String message, String detail) {
                    // A resend failure marks the whole pay as failed and stops the countdown.
                    payService.payStatus = "JDP_PAY_FAIL";
                    ToastUtil.makeText(message).show();
                    view.stopCountdown();
                }

                @Override
                public void onInterimResult(Object data, Serializable message) {
                }

                @Override
                public void onError(String message, String errorCode, Object result) {
                    ToastUtil.makeText(message).show();
                    view.stopCountdown();
                }

                @Override
                public boolean checkNetwork() {
                    if (!view.getHostActivity().checkNetWork()) {
                        return false;
                    }
                    // Loading shows only after the network check passes.
                    view.showLoading();
                    return true;
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(Object data, Serializable tag) {
                    // The data is cast to AuthResult, and an empty sign result keeps the previous
                    // one.
                    if (data != null && !TextUtils.isEmpty(((AuthResult) data).signResult)) {
                        signResult = ((AuthResult) data).signResult;
                    }
                }
            });
        } else {
            pendingAction = "JDPAY_REPEAT_SEND_SMS";

            // With no channel nothing is sent, yet the action stays pending until the next submit
            // or load.
            if (payChannelInfo != null) {
                if (payChannelInfo.needTdSigned) {
                    resetTdSigned("TDSDK_TYPE_NOTHING_PAYWAY");
                } else {
                    // A channel that needs no signing sends at once with empty signed data.
                    sendReSmsPay("");
                }
            }

        }
    }

    /**
     * Synchronized on the presenter; it empties signedData and blanks the target description.
     */
    protected synchronized void resetTdSigned(String tdSignedType) {
        signedData = "";
        view.hideTargetDesc();
        view.showTargetDesc("");

    }

    @Override
    public void onSureClick() {
        // The countdown needs SMS off and valid input, and it starts even if payApi is missing
        // below.
        if (!counterData.isNeedSms() && view.isInputValid()) {
            view.startCountdown();
        }
        if (payService.payApi == null) return;
        // Set before the sign or auth step, so the later submit goes to handleAuthDesc.
        pendingAction = "JDPAY_COMMON_PAY";

        // Without a channel no step runs, but the action still stays pending.
        if (payChannelInfo != null) {
            if (payChannelInfo.needTdSigned) {
                resetTdSigned("TDSDK_TYPE_NOTHING_PAYWAY");
            } else {
                handleAuthDesc("");
            }
        }
    }


    /**
     * 短信没收到请点击重新发送
     */
    protected void sendReSmsPay(String tdSignedData) {
        // Setup order: signed data first, then order params copied from the order info, then
        // channel and coupon info through attachPayInfo, and last the pay param as order info.
        PayRequest payRequest = new PayRequest();
        payRequest.setTdSignedData(tdSignedData);
        payRequest.clonePayParamByPayInfoNecessary(counterData.getOrderInfo());
        payRequest = attachPayInfo(payRequest);
        payRequest.setOrderInfo(counterData.getPayParam());

        if (payService == null || view.getHostActivity() == null)
            return;

        payService.payApi.reSendSmsPay(view.getHostActivity(), payRequest, new BaseCallback() {

            @Override
            public void onInterimResult(Object data, Serializable message) {
            }

            @Override
            public boolean checkNetwork() {
                // Rechecks the host activity, since this callback may run after the page has left;
                // allowSend runs only when the network check passes.
                if (view.getHostActivity() == null || !view.getHostActivity().checkNetWork()) {
                    return false;
                } else {
                    view.allowSend();
                }
                return true;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data, Serializable tag) {
                if (data != null && !TextUtils.isEmpty(((AuthResult) data).signResult)) {
                    signResult = ((AuthResult) data).signResult;
                }
            }
        });
    }

    @Override
    public void onCannotReceiveClick() {
        if (view.getHostActivity() == null)
            return;
        // The rebind card type is taken again from the result data before the dialog gets
        // counterData.
        counterData.setReBindCardType(counterData.getResultData().getReBindCardType());

        final NotReceiveSmsDialog notReceiveSmsDialog = new NotReceiveSmsDialog(view.getHostActivity());
        notReceiveSmsDialog.setPayFlowState(counterData);
        notReceiveSmsDialog.show();
        notReceiveSmsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (view.getHostActivity() == null)
                    return;
                // For auto pay, dismissing the dialog removes this fragment and pops the back
                // stack at once; for other ways the page stays.
                if (counterData.isAutoPay()) {
                    view.getHostActivity().getSupportFragmentManager().beginTransaction().remove(view.getFragment()).commit();
                    view.getHostActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });
    }

    @Override
    public boolean isSmsEnabled() {
        // SMS mode follows counterData.isNeedSms alone.
        return counterData.isNeedSms();
    }

    @Override
    public void onDialogCancelClick() {
        if (view.getHostActivity() != null) {
            // The pay is marked cancelled before the activity finishes; the host must be a
            // GeneralFlowActivity for the cast.
            payService.payStatus = "JDP_PAY_CANCEL";
            ((GeneralFlowActivity) view.getHostActivity()).finishWithResult(null, null);
        }
    }

}
