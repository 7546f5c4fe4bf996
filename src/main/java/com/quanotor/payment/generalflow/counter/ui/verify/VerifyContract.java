/*
 * Declares the view and presenter of the authentication result page. The view shows the server's
 * description text, and the presenter ends the real-name flow on confirm.
 */
package com.quanotor.payment.generalflow.counter.ui.verify;

import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 认证结果页面的view和presenter
 */
public interface VerifyContract {

    interface VerifyView {
        void setPresenter(Presenter presenter);

        CPActivity getCPActivity();

        void showAuthDesc(String authDesc);
    }

    interface Presenter {
        void start();

        /**
         * 确认后实名认证成功结束
         */
        void onConfirmClick();
    }
}
