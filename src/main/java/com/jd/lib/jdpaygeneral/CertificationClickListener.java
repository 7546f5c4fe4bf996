/*
 * Starts a certification flow from MainActivity's auth button. It turns the protocol debug flag
 * off, initialises JDPayGeneralSetting and builds a CPQueryUserInfoParam from the auth-param field
 * or a built-in default. It then serialises that param to JSON and passes it to
 * JDPayGeneral.certification.
 */
package com.jd.lib.jdpaygeneral;

import android.text.TextUtils;
import android.view.View;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.JDPayGeneral;
import com.quanotor.payment.generalflow.JDPayGeneralSetting;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.util.JsonUtil;

class CertificationClickListener implements View.OnClickListener {
	final MainActivity activity;

	CertificationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CPProtocolGroup.ISDEBUG = false;
		JDPayGeneralSetting.init(activity);
		CPQueryUserInfoParam param = new CPQueryUserInfoParam();

		String authParam = activity.authParamInput.getText().toString();
		// TextUtils.isEmpty treats only null or zero length as empty, so text made only of spaces
		// is sent as typed.
		if (!TextUtils.isEmpty(authParam)) {
			param.setAuthParam(authParam);
		} else {
			param.setAuthParam("bfb496cdbe28d85399567b78e49dc60805eb952c5346ef4d446d9782c6a8f8c49550842cbd23344c7f2ed89397d5bca4");
		}

		param.setBizSource("SDK");
		param.appSource = "generalFlow";

		JDPayGeneral.certification(activity, JsonUtil.objectToJson(param, CPQueryUserInfoParam.class));

	}
}
