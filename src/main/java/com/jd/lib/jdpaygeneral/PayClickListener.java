/*
 * Pay-button handler that first reads display metrics, then builds a CPOrderPayParam. The param
 * takes MainActivity's selected appId and the pay-param field's text, falling back to a built-in
 * payParam when the field is empty.
 */
package com.jd.lib.jdpaygeneral;

import android.text.TextUtils;
import android.view.View;

import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;

class PayClickListener implements View.OnClickListener {
	final MainActivity activity;

	PayClickListener(MainActivity activity) {
		this.activity = activity;
	}



	public void onClick(View v) {
		activity.readDisplayMetrics();

		CPOrderPayParam param = new CPOrderPayParam();
		param.appId = activity.appId;
		param.payParam = activity.payParamInput.getText().toString();
		if (TextUtils.isEmpty(param.payParam)) {
			param.payParam = "f0bb4be71ad1f43549220105268cf34a0faabdf41742548cc30ce9667456d0a32702cab0649dab2cfd2cbeea8139a7f784ca7f589425e77f9ad3bff125ed4f7012b8a5ded0d96a41182c43453471fa264e6f063f7c4b6a346a0eae1dc2f05e3d";
		}
	}
}
