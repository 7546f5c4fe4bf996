/*
 * Reads the session key from MainActivity's text field and packs it with fixed entrance,
 * app-source and account-mode values into a Bundle. It then launches the flow activity for a
 * result with request code 1002. Only the session key comes from the user, and an empty field uses
 * a fixed key instead.
 */
package com.jd.lib.jdpaygeneral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * Starts the payment-order flow through JDPayGeneralFlowActivity with the extras that
 * PaymentOrderClickListener lists, the way another app would. The result comes back to
 * MainActivity as 7000.
 */
class EntryPaymentOrderClickListener implements View.OnClickListener {
	final MainActivity activity;

	EntryPaymentOrderClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String sessionKey = activity.sessionKeyInput.getText().toString();
		// The input is not trimmed. Empty input falls back to the fixed key, as in
		// PaymentOrderClickListener.
		if (TextUtils.isEmpty(sessionKey)) {
			sessionKey = "AAFZZ5CJAEAFPQ4nj6LusRcbg9ibaUMokAAv5YL9a5Da29qftrU8H_ncXF2rFycu_CxsQ-XvnYHkYNNW8yXbJiQrFw2Bc8Ie";
		}

		Bundle bundle = new Bundle();
		bundle.putString("JDPAY_ENTRANCE_VERIFY", "JD_PAY_GENERAL_FLOW_PAYMENT_ORDER");
		bundle.putString("JDPAY_APP_SOURCE", "jdmall");
		bundle.putString("JDPAY_ACCOUNT_MODE", "Native");
		bundle.putString("JDPAY_SESSIONKEY", sessionKey);

		Intent intent = new Intent(activity, JDPayGeneralFlowActivity.class);
		// putExtras copies every Bundle entry in as a top-level extra, so the receiving activity
		// reads each one as if it had been added with putExtra.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1002);
	}
}
