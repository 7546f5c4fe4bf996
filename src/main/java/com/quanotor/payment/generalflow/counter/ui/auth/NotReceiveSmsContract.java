/*
 * Declares the contract between an SMS verification screen and its presenter: SmsView offers
 * display, input, countdown and button operations, and SmsPresenter takes the user's clicks, the
 * entered code and check errors. The view is typed to its presenter through Controller, and the
 * presenter also takes on whatever Callback declares.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import com.quanotor.payment.generalflow.Callback;
import com.quanotor.payment.generalflow.Controller;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;

public interface NotReceiveSmsContract {

	public interface SmsView extends Controller<SmsPresenter> {
		void showMessage(String msg);

		void setTitle(String text);

		void showControl(String msg, ControlInfo controlInfo);

		void showError(String message);

		void showSuccess();

		void showFailure();

		/**
		 * 从资源文件中获取文本
		 */
		String getString2(int resId);

		/**
		 * Hides the security keyboard; the SMS screen stays open.
		 */
		void finishView();

		void showLoading();

		void setClickListeners();

		void stopCountdown();

		void setAmountText(String text);

		void setPageTitle(String text);

		void resetView();

		void startCountdown();

		void setHintText(String text);

		void hideTargetDesc();

		boolean isInputValid();

		String getInputText();

		void setCommonTip(String text);

		void initView(boolean isFull);

		void allowSend();

		/**
		 * Returns the hosting activity as a CPActivity, and getFragment returns the BaseFragment,
		 * so a presenter can reach either without casting.
		 */
		CPActivity getHostActivity();

		void setSubtitle(String text);

		void setMessage(String text);

		void showTargetDesc(String text);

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

	public interface SmsPresenter extends Callback{
		/**
		 * 页面入口：绑定界面并加载数据
		 */
		void execute();

		void onCannotReceiveClick();

		void onSureClick();

		void onDialogCancelClick();

		void onCheckCodeClick();

		boolean isSmsEnabled();

		void submit(String message);

		/**
		 * Takes the control info and the check error info together, in the same way that the
		 * view's showControl pairs a message with a ControlInfo.
		 */
		void showCheckError(ControlInfo controlInfo, CheckErrorInfo checkErrorInfo);

	}
}
