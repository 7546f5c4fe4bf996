/*
 * Starts the payment-priority-order flow directly from MainActivity. It builds a
 * JDPQueryPaymentOrderParam with the typed session key or a built-in one, fixed mode "Native" and
 * appSource "jdmall". It serialises the param with JsonUtil and passes the JSON to
 * JDPayGeneral.paymentPriorityOrder.
 */
package com.jd.lib.jdpaygeneral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanotor.payment.generalflow.JDPayGeneral;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;
import com.quanotor.payment.generalflow.util.JsonUtil;

class PaymentOrderClickListener implements View.OnClickListener {
	final MainActivity activity;

	PaymentOrderClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		JDPQueryPaymentOrderParam param = new JDPQueryPaymentOrderParam();

		String sessionKey = activity.sessionKeyInput.getText().toString();
		if (!TextUtils.isEmpty(sessionKey)) {
			param.setSessionKey(sessionKey);
		} else {
			param.setSessionKey("AAFZZ5CJAEAFPQ4nj6LusRcbg9ibaUMokAAv5YL9a5Da29qftrU8H_ncXF2rFycu_CxsQ-XvnYHkYNNW8yXbJiQrFw2Bc8Ie");
		}
		param.setMode("Native");
		param.appSource = "jdmall";


		String paramJson = JsonUtil.objectToJson(param, JDPQueryPaymentOrderParam.class);

		// activity.activity refers to the same MainActivity, assigned in its onCreate.
		JDPayGeneral.paymentPriorityOrder(activity.activity, paramJson);

		// Holds the same extras JDPayGeneralFlowActivity reads for a payment-order entry, with the
		// built-in session key instead of the typed one.
		Bundle bundle = new Bundle();
		bundle.putString("JDPAY_ENTRANCE_VERIFY", "JD_PAY_GENERAL_FLOW_PAYMENT_ORDER");
		bundle.putString("JDPAY_APP_SOURCE", "jdmall");
		bundle.putString("JDPAY_ACCOUNT_MODE", "Native");
		bundle.putString("JDPAY_SESSIONKEY", "AAFZZ5CJAEAFPQ4nj6LusRcbg9ibaUMokAAv5YL9a5Da29qftrU8H_ncXF2rFycu_CxsQ-XvnYHkYNNW8yXbJiQrFw2Bc8Ie");
	}
}
