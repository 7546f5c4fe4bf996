/*
 * Keeps MainActivity.appId in step with the app-id spinner: the selected position indexes
 * MainActivity.appIds, and when nothing is selected it falls back to appIds[0].
 */
package com.jd.lib.jdpaygeneral;

import android.view.View;
import android.widget.AdapterView;

class AppIdSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    AppIdSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1, for example, stores "jrapp". The spinner's adapter is built from appIds, so
        // every position is a valid index.
        activity.appId = MainActivity.appIds[position];
        parent.setVisibility(View.VISIBLE);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        activity.appId = MainActivity.appIds[0];
        parent.setVisibility(View.VISIBLE);
    }
}
