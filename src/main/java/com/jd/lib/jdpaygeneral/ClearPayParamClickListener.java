/*
 * Empties MainActivity's pay-param field, so the next PayClickListener click falls back to its
 * built-in payParam.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;

class ClearPayParamClickListener implements View.OnClickListener {
	final MainActivity activity;

	ClearPayParamClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.payParamInput.setText("");
	}
}
