/*
 * On click, builds a tip dialog with the validity-date title and icon. Before showing it, it calls
 * onCancel on the fragment's presenter when one is set; CardInfoPresenter leaves that method
 * empty, so the dialog is the only visible effect.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.dialog.TipDialog;
import com.quanotor.payment.generalflow.widget.edit.TipInfo;

/**
 * 有效期提示信息点击 监听
 */
class ValidateTipClickListener implements View.OnClickListener {
    final CardInfoFragment fragment;

    ValidateTipClickListener(CardInfoFragment cardInfoFragment) {
        fragment = cardInfoFragment;
    }

    @Override
    public void onClick(View v) {
        TipInfo tipInfo = new TipInfo();
        tipInfo.titleRes = R.string.tip_validate;
        tipInfo.iconRes = R.drawable.jdpay_general_tip_icon_validate;
        TipDialog tipDialog = new TipDialog(fragment.activity, tipInfo);
        if (fragment.presenter != null) {
            fragment.presenter.onCancel();
        }

        tipDialog.show();
    }
}
