package com.quanotor.payment.generalflow.counter.ui.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * 认证结果页面
 */
public class VerifyFragment extends BaseFragment implements VerifyContract.VerifyView {
    private View rootView;
    private CPTitleBar titleBar;
    private TextView authDescText;
    private CPButton confirmButton;

    VerifyContract.Presenter presenter;

    public static VerifyFragment newInstance() {
        Bundle args = new Bundle();
        VerifyFragment fragment = new VerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jdpay_general_certification_success_fragment, container, false);
        titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_certification_success_title);
        authDescText = (TextView) rootView.findViewById(R.id.jdpay_certification_authname_txt);
        confirmButton = (CPButton) rootView.findViewById(R.id.jdpay_real_name_btn_next);

        // 认证已完成，不再提供返回
        titleBar.getTitleTxt().setText(getString(R.string.general_jdpay_certification_success_title));
        titleBar.getTitleLeftImg().setVisibility(View.GONE);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirmClick();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleBar(titleBar);
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void setPresenter(VerifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAuthDesc(String authDesc) {
        authDescText.setText(authDesc);
    }

    /**
     * 认证已经成功，返回键与确认相同，不回到短信页面
     */
    @Override
    protected boolean interceptBack() {
        if (presenter != null) {
            presenter.onConfirmClick();
            return true;
        }
        return false;
    }
}
