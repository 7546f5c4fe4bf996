package com.jd.lib.jdpaygeneral;

import android.view.View;
import android.widget.AdapterView;

import com.quanotor.payment.generalflow.JDPayGeneral;

class NetworkEnvSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	NetworkEnvSpinnerListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {

		// The spinner position goes through unchanged, so envNames order defines the mapping.
		JDPayGeneral.setmNetworkEnvironmentEnum(arg2);

		parent.setVisibility(View.VISIBLE);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// With no selection, index 0 is used, the first label.
		JDPayGeneral.setmNetworkEnvironmentEnum(0);
		parent.setVisibility(View.VISIBLE);
	}
}
