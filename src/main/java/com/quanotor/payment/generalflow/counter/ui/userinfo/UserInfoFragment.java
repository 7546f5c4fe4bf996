/*
 * Renders the real-name identity page and forwards user actions to its presenter. onCreateView
 * inflates the layout and looks up every widget, and the presenter's start then fills them on each
 * onResume, so setPresenter must be called before the fragment resumes. The back key goes through
 * interceptBack to the presenter, which may answer with showQuitDialog. The dialog's quit button
 * then calls back into the presenter to end the flow.
 */
package com.quanotor.payment.generalflow.counter.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.dialog.CancelDialog;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * 实名认证用户信息页面
 * 展示姓名和证件号，可选择使用已绑定的银行卡或其他银行卡认证
 */
public class UserInfoFragment extends BaseFragment implements UserInfoContract.UserInfoView {
    private TextView nameText;
    private TextView certNumText;
    /*********** 已绑定的银行卡 **************/
    private View bindCardLayout;
    private TextView bindCardText;
    private CPButton bindCardButton;
    /*********** 其他银行卡 **************/
    private TextView otherCardText;

    /**
     * Package-private and set through setPresenter. Every listener and lifecycle hook dereferences
     * it, so it must be set before the view is created.
     */
    UserInfoContract.Presenter presenter;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jdpay_general_certification_fragment, container, false);
        nameText = (TextView) rootView.findViewById(R.id.jdpay_pay_certification_item_name);
        certNumText = (TextView) rootView.findViewById(R.id.jdpay_pay_certification_item_cert_number);
        bindCardLayout = rootView.findViewById(R.id.layout_card);
        bindCardText = (TextView) rootView.findViewById(R.id.general_auth_bain_card_page_desc);
        bindCardButton = (CPButton) rootView.findViewById(R.id.jdpay_certification_btn);
        otherCardText = (TextView) rootView.findViewById(R.id.user_other_identity_text_view);

        initBackTitleBar((CPTitleBar) rootView.findViewById(R.id.jdpay_certification_title), "实名认证");

        bindCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBindCardClick();
            }
        });
        otherCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOtherCardClick();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so coming back from the SMS or card pages re-renders
        // identity and card state from the model.
        presenter.start();
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIdentity(String fullName, String certNum) {
        nameText.setText(fullName);
        certNumText.setText(certNum);
    }

    @Override
    public void showBindCard(String cardDesc) {
        // 没有已绑定的银行卡时，卡信息和按钮一起隐藏
        if (TextUtils.isEmpty(cardDesc)) {
            bindCardLayout.setVisibility(View.GONE);
            bindCardButton.setVisibility(View.GONE);
        } else {
            bindCardText.setText(cardDesc);
            bindCardLayout.setVisibility(View.VISIBLE);
            bindCardButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOtherCard(boolean show) {
        // Hidden with GONE rather than INVISIBLE, so the row takes no space when the model has no
        // cashier info.
        otherCardText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQuitDialog() {
        // 两个按钮点击后对话框都会关闭，继续认证不需要再做什么
        CancelDialog dialog = new CancelDialog(activity);
        dialog.setTitle(getString(R.string.general_jdpay_certification_not_finish));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setSureButton(getString(R.string.general_jdpay_certification_not_finish_continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setCancelButton(getString(R.string.general_jdpay_certification_not_finish_quit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting is delegated to the presenter, which finishes the flow as a real-name
                // failure.
                presenter.onQuitClick();
            }
        });
        dialog.show();
    }

    @Override
    protected boolean interceptBack() {// Fragment中拦截物理返回键
        // Returns the presenter's answer. True consumes the back key because the quit dialog is
        // shown; false leaves the key to default handling.
        return presenter.onBackPressed();
    }
}
