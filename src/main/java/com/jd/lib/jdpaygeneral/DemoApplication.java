/*
 * Application that installs MultiDex as soon as its base context is attached. On creation it then
 * initialises AuraGlobalSetting with itself and calls CoreLibGateWay.init(true).
 */
package com.jd.lib.jdpaygeneral;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class DemoApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AuraGlobalSetting.initJdMallBaseApplication( this );

		CoreLibGateWay.init( true );

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext( base );
		MultiDex.install( base );
	}
}
