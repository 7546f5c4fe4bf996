/*
 * Drives the card-details screen of the payment flow as the view half of a presenter pair. It
 * inflates the layout, looks up its widgets, and shows or hides the card number, expiry date, CVV
 * and phone inputs from the models the presenter passes to bindPage and bindCardInfo. Numeric
 * inputs are registered with one shared security keyboard, and the next button observes the inputs
 * it depends on. Typed values reach the presenter through reportInput, which submit and the
 * protocol links call before acting, and through getInputCardInfo, which writes them into the
 * model's card object. findViews needs the rootView set in onCreateView, and bindPage sets up the
 * keyboard before any input is registered with it.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.browser.GeneralBrowserActivity;
import com.quanotor.payment.generalflow.credit.CreditCheck;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.CardDisplayOptions;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoContract.CardInfoPresenter;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoContract.CardInfoView;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.CardNumberUtils;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.widget.CPButton;
import com.quanotor.payment.generalflow.widget.CPSecurityKeyBoard;
import com.quanotor.payment.generalflow.widget.CPTextView;
import com.quanotor.payment.generalflow.widget.ToastUtil;
import com.quanotor.payment.generalflow.widget.dialog.ControlDialogPresenter;
import com.quanotor.payment.generalflow.widget.edit.CPEdit;
import com.quanotor.payment.generalflow.widget.image.CPImageView;
import com.quanotor.payment.generalflow.widget.input.CPBankCardInput;
import com.quanotor.payment.generalflow.widget.input.CPCVVInput;
import com.quanotor.payment.generalflow.widget.input.CPPhoneInput;
import com.quanotor.payment.generalflow.widget.input.CPValidDateInput;
import com.quanotor.payment.generalflow.widget.input.CPXInput;
import com.quanotor.payment.generalflow.widget.input.JDPCertNumInput;
import com.quanotor.payment.generalflow.widget.keyboard.InputStyles;
import com.quanotor.payment.generalflow.widget.picker.DatePicker;
import com.quanotor.payment.generalflow.widget.picker.PickerView;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * 银行卡信息页面
 * 主要展示卡号、信用卡的有效期和CVV(如需要)，
 *
 */
public class CardInfoFragment extends BaseFragment implements CardInfoView {
    /**
     * Set in onCreateView; every lookup in findViews reads from it, so findViews must run after
     * onCreateView.
     */
    private View rootView;// 根布局
    private LinearLayout rootLayout;// 根布局

    private CPTitleBar titleBar;
    private TextView tipText;
    /**
     * Shared security keyboard: the card number, CVV and phone edits are registered with it as
     * numeric inputs, and its finish key clicks the next button when that button is enabled.
     */
    CPSecurityKeyBoard keyboard;
    /************** 银行卡信息区域 ****************/
    private LinearLayout cardNumLayout;
    private LinearLayout cardTypeLayout;
    private TextView cardTypeText;
    CPBankCardInput bankCardInput;
    private CPImageView cardNumTipImg;

    /*********** 有效期区域 **************/
    private RelativeLayout validDateLayout;
    CPValidDateInput validDateInput;
    private View validDateTipImg;

    /*********** CVV区域 **************/
    View cvvTipImg;
    private CPCVVInput cvvInput;
    private RelativeLayout cvvLayout;

    /*********** 证件号区域 **************/
    private JDPCertNumInput certNumInput;

    /********** 手机号信息区域 **************/
    View phoneTipImg;
    private CPPhoneInput phoneInput;
    /*********** 银行卡协议区域 ***********/
    private CPTextView bankProtocolText;
    private CPTextView addBankCardProtocolText;

    /**
     * Observes the CVV, expiry and phone inputs as they are shown; submit runs on its click and on
     * the keyboard's finish key.
     */
    CPButton nextButton;

    /**
     * Set through setPresenter; most calls into it check for null first.
     */
    CardInfoPresenter presenter;

    /**
     * Created anew each time showValidDate shows the expiry row; the expiry tip icon opens it and
     * onStop dismisses it.
     */
    private DatePicker picker;// 有效期日期选择控件

    /**************************** 入口 ********************************/
    public static CardInfoFragment newInstance() {
        // The fragment is created with an empty arguments bundle; all page data arrives later
        // through bindPage and bindCardInfo.
        Bundle args = new Bundle();
        CardInfoFragment fragment = new CardInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**************************** 银行卡号 ********************************/
    private final TextWatcher textWatcher = new TextWatcher() {
        // Flips on every afterTextChanged call and starts false, so verification is attempted only
        // on every second call.
        boolean toggle = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Trace: on the first call toggle is false, so nothing is verified and toggle becomes
            // true; on the second call, if the text is non-empty and CardNumberUtils accepts the
            // number, the presenter verifies it and toggle goes back to false.
            if (toggle && !TextUtils.isEmpty(s.toString()) && CardNumberUtils.isValid(bankCardInput.getBankCardNumber())) {
                presenter.onVerifyCardNo(bankCardInput.getBankCardNumber());
            }
            toggle = !toggle;
        }
    };
    /**
     * 是否可展示卡号输入框
     *
     * @param cardDisplayOptions
     */
    private void showCardNumber(CardDisplayOptions cardDisplayOptions, BankCardInfo2 cardInfo2) {
        // When the options say not to show the card number, the whole row is hidden and none of
        // the keyboard or listener setup below runs.
        if (!cardDisplayOptions.isShowCardNo) {
            cardNumLayout.setVisibility(View.GONE);
        } else {
            bankCardInput.setKeyText(activity.getResources().getString(R.string.general_jdpay_counter_card_num_key));
            bankCardInput.setEnabled(true);
            if (bankCardInput.getEdit() != null) {
                // The edit is registered only if the input exposes one, so the security keyboard
                // serves it with the numeric layout.
                keyboard.registerEdit(bankCardInput.getEdit(), InputStyles.NUMERIC);
            }
            if (cardDisplayOptions.isEditCardNo) {
                cardNumTipImg.setVisibility(View.GONE);
            } else {
                cardNumTipImg.setVisibility(View.GONE);
            }
            bankCardInput.setTextColor(activity.getResources().getColor(R.color.jdpay_general_cp_text_main_color));
            // The same shared textWatcher instance is added on each call of this method.
            bankCardInput.addTextChangedListener(textWatcher);
        }
    }

    /**************************** 公共输入框焦点获取 ********************************/
    /**
     * 绑定输入框scroll滚动回调，滚动时滚动到next
     *
     * @param cur  输入框
     * @param next 需要滚动到的view
     */
    private void bindScrollProcessor(CPXInput cur, final View next) {
        // A null input binds nothing, so any link in the bindScrollListeners chain whose input is
        // null is skipped.
        if (cur != null) {
            cur.setParentScrollProcessor(new CPEdit.ParentScrollCallback() {
                @Override
                public void onScrollRequest() {
                    // A scroll request from cur moves the scroll view to next, the view that
                    // follows it, rather than to cur itself.
                    activity.scrollToView(next);
                }
            });
        }
    }

    /**************************** 通用错误提示 ********************************/
    private void showTip(String commonTip) {
        // A null or empty tip hides the tip text instead of showing a blank line.
        if (TextUtils.isEmpty(commonTip)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(commonTip);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理cvv输入框
     * 是否展示，并设置各类配置,包含监听字符输入的回调|设置小键盘|设置tip监听
     *
     * @param bankCardInfo2
     */
    private void showCvvInput(BankCardInfo2 bankCardInfo2) {
        // The CVV row needs all three: a non-null card type, a credit card by CreditCheck, and the
        // isCVV flag; the null check comes first so isCredit is never given a null type.
        if (bankCardInfo2.bankCardType != null && CreditCheck.isCredit(bankCardInfo2.bankCardType) && bankCardInfo2.isCVV) {
            cvvLayout.setVisibility(View.VISIBLE);
            cvvInput.setShowTipStatus(true);// 显示CVV的悬浮提示
            cvvInput.setDialogTipEnable(true);// 可悬浮
            cvvInput.setTextChangeListener(cvvListener);
            if (cvvInput.getEdit() != null) {
                keyboard.registerEdit(cvvInput.getEdit(), InputStyles.NUMERIC);
            }
            // The next button starts observing the CVV input only when the row is shown.
            nextButton.observe(cvvInput);
            if (presenter != null) {
                // The presenter gets the CVV input to configure it after the local settings are
                // applied.
                presenter.onCvvInput(cvvInput);
            }
            cvvTipImg.setVisibility(View.VISIBLE);
            cvvTipImg.setOnClickListener(new SecurityNumTipClickListener(this));
        } else {
            cvvLayout.setVisibility(View.GONE);
        }
    }

    private CPXInput.InputListener cvvListener = new CPXInput.InputListener() {
        @Override
        public void afterTextChanged(Editable s, String realText) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus, String text) {
            // The CVV tip icon is hidden while the CVV field has focus and shown again when focus
            // leaves.
            if (hasFocus) {
                cvvTipImg.setVisibility(View.GONE);
            } else {
                cvvTipImg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after, String realText) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count, String realText) {

        }

    };
    /**************************** 按钮文字 ********************************/
    /**
     * 设置按钮文字。
     * 若为空，则保留预置的文字
     *
     * @param buttonText
     */
    private void setNextButtonText(String buttonText) {
        // An empty value keeps the text already on the button.
        if (!StringUtil.isEmpty(buttonText)) {
            nextButton.setText(buttonText);
        }
    }

    /**************************** 有效期 ********************************/
    /**
     * 处理有效期输入框
     * 是否展示，并绑定日期选择控件
     *
     * @param bankCardInfo2
     */
    private void showValidDate(BankCardInfo2 bankCardInfo2) {
        // The expiry row is shown only for a credit card whose isValidate flag is set; otherwise
        // it is hidden and no picker is created.
        if (CreditCheck.isCredit(bankCardInfo2.bankCardType) && bankCardInfo2.isValidate) {
            validDateLayout.setVisibility(View.VISIBLE);
            validDateInput.setDialogTipEnable(true);// 有效期可悬浮
            nextButton.observe(validDateInput);
            validDateInput.setTextChangeListener(validDateListener);

            // Each call replaces any earlier picker, which onStop and focusNextEmptyInput then
            // use.
            picker = new DatePicker(activity, pickerListener);
            if (validDateInput.getEdit() != null) {
                picker.bindEdit(validDateInput.getEdit());
            }

            validDateTipImg.setVisibility(View.VISIBLE);
            validDateTipImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip does nothing unless the host is an Activity instance.
                    if (!(activity instanceof Activity)) {
                        return;
                    }

                    hideKeyboard();

                    // The security keyboard is hidden before the picker is shown.
                    if (picker != null) {

                        picker.show();
                    }

                }
            });
        } else {
            validDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 年月选择器监听
     */
    private PickerView.PickerListener pickerListener = new PickerView.PickerListener() {

        @Override
        public void onCancel() {//取消

            // Cancelling still moves focus on, to the CVV if shown or else to the phone.
            focusCvvOrPhone();// 若无cvv，直接手机号
        }

        /**
         * 选择回调
         */
        @Override
        public void onDateSelected(int year, int month) {
            String yearStr = String.valueOf(year);
            String monthStr = String.valueOf(month);
            // Any year longer than two digits loses its first two characters, e.g. 2027 becomes
            // "27"; shorter years are kept as they are.
            if (yearStr.length() > 2) {
                yearStr = yearStr.substring(2);
            }
            // A one-digit month gets a leading zero, so year 2027 and month 3 end up as "03/27".
            if (monthStr.length() < 2) {
                monthStr = "0" + monthStr;
            }
            validDateInput.setText(monthStr + "/" + yearStr);
            focusCvvOrPhone();
        }

        @Override
        public void onPickerCreated(PickerView dateSelectView) {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public boolean interceptSelect(int year, int month) {

            // Returning false lets every selected year and month through.
            return false;
        }
    };

    /**
     * 有效期提示图标显隐处理
     */
    final void showValidDateTip() {
        // The input's right icon is cleared and the separate tip icon is shown in its place.
        validDateInput.setRightNullIcon();
        validDateTipImg.setVisibility(View.VISIBLE);
    }

    private CPXInput.InputListener validDateListener = new CPXInput.InputListener() {
        @Override
        public void afterTextChanged(Editable s, String realText) {
            // Every text and focus event on the expiry input restores the tip icon through
            // showValidDateTip.
            showValidDateTip();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus, String text) {
            showValidDateTip();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after, String realText) {
            showValidDateTip();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count, String realText) {

        }
    };

    /**
     * 有cvv输入框时cvv获取焦点
     * 若cvv隐藏，或不存在，则直接手机号
     */
    public void focusCvvOrPhone() {
        // The CVV is chosen only when the expiry row is visible too; a visible CVV without the
        // expiry row falls through to the phone branch.
        if (cvvLayout.getVisibility() == View.VISIBLE && validDateLayout.getVisibility() == View.VISIBLE
                && cvvInput.getVisibility() == View.VISIBLE && cvvInput.isEnabled()) {
            cvvInput.requestFocus();
            if (cvvInput.getEdit() != null) {
                keyboard.registerEdit(cvvInput.getEdit(), InputStyles.NUMERIC);
            }
        } else if (phoneInput.getVisibility() == View.VISIBLE && phoneInput.isEnabled()) {
            phoneInput.requestFocus();
            // Unlike the CVV branch, which only registers the edit, this one explicitly shows the
            // keyboard for the phone edit.
            keyboard.showKeyboard(phoneInput.getEdit());
        }
    }

    /**************************** 协议 ********************************/
    /**
     * 展示协议和支持银行链接
     *
     * @param cardInfoModel
     */
    private void showProtocol(final CardInfoModel cardInfoModel) {// 支持银行:协议和类型
        // An empty protocol name hides the add-card protocol link; no click listener is set then.
        if (TextUtils.isEmpty(cardInfoModel.getProtocolName())) {
            addBankCardProtocolText.setVisibility(View.GONE);
        } else {
            addBankCardProtocolText.setText(cardInfoModel.getProtocolName());
            addBankCardProtocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty protocol URL the click does nothing.
                    if (!TextUtils.isEmpty(cardInfoModel.getProtocolUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", cardInfoModel.getProtocolUrl());
                        intent.setClass(activity, GeneralBrowserActivity.class);
                        // Input is reported before the browser opens, so the presenter holds the
                        // typed values while the user is away.
                        reportInput();
                        activity.startActivity(intent);
                    }
                }
            });
        }

        // A null URL object hides the supported-banks link; otherwise its URL is read once here,
        // at bind time.
        if (cardInfoModel.getUrl() == null) {
            bankProtocolText.setVisibility(View.GONE);
        } else {
            final String bankUrl = cardInfoModel.getUrl().supportBankUrl;
            bankProtocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty supported-banks URL the click does nothing.
                    if (!TextUtils.isEmpty(bankUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", bankUrl);
                        intent.setClass(activity, GeneralBrowserActivity.class);
                        reportInput();
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**************************** 顶部标题 ********************************/
    /**
     * 绑定顶部标题，包含文字和返回图标
     *
     * @param pageTitle
     */
    private void setTitle(String pageTitle) {
        // initBackTitleBar comes from BaseFragment; the bound title bar is then registered with
        // the host activity.
        initBackTitleBar(titleBar, pageTitle);
        activity.setTitleBar(titleBar);
    }

    /**************************** 弹窗 ********************************/
    /**
     * 无控制信息时toast提示，否则展示控制弹窗
     *
     * @param tip
     * @param controlInfo
     */
    @Override
    public void showControlDialog(String tip, final ControlInfo controlInfo) {
        // Three cases: a tip without any controls shows a toast; any non-empty control list shows
        // the control dialog, even when the tip is empty; an empty tip with no controls does
        // nothing.
        if (!TextUtils.isEmpty(tip) && (controlInfo == null || CollectionUtil.isEmpty(controlInfo.controlList))) {
            ToastUtil.makeText(tip).show();
        } else if (controlInfo != null && !CollectionUtil.isEmpty(controlInfo.controlList)) {
            // A new dialog presenter is built on each call, and its callback closes over this
            // controlInfo.
            ControlDialogPresenter controlDialogPresenter = new ControlDialogPresenter(activity);
            controlDialogPresenter.setCallback(new ControlDialogPresenter.DialogCallback() {
                @Override
                public void onBeforeShow() {
                    // The security keyboard is hidden before the dialog appears.
                    keyboard.hideKeyboard();
                }

                @Override
                public void onButtonClick(CheckErrorInfo checkErrorInfo) {
                    if (presenter != null) {
                        // A dialog button click is passed on with the controlInfo the dialog was
                        // built from.
                        presenter.showCheckError(controlInfo, checkErrorInfo);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            ((GeneralFlowActivity) activity).showControlResult(tip, controlInfo, controlDialogPresenter);
        }
    }

    /************************** 生命周期 **************************/
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The presenter is started on every resume, not only on the first.
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        // 关闭日期选择框
        if (picker != null) {
            // An open date picker is dismissed when the fragment stops.
            picker.dismiss();
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            // The window goes back to hidden soft input with resize, replacing the pan mode set in
            // onCreateView.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, which only supplies layout parameters.
        rootView = inflater.inflate(R.layout.jdpay_general_cardinfo_fragment, container, false);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Pan mode is set while this page is shown; onStop replaces it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return rootView;
    }

    /************************** 获取全部路径输入view **************************/
    @Override
    public void findViews() {
        rootLayout = rootView.findViewById(R.id.jdpay_cardinfo_root_layout);
        keyboard = rootView.findViewById(R.id.jdpay_security_keyboard);
        nextButton = rootView.findViewById(R.id.btn_next);
        titleBar = rootView.findViewById(R.id.jdpay_verify_cardinfo_bin_title);
        tipText = rootView.findViewById(R.id.jdypay_general_card_info_tip_text);
        cardNumLayout = rootView.findViewById(R.id.jdpay_cardinfo_cardnum_layout);
        cardTypeLayout = rootView.findViewById(R.id.jdpay_input_cardtype_layout);
        cardTypeText = rootView.findViewById(R.id.jdpay_cardtype_txt_view);
        bankCardInput = rootView.findViewById(R.id.jdpay_cardinfo_cardnum);
        cardNumTipImg = rootView.findViewById(R.id.jdpay_input_counter_cardnum_tip_img);


        validDateLayout = rootView.findViewById(R.id.jdpay_valid_date_layout);
        validDateInput = rootView.findViewById(R.id.jdpay_input_validdata);
        validDateTipImg = rootView.findViewById(R.id.valid_date_tip_img);

        cvvTipImg = rootView.findViewById(R.id.general_flow_use_new_identity_cvv_tip_img);
        cvvInput = rootView.findViewById(R.id.jdpay_input_cvv);
        cvvLayout = rootView.findViewById(R.id.jdpay_cvv);


        phoneTipImg = rootView.findViewById(R.id.id_phone_tip_img);
        phoneInput = (CPPhoneInput) rootView.findViewById(R.id.jdpay_input_mobile);
        addBankCardProtocolText = rootView.findViewById(R.id.jdpay_addbankcard_protocol_url);
        bankProtocolText = rootView.findViewById(R.id.jdpay_bank_protocol_url);

        // The scroll view is registered with the host activity, whose scrollToView the scroll
        // callbacks and phone listeners use.
        activity.setScrollView((ScrollView) rootView.findViewById(R.id.jdpay_cardinfo_scrollview));
    }

    /**************************** 处理点击事件 ****************************/
    /**
     * btn点击
     */
    @Override
    public void bindNextClick() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reports the current input and then asks the presenter for the next
                // step.
                submit();
            }
        });
    }

    /**
     * 标题和根布局点击时隐藏键盘
     */
    @Override
    public void bindTitleAndRootClick() {
        // The title bar and root layout are null-checked, so this is safe to call only after
        // findViews and does nothing for a view not found.
        if (titleBar != null) {
            titleBar.getTitleLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
        }

        if (rootLayout != null) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
        }
    }

    /**
     * 上报输入并提交
     */
    final void submit() {
        // Input is pushed before onNext so the presenter decides on the current values.
        reportInput();
        if (presenter != null) {
            presenter.onNext();
        }
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // The keyboard is hidden only if it exists and is currently shown.
        if (keyboard != null && keyboard.isShown()) {
            keyboard.hideKeyboard();
        }
    }
    /************************** 绑定数据到view **************************/
    /**************************** 绑定数据 ********************************/
    /**
     * 设置presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(CardInfoPresenter presenter) {
        this.presenter = presenter;
    }
    /**************************** 绑定数据 ********************************/
    /************************** 该方法为总逻辑入口，可连接所有方法 **************************/
    /**
     * 绑定全界面数据，初始化展示，准备输入
     * 该方法为本类的总入口
     */
    @Override
    public void bindPage(CardInfoModel cardInfoModel) {
        // The display options come from getCertInfo, and its card number flags drive
        // showCardNumber.
        BankCardInfo2 bankCardInfo2 = cardInfoModel.getCardInfo();
        CardDisplayOptions cardDisplayOptions = cardInfoModel.getCertInfo();

        // The keyboard must be set up first, because showCardNumber and showPhoneInput register
        // edits with it.
        setupKeyboard();// 初始化小键盘属性
        setTitle(cardInfoModel.getTitle());// 绑定标题
        showTip(cardInfoModel.getCommonTip());// 绑定错误提示
        // Only the card number and phone are bound here; card type, expiry and CVV are bound later
        // by bindCardInfo.
        showCardNumber(cardDisplayOptions, bankCardInfo2);
        showPhoneInput(cardInfoModel);
        showProtocol(cardInfoModel);
        setNextButtonText(cardInfoModel.getButtonText());// 设置下一页按钮文字
        bindScrollListeners();// 绑定输入框的焦点处理控制

        if (presenter != null) {

            // The presenter's onBack is called once, after the whole page is bound.
            presenter.onBack();
        }
    }

    /**
     * 获取第一个需要输入的输入框的焦点。
     */
    @Override
    public void focusNextEmptyInput() {
        // 卡号
        if (cardNumLayout.getVisibility() == View.VISIBLE && bankCardInput.getVisibility() == View.VISIBLE && bankCardInput.isEnabled() && bankCardInput.getTag() == null) {
            // Checked in order: card number, expiry, CVV, phone. The branches test visibility,
            // enabled state and, for the card number, a null tag; none reads the text. The card
            // number is chosen only while its tag is null.
            bankCardInput.requestFocus();
        }
        // 有效期
        else if (validDateLayout.getVisibility() == View.VISIBLE && validDateInput.getVisibility() == View.VISIBLE && validDateInput.isEnabled()) {
            // The expiry branch hides the security keyboard and clicks the edit the picker is
            // bound to, skipping this if the picker is already showing.
            keyboard.hideKeyboard();
            if (!picker.isShowing()) {// 日期选择框未显示时才拉起
                validDateInput.getEdit().requestFocus();
                validDateInput.getEdit().performClick();
            }
        }
        // cvv
        else if (cvvLayout.getVisibility() == View.VISIBLE && validDateLayout.getVisibility() == View.VISIBLE
                && cvvInput.getVisibility() == View.VISIBLE && cvvInput.isEnabled()) {
            // As in focusCvvOrPhone, the CVV needs the expiry row to be visible as well.
            cvvInput.requestFocus();
            if (cvvInput.getEdit() != null) {
                keyboard.registerEdit(cvvInput.getEdit(), InputStyles.NUMERIC);
            }
        }
        // 手机号
        else if (phoneInput.getVisibility() == View.VISIBLE && phoneInput.isEnabled()) {
            phoneInput.requestFocus();
            keyboard.showKeyboard(phoneInput.getEdit());
        }
    }

    /**
     * 绑定银行卡提示文字
     */
    @Override
    public void bindCardInfo(BankCardInfo2 bankCardInfo2) {
        // The card type is shown first, then the expiry and CVV rows are shown or hidden from the
        // same card info.
        showCardType(bankCardInfo2);// 银行卡号和类型展示
        showValidDate(bankCardInfo2);// 有效期处理
        showCvvInput(bankCardInfo2);// cvv处理
    }

    /**
     * 将用户输入写入银行卡信息
     */
    @Override
    public BankCardInfo2 getInputCardInfo(CardInfoModel cardInfoModel) {
        // Values are written into the object getCardInfo returns, and that same object is
        // returned.
        BankCardInfo2 bankCardInfo2 = cardInfoModel.getCardInfo();
        // The typed card number replaces the model's only when the model already holds a non-empty
        // number.
        if (!TextUtils.isEmpty(cardInfoModel.getCardInfo().bankCardNum)) {
            bankCardInfo2.bankCardNum = bankCardInput.getBankCardNumber();
        }
        // Expiry and CVV are read only when their rows are visible, so hidden rows leave the
        // model's fields as they were.
        if (validDateLayout.getVisibility() == View.VISIBLE) {
            bankCardInfo2.validYear = validDateInput.getYear();
            bankCardInfo2.validMonth = validDateInput.getMonth();
        }
        if (cvvLayout.getVisibility() == View.VISIBLE) {
            bankCardInfo2.cvv2 = cvvInput.getText();
        }
        // The telephone is always overwritten, since the phone input is always shown.
        bankCardInfo2.telephone = phoneInput.getPhoneNumber();
        return bankCardInfo2;
    }

    private void showCardType(BankCardInfo2 bankCardInfo2) {
        // The card type row is made visible with the bank name in the main text color for both
        // text and hint.
        cardTypeLayout.setVisibility(View.VISIBLE);
        cardTypeText.setText(bankCardInfo2.bankName);
        cardTypeText.setTextColor(activity.getResources().getColor(R.color.jdpay_general_cp_text_main_color));
        cardTypeText.setHintTextColor(activity.getResources().getColor(R.color.jdpay_general_cp_text_main_color));
    }


    /**
     * 初始化键盘
     */
    private void setupKeyboard() {
        // The keyboard is bound to the host activity and shown without animation.
        keyboard.init(activity);
        keyboard.setNeedAnim(false);
        keyboard.setOnKeyBordFinishLisener(new CPSecurityKeyBoard.KeyBoardFinishCallback() {
            @Override
            public void onFinish() {
                // The keyboard's finish key clicks the next button only while it is enabled, i.e.
                // only when the observed inputs allow it.
                if (nextButton != null && nextButton.isEnabled()) {
                    nextButton.performClick();
                }
            }
        });
    }

    /**
     * 绑定所有输入框之间的跳转和处理
     */
    private void bindScrollListeners() {
        // Each input scrolls to the one after it: card number, expiry, CVV, certificate number,
        // phone, then the next button.
        bindScrollProcessor(bankCardInput, validDateInput);
        bindScrollProcessor(validDateInput, cvvInput);
        bindScrollProcessor(cvvInput, certNumInput);
        bindScrollProcessor(certNumInput, phoneInput);
        bindScrollProcessor(phoneInput, nextButton);
    }

    @Override
    protected boolean interceptBack() {// Fragment中拦截物理返回键
        if (presenter != null) {
            // The presenter decides whether the back key is consumed; with no presenter this
            // returns false.
            return presenter.back();
        }
        return false;
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public CPActivity getCPActivity() {
        return getHostActivity();
    }

    @Override
    public BaseFragment asBaseFragment() {
        return this;
    }

    @Override
    public void bindCardNumTipListener() {
        // Tapping the card number tip icon calls the presenter's onCancel.
        cardNumTipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onCancel();
                }
            }
        });
    }

    @Override
    public void hideOptionalViews() {
        // Card type, expiry and CVV rows are hidden together; bindCardInfo can show them again.
        cardTypeLayout.setVisibility(View.GONE);
        validDateLayout.setVisibility(View.GONE);
        cvvLayout.setVisibility(View.GONE);
    }

    /**
     * 按焦点顺序获取用户输入
     */
    final void reportInput() {
        if (presenter != null) {
            // Phone and card number are always reported; expiry and CVV only when the input
            // widgets themselves are visible, whereas getInputCardInfo checks their rows.
            presenter.onTelephoneChanged(phoneInput.getPhoneNumber());
            presenter.onBankCardNumChanged(bankCardInput.getBankCardNumber());
            if (validDateInput.getVisibility() == View.VISIBLE) {
                presenter.onValidDateChanged(validDateInput.getYear(), validDateInput.getMonth());
            }
            if (cvvInput.getVisibility() == View.VISIBLE) {
                presenter.onCvvChanged(cvvInput.getText());
            }
        }
    }

    /**************************** 手机号 ********************************/
    /**
     * 手机号
     * 注册输入框属性、文字变化监听（输入完整的手机号后，滑动至按钮）、
     * 焦点变化监听（获得焦点时滑动至按钮）
     *  @param cardInfoModel
     */
    private void showPhoneInput(CardInfoModel cardInfoModel) {
        // Set before the presenter sees the input, so the presenter's setup comes after the tip
        // status.
        phoneInput.setShowTipStatus(true);// 显示手机号的悬浮提示
        if (presenter != null) {
            presenter.onPhoneInput(phoneInput);
        }

        phoneInput.setDialogTipEnable(true);// 手机号可悬浮
        // The phone input is always made visible, whatever the model holds.
        phoneInput.setVisibility(View.VISIBLE);
        if (phoneInput.getEdit() != null) {
            keyboard.registerEdit(phoneInput.getEdit(), InputStyles.NUMERIC);
        }
        // The next button starts observing the phone input here, alongside the CVV and expiry
        // inputs observed when their rows are shown.
        nextButton.observe(phoneInput);
        phoneInput.setTextChangeListener(phoneListener);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on the phone field scrolls straight to the next button.
                    activity.scrollToView(nextButton);
                }
            }
        });

        phoneTipImg.setOnClickListener(new MobileTipClickListener(this));
    }

    private CPXInput.InputListener phoneListener = new CPXInput.InputListener() {
        @Override
        public void afterTextChanged(Editable s, String realText) {
            // Only when the typed text is exactly 13 characters long does the page scroll to the
            // next button.
            if (realText != null && realText.length() == 13) {
                // 滚动至按钮
                activity.scrollToView(nextButton);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus, String text) {
            // The phone tip icon is hidden while the phone field has focus and shown again when
            // focus leaves.
            if (hasFocus) {
                phoneTipImg.setVisibility(View.GONE);
            } else {
                phoneTipImg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after, String realText) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count, String realText) {

        }
    };
}
