/*
 * Small-free button handler that delegates to MainActivity.checkPin, which reads the trimmed user
 * PIN.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;

class PinCheckClickListener implements View.OnClickListener {
	final MainActivity activity;

	PinCheckClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v){
		activity.checkPin();
	}
}
