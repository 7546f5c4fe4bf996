/*
 * On click, builds a tip dialog with the security-code icon and title. Before showing it, it calls
 * onCancel on the fragment's presenter when one is set; in CardInfoPresenter that call does
 * nothing, so only the dialog appears.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.dialog.TipDialog;
import com.quanotor.payment.generalflow.widget.edit.TipInfo;

/**
 * 安全码提示信息点击 监听
 */
class SecurityNumTipClickListener implements View.OnClickListener {
    final CardInfoFragment fragment;

    SecurityNumTipClickListener(CardInfoFragment cardInfoFragment) {
        fragment = cardInfoFragment;
    }

    @Override
    public void onClick(View v) {
        TipInfo tipInfo = new TipInfo();
        tipInfo.iconRes = R.drawable.jdpay_general_tip_icon_safenum;
        tipInfo.titleRes = R.string.tip_security_num;
        TipDialog tipDialog = new TipDialog(fragment.activity, tipInfo);

        if (fragment.presenter != null) {
            fragment.presenter.onCancel();
        }

        tipDialog.show();
    }
}
