/*
 * Activity with no layout; on creation it only writes a debug log under tag "MMM" and shows a
 * short "onCreate!" toast.
 */
package com.jd.lib.jdpaygeneral;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

public class DemoMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

		Log.d( "MMM", "onCreate" );

		ToastUtils.shortToast( this, "onCreate!" );
	}
}
