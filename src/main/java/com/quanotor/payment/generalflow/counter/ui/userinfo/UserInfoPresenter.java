/*
 * Controls the real-name user info page. start pushes the model's identity, card description and
 * other-card availability to the view. Choosing the bound card opens the SMS page with a
 * BindCardAuthPresenter seeded from the model. Choosing another card opens the card-entry page
 * with the cashier info, auth parameters and encrypted certificate info. On the last page, back
 * asks whether to quit, and quitting finishes the activity as a real-name failure.
 */
package com.quanotor.payment.generalflow.counter.ui.userinfo;

import android.support.annotation.NonNull;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.PaymentInfo;
import com.quanotor.payment.generalflow.counter.ui.auth.BindCardAuthPresenter;
import com.quanotor.payment.generalflow.counter.ui.auth.PayFlowState;
import com.quanotor.payment.generalflow.counter.ui.auth.SmsFragment;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoFragment;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoModel;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoPresenter;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 实名认证用户信息页面：展示用户身份，选择使用已绑定的银行卡或其他银行卡认证
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {
    private final UserInfoContract.UserInfoView view;
    private final PayFlowManager payFlowManager;
    private final UserInfoModel userInfoModel;

    public UserInfoPresenter(@NonNull PayFlowManager payFlowManager, @NonNull UserInfoModel userInfoModel, @NonNull UserInfoContract.UserInfoView view) {
        this.payFlowManager = payFlowManager;
        this.userInfoModel = userInfoModel;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showIdentity(userInfoModel.getFullName(), userInfoModel.getCertNum());
        view.showBindCard(userInfoModel.getBindCardDesc());
        // The other-card entry appears only when the server sent cashier info, because the
        // card-entry model is built from it.
        view.showOtherCard(userInfoModel.getCashierInfo() != null);
    }

    /**
     * 已绑定的银行卡走短信验证页面，由BindCardAuthPresenter请求fastAuth和fastAuthConfirm
     */
    @Override
    public void onBindCardClick() {
        CPActivity activity = view.getCPActivity();
        if (activity == null) {
            return;
        }
        PayFlowState authState = new PayFlowState();
        authState.setRealNameInfo(userInfoModel.getRealNameInfo());
        // authParam may be the query parameter itself (see UserInfoModel.create), so the SMS page
        // then sends the same common parameters as the user info lookup.
        authState.setAuthParam(userInfoModel.getAuthParam());
        // 收不到短信时读取getResultData()，这里还没有认证结果，放一个空的
        authState.setResultData(new AuthResult());
        // 还没有发送过验证码：有提示文字时短信页面重置倒计时，用户可以点击获取验证码
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.commonTip = activity.getString(R.string.general_common_sms_checkcode);
        authState.setPaymentInfo(paymentInfo);

        SmsFragment smsFragment = SmsFragment.newInstance();
        new BindCardAuthPresenter(smsFragment, payFlowManager, authState);
        activity.startFragment(smsFragment);
    }

    /**
     * 其他银行卡先填写卡信息，卡信息随用户身份一起上送
     */
    @Override
    public void onOtherCardClick() {
        CPActivity activity = view.getCPActivity();
        if (activity == null) {
            return;
        }
        CardInfoModel cardInfoModel = new CardInfoModel(userInfoModel.getCashierInfo());
        cardInfoModel.setAuthParam(userInfoModel.getAuthParam());
        // Passes the still-encrypted certInfo, not the decrypted name or the masked display number
        // this model holds.
        cardInfoModel.setSelectedCertInfo(userInfoModel.getCertInfo());

        CardInfoFragment cardInfoFragment = CardInfoFragment.newInstance();
        new CardInfoPresenter(cardInfoFragment, cardInfoModel);
        activity.startFragment(cardInfoFragment);
    }

    /**
     * 只在本页面为最后一个页面时询问是否退出
     */
    @Override
    public boolean onBackPressed() {
        CPActivity activity = view.getCPActivity();
        // When other pages are stacked below, returning false hands the back key to default
        // handling. Only on the last page would back leave the flow, so only there is the dialog
        // shown.
        if (activity == null || !activity.isLastFragment()) {
            return false;
        }
        view.showQuitDialog();
        return true;
    }

    @Override
    public void onQuitClick() {
        // With no activity attached, quitting does nothing and the flow keeps running.
        CPActivity activity = view.getCPActivity();
        if (activity != null) {
            ((GeneralFlowActivity) activity).finishRealNameFail(null);
        }
    }
}
