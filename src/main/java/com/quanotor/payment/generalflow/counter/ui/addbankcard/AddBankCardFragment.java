/*
 * A minimal add-card page whose view is one centered TextView showing the presenter's title. The
 * presenter must be injected before onCreateView runs; AddBankCardPresenter's constructor does
 * this through setPresenter.
 */
package com.quanotor.payment.generalflow.counter.ui.addbankcard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotor.payment.generalflow.core.ui.BaseFragment;

/**
 * 添加银行卡页。
 */
public class AddBankCardFragment extends BaseFragment {

    private AddBankCardPresenter presenter;

    public static AddBankCardFragment newInstance() {
        return new AddBankCardFragment();
    }

    public void setPresenter(AddBankCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView titleView = new TextView(inflater.getContext());
        titleView.setGravity(Gravity.CENTER);
        // The title comes from AddBankCardHelper through the presenter; a null title leaves the
        // TextView with no text.
        titleView.setText(presenter.getTitle());
        return titleView;
    }
}
