package com.quanotor.payment.generalflow.counter.ui.auth;

import com.quanotor.payment.generalflow.Callback;
import com.quanotor.payment.generalflow.Controller;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;

/**
 * Pairs the SMS screen with its presenter. The view is a Controller bound to SmsPresenter.
 */
public interface NotReceiveSmsContract {

	public interface SmsView extends Controller<SmsPresenter> {
		void showMessage(String msg);

		void setTitle(String s);

		void showControl(String type, ControlInfo controlInfo);

		void showError(String message);

		void showSuccess();

		void showFailure();

		/**
		 * 从资源文件中获取文本
		 */
		String getString2(int resId);

		/**
		 * Closes the SMS screen itself. dismissLoading only removes the loading state.
		 */
		void finishView();

		void showLoading();

		void hideProgress();

		void resetConfirm();

		void setAmountText(String text);

		void setInputText(String s);

		void resetView();

		void startCountdown();

		void stopTimer();

		void setHintText(String text);

		void clearInput();

		boolean isInputValid();

		String getInputText();

		void setButtonText(String text);

		void setLoading(boolean loading);

		void dismissLoading();

		CPActivity getHostActivity();

		void setSubtitle(String text);

		void setMessage(String text);

		void setHint2(String string);

		BaseFragment getFragment();

		/**
		 * 从资源文件中获取文本（Fragment 自带的实现）
		 */
		String getString(int resId);

		/**
		 * 显示确定按钮
		 */
		void showConfirmButton();

		void setConfirmText(String text);

		/**
		 * 显示订单支付描述
		 */
		void showOrderPay();

		/**
		 * 显示支付金额
		 */
		void showPayAmountLabel();

	}

	/**
	 * The presenter also serves as a Callback, so it can be passed wherever a Callback is
	 * expected.
	 */
	public interface SmsPresenter extends Callback{
		/**
		 * 页面入口：绑定界面并加载数据
		 */
		void execute();

		void onNext();

		void onCancel();

		void onDismiss();

		void onRebind();

		boolean isSmsEnabled();

		void showMessage(String message);

		void showCheckError(ControlInfo controlInfo, CheckErrorInfo checkErrorInfo);

	}
}
