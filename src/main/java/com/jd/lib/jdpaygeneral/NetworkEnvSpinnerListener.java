/*
 * Forwards the network spinner's position to JDPayGeneral.setmNetworkEnvironmentEnum, so picking
 * the second label passes 1. With nothing selected it passes 0, the first label's index.
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;
import android.widget.AdapterView;

import com.quanotor.payment.generalflow.JDPayGeneral;

class NetworkEnvSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	NetworkEnvSpinnerListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		JDPayGeneral.setmNetworkEnvironmentEnum(position);

		parent.setVisibility(View.VISIBLE);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		JDPayGeneral.setmNetworkEnvironmentEnum(0);
		parent.setVisibility(View.VISIBLE);
	}
}
