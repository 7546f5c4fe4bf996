/*
 * Shows the screen where the user enters an SMS verification code, in either a full-screen or a
 * half-screen layout. The presenter drives it through the view contract. The order of calls is
 * onCreateView, which inflates the layout and finds the code field and secure keyboard, then
 * initView, then setClickListeners; each one uses views found by the step before. The typed code
 * reaches the presenter through setMessage. A handler queue and the canSend flag let through one
 * submit until allowSend is called. Back presses, loading indicators and error or control dialogs
 * are also handled here and mostly passed on to the presenter.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jdpay.common.bury.autobury.JDPayBury;
import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.util.payloading.dialog.LoadingDialog;
import com.quanotor.payment.generalflow.util.payloading.circle.CircleListener;
import com.quanotor.payment.generalflow.util.payloading.circle.LoadingController;
import com.quanotor.payment.generalflow.util.payloading.SmallCircleView;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.CPSecurityKeyBoard;
import com.quanotor.payment.generalflow.widget.CPSmsCheckCode;
import com.quanotor.payment.generalflow.widget.CPTextView;
import com.quanotor.payment.generalflow.widget.ToastUtil;
import com.quanotor.payment.generalflow.widget.dialog.CancelDialog;
import com.quanotor.payment.generalflow.widget.dialog.ControlDialogPresenter;
import com.quanotor.payment.generalflow.widget.edit.CPEdit;
import com.quanotor.payment.generalflow.widget.keyboard.InputStyles;
import com.quanotor.payment.generalflow.widget.image.CPImageView;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

public class SmsFragment extends BaseFragment implements NotReceiveSmsContract.SmsView {

    /**
     * The inflated layout for this fragment; every view lookup in onCreateView and initView
     * searches inside it.
     */
    private ViewGroup rootView;


    protected View inputView; // 输入框区域
    CPImageView bottomLogo;
    private TextView payAmountView;
    /**
     * 安全键盘。
     */
    protected CPSecurityKeyBoard securityKeyBoard;

    /**
     * 短信验证码控件。
     */
    protected CPSmsCheckCode checkCodeView = null;
    /**
     * 确定按钮。
     */
    protected CPButton sureButton = null;

    /**
     * 标题栏。
     */
    private CPTitleBar titleBar = null;
    // 应该付款view
    private CPTextView shouldPayView;
    // 应该付款描述View
    private CPTextView shouldPayDescView;
    // 短信验证码上面的标签TextView。
    private TextView targetDescView = null;
    /**
     * 全屏页面的滚动视图。
     */
    private ScrollView scrollView;
    /**
     * 全屏支付短信验证码页面的父面板
     */
    private LinearLayout fullLayout;
    /**
     * 加载进度框。
     */
    private SmallCircleView circleView;
    /**
     * 加载动画旁的文字标签
     */
    private TextView payTextView;
    /**
     * 怎么收不到验证码按钮。
     */
    private TextView cannotReceiveView;

    private TextView smsTipView;

    private FrameLayout topEmptyView;

    /**
     * Used only by the circle-animation listener set up in setClickListeners, which asks it to
     * finish once the animation ends.
     */
    LoadingController loadingController;


    /**
     * Receives every user action from this view; setPresenter has to store it before onCreateView,
     * because the layout choice depends on it.
     */
    NotReceiveSmsContract.SmsPresenter presenter;
    @Override
    public String getString2(int id) {
        // Looks up the string resource through the host activity rather than the fragment, so it
        // goes through mActivity.
        return mActivity.getString(id);
    }

    /**
     * Does nothing when sureButton has not been found yet, so it only takes effect after initView.
     */
    public void setSureClickListener(View.OnClickListener listener) {
        if (sureButton != null) {
            sureButton.setOnClickListener(listener);
        }
    }


    @Override
    public void setPresenter(NotReceiveSmsContract.SmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPayBottomDesc(String text) {
        // The text argument is passed to the bottom logo as an image URL.
        bottomLogo.setImageUrl(text);
    }
    @Override
    public void showControl(String text ,final  ControlInfo info) {
        // A control dialog is built only when the info has a non-empty control list; a null info
        // or an empty list falls back to a plain toast of the text.
        if (info != null&& !CollectionUtil.isEmpty(info.controlList)){
            ControlDialogPresenter dialogPresenter = new ControlDialogPresenter(mActivity);
            dialogPresenter.setCallback(new ControlDialogPresenter.DialogCallback() {
                @Override
                public void onBeforeShow() {

                }

                @Override
                public void onButtonClick(CheckErrorInfo checkErrorInfo) {
                    // A button tap in the control dialog goes back to the presenter with both the
                    // original control info and the chosen error entry.
                    presenter.showCheckError(info, checkErrorInfo);
                }

                @Override
                public void onDismiss() {

                }
            });
            // The host must be a GeneralFlowActivity here, because the cast has no check and the
            // activity shows the dialog itself.
            GeneralFlowActivity activity = (GeneralFlowActivity)mActivity;
            activity.showControlResult(text, info,dialogPresenter);
        }else {
            ToastUtil.makeText(text).show();
        }



    }


    @Override
    public void initView(boolean isFull) {
        circleView = (SmallCircleView) rootView.findViewById(R.id.jdpay_cardinfo_img_pay);
        circleView.setBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.jdpay_general_shield_white_icon));
        payTextView = (TextView) rootView.findViewById(R.id.jdpay_cardinfo_txt_pay);
        cannotReceiveView = (TextView) rootView.findViewById(R.id.jdpay_can_not_receive_sms_code);
        smsTipView = (TextView) rootView.findViewById(R.id.jdpay_sms_code_tip);
        bottomLogo = (CPImageView) rootView.findViewById(R.id.jdpay_bottom_logo_imageview);
        // In the half layout, taps on the empty area above the panel and on the input area both
        // hide the secure keyboard if it is showing.
        if(!isFull){
            inputView = rootView.findViewById(R.id.jdpay_paysms_half_input_view);
            titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_sms_half_title);

            titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
            titleBar.getTitleLeftImg().setImageUrl("",R.drawable.jdpay_general_icon_back);
            titleBar.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
            topEmptyView = (FrameLayout) rootView.findViewById(R.id.jdpay_sms_half_top_empty);
            topEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (securityKeyBoard != null && securityKeyBoard.isShown()) {
                        securityKeyBoard.hideKeyboard();
                    }
                }
            });
            inputView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (securityKeyBoard != null && securityKeyBoard.isShown()) {
                        securityKeyBoard.hideKeyboard();
                    }
                }
            });
        }else {
            targetDescView = (TextView) rootView.findViewById(R.id.payment_target_des);
            titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_sms_full_title);
            titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
            titleBar.getTitleLeftImg().setImageUrl("",R.drawable.jdpay_general_icon_back);
            payAmountView = (TextView) rootView.findViewById(R.id.jdpay_txt_pay_amount);
            // The target description starts hidden; showTargetDesc makes it visible again with new
            // text.
            targetDescView.setVisibility(View.GONE);
            scrollView = (ScrollView) rootView.findViewById(R.id.jdpay_counter_full_sms_scrollview);

            fullLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_paysms_full_layout);
            // The scroll view is given to the activity so that scrollToView can move the sure
            // button into sight later.
            mActivity.setScrollView(scrollView);
            inputView = rootView.findViewById(R.id.jdpay_paysms_full_input_view);
            shouldPayView = (CPTextView) rootView.findViewById(R.id.txt_sms_shouldpay);
            shouldPayDescView = (CPTextView) rootView.findViewById(R.id.txt_sms_shouldPayDesc);
            fullLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (securityKeyBoard != null && securityKeyBoard.isShown()) {
                        securityKeyBoard.hideKeyboard();
                    }
                }
            });
        }


        // This title is shared by both layouts; setPageTitle can replace it afterwards.
        titleBar.getTitleTxt().setText(mActivity.getResources().getString(R.string.general_jdpay_sms_title));

        mActivity.setTitleBar(titleBar);
        titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDPayBury.onEvent("REAL_NAME_VERIFY1");
                // The back arrow runs the activity's back handling, which leads on to
                // interceptBack below.
                mActivity.onBackPressed();
            }
        });
        titleBar.getTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击标题栏时隐藏键盘
                if (securityKeyBoard != null && securityKeyBoard.isShown()) {
                    securityKeyBoard.hideKeyboard();
                }
            }
        });

        sureButton = (CPButton) rootView.findViewById(R.id.jdpay_sms_sure_btn);
        sureButton.setAutoPerformClick(false);
        // checkCodeView was assigned in onCreateView, so this line depends on that having run
        // first.
        sureButton.bindEdit(checkCodeView.getCheckCodeEdit());

        // 注册键盘完成按钮的点击监听。
        securityKeyBoard.setOnKeyBordFinishLisener(new CPSecurityKeyBoard.KeyBoardFinishCallback() {
            @Override
            public void onFinish() {
                // Pressing the keyboard's finish key acts like tapping the sure button, but only
                // while the button is enabled, so a disabled button swallows the finish key.
                if (sureButton != null && sureButton.isEnabled()) {
                    sureButton.performClick();
                }
            }
        });

        // 注册控件滑到屏幕中央事件的处理。
        checkCodeView.getCheckCodeEdit().setParentScrollProcessor(new CPEdit.ParentScrollCallback() {
            @Override
            public void onScrollRequest() {
                // When the code field asks its parent to scroll, the page scrolls to the sure
                // button so the field and the button are both in view.
                mActivity.scrollToView(sureButton);
            }
        });
    }

    @Override
    public boolean isReady() {
        // The view counts as ready only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void hideTargetDesc() {
        // targetDescView exists only in the full layout, so in half mode this does nothing.
        if (targetDescView != null) {
            targetDescView.setVisibility(View.GONE);
        }
    }
    public void setCannotReceiveClickListener(View.OnClickListener listener) {
        if (cannotReceiveView != null) {
            cannotReceiveView.setOnClickListener(listener);
        }
    }
    @Override
    public void setAmountText(String text) {
        // payAmountView is only found in the full layout; in half mode the amount is dropped.
        if (payAmountView != null) {
            payAmountView.setText(text);
        }
    }
    public void setCheckCodeClickListener(View.OnClickListener listener) {
        if (checkCodeView != null) {
            checkCodeView.setOnClickListener(listener);
        }
    }

    @Override
    public void showTargetDesc(String text) {
        // Expects the full layout, since targetDescView is assigned only in the full branch of
        // initView.
        targetDescView.setText(text);
        targetDescView.setVisibility(View.VISIBLE);
    }

    /**
     * A presenter must still be attached with setPresenter before the view is created; without
     * one, onCreateView falls back to the half layout.
     */
    public static SmsFragment newInstance() {
        return new SmsFragment();
    }

    @Override
    protected boolean interceptBack() {
        // Both paths return true, so back is always consumed here. On the last fragment the user
        // is asked to confirm cancelling; otherwise this fragment is removed and the back stack is
        // popped at once.
        if (mActivity.isLastFragment()) {
            return showCancelDialog();
        }else {
            mActivity.getSupportFragmentManager().beginTransaction().remove(this).commit();
            mActivity.getSupportFragmentManager().popBackStackImmediate();
            return true;
        }
    }

    @Override
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            // shouldPayView is assigned only in the full branch of initView. An empty or null text
            // hides the view instead of showing an empty label.
            shouldPayView.setVisibility(View.VISIBLE);
            // Strike-through is added to the paint's flags; anti-aliasing and the rest stay.
            shouldPayView.getPaint().setFlags(shouldPayView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            shouldPayView.setText(text);
        }else {
            shouldPayView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean showCancelDialog() {
        final CancelDialog mCancelDialog = new CancelDialog(mActivity);
        mCancelDialog.setTitle(getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_title));
        // setCancelable(false) stops the dialog from being cancelled in ways other than its
        // buttons; only the sure button dismisses it here.
        mCancelDialog.setCancelable(false);
        mCancelDialog.setSureButton(getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_sure), new View.OnClickListener() {
            // 点击确定，关闭对话框。
            @Override
            public void onClick(View v) {
                mCancelDialog.dismiss();
            }
        });
        mCancelDialog.setCancelButton(getResources().getString(R.string.general_jdpay_pay_combination_by_cancel_dialog_cancel), new View.OnClickListener() {
            // 点击取消，交给presenter处理。
            @Override
            public void onClick(View v) {
                presenter.onDialogCancelClick();
            }
        });
        mCancelDialog.show();
        // Always reports the back press as handled, which is what interceptBack returns on the
        // last fragment.
        return true;
    }

    @Override
    public void setSubtitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Same rule as setTitle: empty text hides the description, and the view exists only in
            // the full layout.
            shouldPayDescView.setVisibility(View.VISIBLE);
            shouldPayDescView.setText(text);
        } else {
            shouldPayDescView.setVisibility(View.GONE);
        }
    }
    /**
     * Each of the three listeners below logs its own analytics event and then passes the tap
     * straight to the matching presenter method.
     */
    private View.OnClickListener checkCodeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            JDPayBury.onEvent("REAL_NAME_VERIFY5");
            presenter.onCheckCodeClick();
        }
    };
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JDPayBury.onEvent("REAL_NAME_VERIFY6");
            presenter.onSureClick();
        }
    };
    private View.OnClickListener cannotReceiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JDPayBury.onEvent("REAL_NAME_VERIFY2");
            presenter.onCannotReceiveClick();
        }
    };

    @Override
    public void setClickListeners() {
        setCheckCodeClickListener(checkCodeClickListener);
        setSureClickListener(sureClickListener);
        setCannotReceiveClickListener(cannotReceiveClickListener);
        //设置加载动画完成的监听
        circleView.setCircleListner(new CircleListener() {
            @Override
            public void onCircleFinish() {
                loadingController.finish(true);
            }
        });
    }

    @Override
    public void showError(String text) {
        // Restores the hint to the SMS-code string and clears the typed key text.
        checkCodeView.getCheckCodeEdit().setHint(rootView.getResources().getString(R.string.general_jdpay_sms_code));
        checkCodeView.getCheckCodeEdit().setKeyText("");
    }

    @Override
    public void resetView() {
        // Clears the entered code.
        checkCodeView.setCheckCode("");
    }

    @Override
    public void setCommonTip(String text) {
        // The countdown is reset before the tip text is shown, and the code view is made visible
        // in case it was hidden.
        checkCodeView.resetCountDown();
        smsTipView.setText(text);
        checkCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startCountdown() {
        // If starting the countdown throws OutOfMemoryError, the error is swallowed and the caller
        // gets no signal; stopCountdown does the same.
        try {
            checkCodeView.startCountDown();
        } catch (OutOfMemoryError e) {
            return;
        }
    }

    @Override
    public void setMessage(String text) {
        // Only the latest text is kept. For example, if setMessage("1234") and setMessage("5678")
        // both run before the handler does, pendingText is "5678" when the first queued message is
        // handled. That message submits "5678" and clears canSend, and the second message is then
        // dropped.
        pendingText = text;
        // A fresh Message is made on each call because a Message still waiting in a queue cannot
        // be sent again.
        message = new Message();
        message.what = 1;
        sendHandler.sendMessage(message);
    }

    @Override
    public void setHintText(String text) {
        // Empty text leaves the label beside the loading circle as it was.
        if (!TextUtils.isEmpty(text)) {
            payTextView.setText(text);
        }
    }

    @Override
    public String getInputText() {
        // The presenter reads the entered code from here, separately from the text passed to
        // setMessage.
        return checkCodeView.getCheckCode();
    }

    @Override
    public void setPageTitle(String text) {
        if (titleBar != null) {
            titleBar.getTitleTxt().setText(text);
        }
    }

    @Override
    public void stopCountdown() {
        try {
            checkCodeView.stopCountDown();
        } catch (OutOfMemoryError e) {
            return;
        }
    }

    @Override
    public void finishView() {
        // Ending the view here only hides the secure keyboard; closing the fragment is left to the
        // caller.
        securityKeyBoard.hideKeyboard();
    }

    @Override
    public CPActivity getHostActivity() {
        return this.getCPActivity();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public boolean isInputValid() {
        // This only checks that the keyboard was found, so it turns true once onCreateView has run
        // and says nothing about the typed code.
        return securityKeyBoard != null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JDPayBury.onEvent("REAL_NAME_VERIFY_START");
        // The full layout is used only when a presenter is already attached and reports SMS
        // enabled; in every other case, including a null presenter, the half layout is inflated.
        if (presenter != null && presenter.isSmsEnabled()){
            rootView = (ViewGroup) inflater.inflate(R.layout.jdpay_general_sms_fragment, container, false);
        }else {
            rootView = (ViewGroup) inflater.inflate(R.layout.jdpay_general_sms_half_fragment, container, false);
        }

        checkCodeView = (CPSmsCheckCode) rootView.findViewById(R.id.cp_checkcode_sms);
        securityKeyBoard = (CPSecurityKeyBoard) rootView.findViewById(R.id.security_keyboard);

        // The keyboard is initialised and bound to the code field with the SMS-code input style
        // before focus is requested, so the field is linked to the keyboard when it gains focus.
        securityKeyBoard.init(mActivity);

        checkCodeView.getCheckCodeEdit().setHint("");
        checkCodeView.getCheckCodeEdit().setKeyText("");
        securityKeyBoard.registerEdit(checkCodeView.getEdit(), InputStyles.SMS_CODE);
        // 输入框一开始就获取焦点
        checkCodeView.getEdit().requestFocus();
        // Any countdown left on the code view stops when the view is built; the presenter starts
        // it again through startCountdown.
        stopCountdown();
        // 注册键盘触摸的监听事件。
        securityKeyBoard.setOnKeyBordTouchLisener(new CPSecurityKeyBoard.KeyBoardTouchCallback() {
            // This flag is kept per listener, so the touch event is logged once for each creation
            // of the view.
            private boolean firstTouch = true;

            @Override
            public void onTouch() {
                if (firstTouch) {
                    JDPayBury.onEvent("REAL_NAME_VERIFY3");
                }
                firstTouch = false;
            }
        });
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        JDPayBury.onEvent("REAL_NAME_VERIFY_END");
    }
    @Override
    public void onResume() {
        // The presenter runs its work before super.onResume on each resume, so it runs again every
        // time the page comes back to the foreground.
        if (presenter != null){
            presenter.execute();
        }
        super.onResume();
    }
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that creates the
     * fragment; message 1000 dismisses the shared loading dialog.
     */
    android.os.Handler loadingHandler = new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                LoadingDialog.dismissDialog();
            }
        }
    };

    @Override
    public void allowSend() {
        // Re-opens the gate that sendHandler closes after each submit, allowing the next
        // setMessage to reach the presenter.
        canSend = true;
    }

    @Override
    public void showSuccess() {
        // The loading dialog is dismissed about one second after success, by posting a delayed
        // task that then sends message 1000 to loadingHandler.
        loadingHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1000;
                loadingHandler.sendMessage(message);
            }
        } , 1000);
    }

    @Override
    public void showFailure() {
        // On failure only the struck-through should-pay amount is hidden; in half mode it was
        // never found and nothing changes.
        if (shouldPayView != null) {
            shouldPayView.setVisibility(View.GONE);
        }
    }



    /**
     * Written by setMessage and read by sendHandler when the queued message runs, so it always
     * holds the most recent text rather than the text present when the message was queued.
     */
    String pendingText = "";
    private Message message = new Message();
    /**
     * Starts true so the first submit goes through; sendHandler sets it false and allowSend sets
     * it back.
     */
    boolean canSend = true;
    /**
     * All three branches do the same thing: submit the latest pendingText at most once. After a
     * submit, canSend stays false and later messages are dropped until allowSend sets it back
     * to true.
     */
    private Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (canSend) {
                        presenter.submit(pendingText);
                        canSend = false;
                    }
                    break;
                case 2:
                    if (canSend) {
                        presenter.submit(pendingText);
                        canSend = false;
                    }
                    break;
                default:
                    if (canSend) {
                        presenter.submit(pendingText);
                        canSend = false;
                    }
                    break;
            }
        }
    };
    @Override
    public void hideLoading() {
        // Unlike showLoading, this has no null check and expects initView to have found
        // circleView.
        circleView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.makeText(msg).show();
    }

    /**
     * 显示加载图标，hideLoading 再把它隐藏。
     */
    @Override
    public void showLoading() {
        if (circleView != null) {
            circleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showConfirmButton() {
        // Both sure-button setters do nothing before initView has found the button.
        if (sureButton != null) {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setConfirmText(String text) {
        if (sureButton != null) {
            sureButton.setText(text);
        }
    }

    /**
     * 只在全屏布局中存在，半屏时不做处理。
     */
    @Override
    public void showOrderPay() {
        if (shouldPayDescView != null) {
            shouldPayDescView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPayAmountLabel() {
        // payAmountView exists only in the full layout, so the label stays absent in half mode.
        if (payAmountView != null) {
            payAmountView.setVisibility(View.VISIBLE);
        }
    }
}
