/*
 * On click, shows a tip dialog with the mobile-number title and description resources, using the
 * owning fragment's activity. Unlike the other tip listeners, it shows no icon and does not call
 * the presenter.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.dialog.TipDialog;
import com.quanotor.payment.generalflow.widget.edit.TipInfo;

/**
 * 手机号码提示信息点击 监听
 */
class MobileTipClickListener implements View.OnClickListener {
    final CardInfoFragment fragment;

    MobileTipClickListener(CardInfoFragment cardInfoFragment) {
        fragment = cardInfoFragment;
    }

    @Override
    public void onClick(View v) {
        TipInfo tipInfo = new TipInfo();
        tipInfo.titleRes = R.string.tip_mobile;
        tipInfo.descRes = R.string.tip_mobile_desc;
        new TipDialog(fragment.activity, tipInfo).show();
    }
}
