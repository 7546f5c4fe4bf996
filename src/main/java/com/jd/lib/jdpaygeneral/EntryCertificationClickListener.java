/*
 * Reads the auth parameter from MainActivity's text field and launches the flow activity for a
 * result with request code 1001. The intent carries four string extras: the entrance type, the app
 * source, the business source and the auth parameter. Only the auth parameter comes from the user.
 */
package com.jd.lib.jdpaygeneral;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Starts the certification flow through JDPayGeneralFlowActivity with the three separate extras,
 * the way another app would. The result comes back to MainActivity as 6000.
 */
class EntryCertificationClickListener implements View.OnClickListener {
	final MainActivity activity;

	EntryCertificationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String authParam = activity.authParamInput.getText().toString();
		// The input is not trimmed. Empty input falls back to the fixed parameter, as in
		// CertificationClickListener.
		if (TextUtils.isEmpty(authParam)) {
			authParam = "bfb496cdbe28d85399567b78e49dc60805eb952c5346ef4d446d9782c6a8f8c49550842cbd23344c7f2ed89397d5bca4";
		}

		Intent intent = new Intent(activity, JDPayGeneralFlowActivity.class);
		intent.putExtra("JDPAY_ENTRANCE_VERIFY", "JD_PAY_GENERAL_FLOW_CERTIFICATION");
		intent.putExtra("JDPAY_APP_SOURCE", "generalFlow");
		intent.putExtra("JDPAY_BIZ_SOURCE", "SDK");
		intent.putExtra("JDPAY_AUTH_PARAM", authParam);
		// 1001 is the same value as the SDK's certification request code, so the two entries
		// report under one code.
		activity.startActivityForResult(intent, 1001);
	}
}
