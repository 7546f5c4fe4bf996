/*
 * Shows the authentication result text and turns both the confirm button and the back key into the
 * presenter's confirm. The presenter must be set before onCreateView, because the button listener
 * and onResume call it. start refreshes the text on every resume.
 */
package com.quanotor.payment.generalflow.counter.ui.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * 认证结果页面
 */
public class VerifyFragment extends BaseFragment implements VerifyContract.VerifyView {
    private TextView authDescText;

    VerifyContract.Presenter presenter;

    public static VerifyFragment newInstance() {
        return new VerifyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jdpay_general_certification_success_fragment, container, false);
        authDescText = (TextView) rootView.findViewById(R.id.jdpay_certification_authname_txt);

        // 认证已完成，标题栏不显示返回图标（默认隐藏）
        ((CPTitleBar) rootView.findViewById(R.id.jdpay_certification_success_title)).getTitleTxt()
                .setText(getString(R.string.general_jdpay_certification_success_title));

        rootView.findViewById(R.id.jdpay_real_name_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmClick();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void setPresenter(VerifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAuthDesc(String authDesc) {
        // A null description shows as empty text.
        authDescText.setText(authDesc);
    }

    /**
     * 认证已经成功，返回键与确认相同，不回到短信页面
     */
    @Override
    protected boolean interceptBack() {
        // Always returns true. The back key is consumed here and never reaches default handling,
        // so the page is left only by finishing the flow.
        presenter.onConfirmClick();
        return true;
    }
}
