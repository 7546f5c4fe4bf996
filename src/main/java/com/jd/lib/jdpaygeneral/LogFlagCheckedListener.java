/*
 * Mirrors every change of the log checkbox into the static CPProtocolGroup.LOG_FLAG, which is
 * shared by all protocol code in the process.
 */
package com.jd.lib.jdpaygeneral;

import android.widget.CompoundButton;

import com.jdpay.network.protocol.CPProtocolGroup;

class LogFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    LogFlagCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        CPProtocolGroup.LOG_FLAG = isChecked;
    }
}
