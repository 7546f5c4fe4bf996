/*
 * The contract between the card info page and its presenter. The view side finds its views, binds
 * data from a CardInfoModel, shows or hides the optional card fields, and writes user input back
 * into the model. The presenter side receives lifecycle, field-change, card verification, next,
 * back and cancel events.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.widget.input.CPCVVInput;
import com.quanotor.payment.generalflow.widget.input.CPPhoneInput;

/**
 * 银行卡信息页面与其presenter之间的约定。
 */
public interface CardInfoContract {

    interface CardInfoView {
        /**
         * Gives the view the presenter that it forwards its events to.
         */
        void setPresenter(CardInfoPresenter presenter);

        /**
         * 宿主activity，未附加时为null
         */
        CPActivity getCPActivity();

        /**
         * 查找页面上的全部view，须在bindPage之前调用
         */
        void findViews();

        /**
         * 绑定全界面数据
         */
        void bindPage(CardInfoModel cardInfoModel);

        void bindCardNumTipListener();

        void bindNextClick();

        void focusNextEmptyInput();

        void bindTitleAndRootClick();

        /**
         * 无控制信息时toast提示，否则展示控制弹窗
         */
        void showControlDialog(String tip, ControlInfo controlInfo);

        /**
         * Returns the same page typed as a BaseFragment, for callers that need the fragment rather
         * than the contract.
         */
        BaseFragment asBaseFragment();

        /**
         * 隐藏卡类型、有效期和CVV
         */
        void hideOptionalViews();

        /**
         * 按卡号校验结果展示卡类型、有效期和CVV
         */
        void bindCardInfo(BankCardInfo2 bankCardInfo2);

        /**
         * 将用户输入写入model中的银行卡信息并返回它
         */
        BankCardInfo2 getInputCardInfo(CardInfoModel cardInfoModel);

        /**
         * Lets a presenter check whether the page is attached, which matters because getCPActivity
         * returns null when it is not.
         */
        boolean isAttached();
    }

    interface CardInfoPresenter {
        /**
         * 页面入口，每次页面恢复时调用
         */
        void start();

        /**
         * 控制弹窗的按钮点击
         */
        void showCheckError(ControlInfo controlInfo, CheckErrorInfo checkErrorInfo);

        /**
         * These pass the input widgets themselves rather than their text, so the presenter works
         * on the CVV and phone fields directly.
         */
        void onCvvInput(CPCVVInput cvvInput);

        void onPhoneInput(CPPhoneInput phoneInput);

        void onTelephoneChanged(String telephone);

        /**
         * Year and month arrive as two separate raw strings, not as one combined date.
         */
        void onValidDateChanged(String year, String month);

        /**
         * 下一步：发送鉴权短信
         */
        void onNext();

        /**
         * Fires on every card number edit, whereas onVerifyCardNo is for a number that is already
         * valid.
         */
        void onBankCardNumChanged(String bankCardNum);

        /**
         * onBack, onBackClick and back are three separate entry points; only back reports whether
         * it consumed the hardware key.
         */
        void onBack();

        void onCvvChanged(String cvv);

        void onCancel();

        /**
         * 输入了合法卡号，向服务端校验
         */
        void onVerifyCardNo(String bankCardNum);

        void onBackClick();

        /**
         * 物理返回键
         *
         * @return true 表示已处理
         */
        boolean back();
    }
}
