/*
 * Shows a full-screen, non-cancelable dialog with ways out when an SMS code does not arrive. On
 * creation it picks one of two layouts from the shared PayFlowState. It then wires a cancel icon
 * and an acknowledge button, which both turn auto-pay off and dismiss, and a rebind button whose
 * action depends on the rebind card type. Rebinding dismisses first and then hands the order info
 * to the host GeneralFlowActivity, so the context passed in must be that activity and
 * setPayFlowState must be called before the dialog is shown.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

public class NotReceiveSmsDialog extends Dialog {
	public static boolean debugEnabled = false;
	Context context;
	private CPTitleBar titleBar;
	private LinearLayout titleLayout;
	private TextView knowButton;
	private TextView rebindButton;
	private View contentView;

	/**
	 * Read at creation and again on each tap. It is held by reference, so changes made elsewhere
	 * after creation are seen by the click handlers.
	 */
	PayFlowState payFlowState;

	public NotReceiveSmsDialog(Context context) {
		// The translucent theme without a window title lets the inflated layout supply its own
		// title bar.
		this(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	private NotReceiveSmsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

	}

	private void setupView() {
		if (context == null) {
			// Returning here skips setContentView, so the dialog is shown without content.
			QuanoTorLog.e(QuanoTorLog.TAG, "context is null");
			return;
		}
		// A finished flow gets the full layout; otherwise the half layout is used. setPayFlowState
		// must be called before the dialog is shown, because this reads the flow state.
		if (!payFlowState.isFinished())
			contentView = LayoutInflater.from(context).inflate(R.layout.jdpay_general_sms_not_receive_fragment, null);
		else
			contentView = LayoutInflater.from(context).inflate(R.layout.jdpay_general_sms_not_receive_full_fragment,
					null);
		// Both layouts must contain these ids, because a missing one gives null and the calls
		// below throw.
		titleBar = (CPTitleBar) contentView.findViewById(R.id.jdpay_sms_half_title);
		titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_general_icon_cancel);
		titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
		((GeneralFlowActivity) context).setTitleBar(titleBar);
		titleLayout = (LinearLayout) contentView.findViewById(R.id.title_layout);

		titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payFlowState.setAutoPay(false);
				dismiss();
			}
		});
		knowButton = (TextView) contentView.findViewById(R.id.jdpay_can_not_receive_sms_code_i_know);
		rebindButton = (TextView) contentView.findViewById(R.id.jdpay_can_not_receive_sms_code_rebinding);
		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payFlowState.setAutoPay(false);
				dismiss();
			}
		});

		setupRebindButton();

		setContentView(contentView);
		// The back key does not dismiss the dialog, so only the cancel icon, the acknowledge
		// button or a matching rebind tap close it.
		setCancelable(false);
	}

	private void setupRebindButton() {
		// With no rebind card type the button is only greyed out and gets no listener, so taps do
		// nothing.
		if (TextUtils.isEmpty(payFlowState.getReBindCardType())) {
			rebindButton.setTextColor(context.getResources().getColor(R.color.general_common_text_color_second));
		} else {
			rebindButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Read at tap time, so the order info current at that moment is passed on.
					PayChannelData payChannelData = payFlowState.getOrderInfo();
					// The rebind card type selects the rebind action. Any other value leaves the
					// dialog open. Dismissing happens before navigating away.
					if ("CHECKMOBILE".equals(payFlowState.getReBindCardType())) {
						dismiss();
						((GeneralFlowActivity) context).startPayFlow(payChannelData, true);
					} else if ("MODIFYCARDINFO".equals(payFlowState.getReBindCardType())) {
						dismiss();
						((GeneralFlowActivity) context).queryBankCardInfo(payChannelData, true);
					}
				}
			});
		}
	}

	public void setPayFlowState(PayFlowState payFlowState) {
		this.payFlowState = payFlowState;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
	}

}
