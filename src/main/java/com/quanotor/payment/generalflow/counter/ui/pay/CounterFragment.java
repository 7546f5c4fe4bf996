package com.quanotor.payment.generalflow.counter.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanotor.payment.generalflow.core.ui.BaseFragment;

/**
 * 收银台首页。它在最上层时查询银行卡信息不再弹出加载框。
 */
public class CounterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
