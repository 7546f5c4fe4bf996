/*
 * Get-user-pin button handler, created by MainActivity as a field initialiser. onClick trims
 * userPinInput's text and checks that it is non-empty.
 */
package com.jd.lib.jdpaygeneral;

import android.text.TextUtils;
import android.view.View;

class PinValidateClickListener implements View.OnClickListener {
	final MainActivity activity;

	PinValidateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {


		String userpin = activity.userPinInput.getText().toString().trim();
		if (!TextUtils.isEmpty(userpin)) {
			try {

			} catch (Exception e) {
			}

		}
	}
}
