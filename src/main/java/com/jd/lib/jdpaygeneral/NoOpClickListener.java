/*
 * Click listener whose onClick has an empty body; MainActivity attaches it to the mock button.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MainActivity activity;

	NoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
