/*
 * Countdown whose only effect is in onFinish: it clears JDPayGeneralFlowActivity.launched, which
 * lets that activity accept a new launch.
 */
package com.jd.lib.jdpaygeneral;

import android.os.CountDownTimer;

final class DebounceCountDownTimer extends CountDownTimer {


	DebounceCountDownTimer(long millisInFuture, long countDownInterval) {
		super( millisInFuture, countDownInterval );
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		JDPayGeneralFlowActivity.launched = false;
	}
}
