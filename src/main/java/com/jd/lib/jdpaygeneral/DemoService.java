/*
 * Service with no bound interface: onBind throws UnsupportedOperationException for every bind
 * request.
 */
package com.jd.lib.jdpaygeneral;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DemoService extends Service {
	public DemoService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException( "Not yet implemented" );
	}
}
