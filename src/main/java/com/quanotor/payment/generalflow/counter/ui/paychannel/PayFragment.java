/*
 * A minimal confirm-pay page whose view is one centered TextView with a fixed string resource.
 * Every onResume calls presenter.start, so setPresenter must run before the fragment resumes.
 */
package com.quanotor.payment.generalflow.counter.ui.paychannel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;

/**
 * 确认支付页。
 */
public class PayFragment extends BaseFragment {

    private PayPresenter presenter;

    public void setPresenter(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView titleView = new TextView(inflater.getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(R.string.general_jdpay_common_confirm_pay);
        return titleView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the pay channel id is written again each time the page comes
        // back to the front.
        presenter.start();
    }
}
