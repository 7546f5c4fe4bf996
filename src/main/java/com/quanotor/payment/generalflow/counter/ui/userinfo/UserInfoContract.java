/*
 * Declares the two sides of the real-name user info page. The view renders the identity, the bound
 * card and the other-card entry. The presenter reacts to the two card choices, the back key and
 * the quit dialog, and reaches the view once it has been handed over through setPresenter.
 */
package com.quanotor.payment.generalflow.counter.ui.userinfo;

import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 实名认证用户信息页面的view和presenter
 */
public interface UserInfoContract {

    interface UserInfoView {
        void setPresenter(Presenter presenter);

        CPActivity getCPActivity();

        /**
         * 展示姓名和掩码后的证件号
         */
        void showIdentity(String fullName, String certNum);

        /**
         * 展示已绑定的银行卡，cardDesc为空时隐藏该方式
         */
        void showBindCard(String cardDesc);

        /**
         * 是否展示使用其他银行卡
         */
        void showOtherCard(boolean show);

        /**
         * 询问是否退出实名认证
         */
        void showQuitDialog();
    }

    interface Presenter {
        void start();

        /**
         * 使用已绑定的银行卡
         */
        void onBindCardClick();

        /**
         * 使用其他银行卡
         */
        void onOtherCardClick();

        /**
         * 物理返回键，返回true表示已处理
         */
        boolean onBackPressed();

        /**
         * 确认退出实名认证
         */
        void onQuitClick();
    }
}
