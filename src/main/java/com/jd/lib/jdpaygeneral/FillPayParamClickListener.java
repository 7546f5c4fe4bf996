/*
 * Click handler for MainActivity's option button that fills a new CPOrderPayParam with a fixed
 * payParam and fixed channel, app-id and type values.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;

import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;

class FillPayParamClickListener implements View.OnClickListener {
	final MainActivity activity;

	FillPayParamClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CPOrderPayParam param = new CPOrderPayParam();
		param.payParam = "2c3d8185e2cf8e690243abca2b1b4b01ebb63c9be3a1949b0c753991e2ff228874cd07a56aa28a8dba5b5282e63433e4ff8fc7cf6f37005ad6ae6ecbe5a8e8e4c90a25e586ee6ed856830e2f78d5804677e163af9867189e1023872149eb6e97";




		param.topChannelId = "JDP_XJK";
		// The app id here is the literal "jrapp", not the spinner-selected MainActivity.appId that
		// PayClickListener reads.
		param.appId = "jrapp";
		param.type = "2";

	}
}
