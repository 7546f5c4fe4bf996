/*
 * Gives the result page its description on start. On confirm, it finishes the activity as a
 * real-name success with the stored AuthResult.
 */
package com.quanotor.payment.generalflow.counter.ui.verify;

import android.support.annotation.NonNull;

import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

/**
 * 认证结果页面：展示服务端返回的认证说明，确认后以实名成功结束
 */
public class VerifyPresenter implements VerifyContract.Presenter {
    private final VerifyContract.VerifyView view;
    private final VerifyParam verifyParam;

    public VerifyPresenter(PayFlowManager payFlowManager, @NonNull VerifyContract.VerifyView view, @NonNull VerifyParam verifyParam) {
        this.view = view;
        this.verifyParam = verifyParam;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showAuthDesc(verifyParam.getAuthDesc());
    }

    @Override
    public void onConfirmClick() {
        CPActivity activity = view.getCPActivity();
        // A detached view makes confirm a no-op. Otherwise the cast expects the hosting activity
        // to be a GeneralFlowActivity.
        if (activity != null) {
            ((GeneralFlowActivity) activity).finishRealNameSuccess(verifyParam.getAuthResult());
        }
    }
}
