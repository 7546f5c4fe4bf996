/*
 * Entry activity that callers start with intent extras to run one payment-SDK flow and pass its
 * result back. onCreate lets one launch through at a time: the static launched flag blocks repeats
 * until DebounceCountDownTimer clears it. handleEntranceIntent reads JDPAY_ENTRANCE_VERIFY and
 * records the chosen flow in entranceVerify. It checks the extras that flow needs, then calls
 * JDPayGeneral.paymentPriorityOrder or JDPayGeneral.certification. onActivityResult maps the flow
 * to result code 7000 or 6000, forwards the data and finishes.
 */
package com.jd.lib.jdpaygeneral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.quanotor.payment.generalflow.JDPayGeneral;
import com.quanotor.payment.generalflow.JDPayGeneralSetting;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.generalflow.util.JsonUtil;

public class JDPayGeneralFlowActivity extends Activity {
    /**
     * Set by handleEntranceIntent to the matched entrance value and read by onActivityResult to
     * pick the result code. It is static, so it outlives the instance.
     */
    public static String entranceVerify ;
    /**
     * True from an accepted launch until the reset timer finishes; static, so shared by every
     * instance.
     */
    static boolean launched = false;
    /**
     * A 1000 ms countdown with a 3000 ms tick interval. onTick is empty, so only onFinish, about
     * one second after start, has any effect.
     */
    private static CountDownTimer resetTimer = new DebounceCountDownTimer(1000, 3000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second start within about one second of the last accepted one finishes at once without
        // reading its intent. For example, two starts 300 ms apart run the flow once.
        if (launched) {
            this.finish();
        } else {
            launched = true;

            resetTimer.cancel();
            resetTimer.start();

            handleEntranceIntent();
            QuanoTorLog.i(QuanoTorLog.TAG, "sdkversion:1.1.0;20170915.10.51-");

        }

    }

    private void handleEntranceIntent(){
        final Intent intent = getIntent();
        String entranceValue = intent.getStringExtra("JDPAY_ENTRANCE_VERIFY");
        QuanoTorLog.e(QuanoTorLog.TAG, "entranceValue:" + entranceValue);
        // A missing or empty entrance value is only logged, with no finish() here. A non-empty
        // value other than the two known ones matches neither branch.
        if(TextUtils.isEmpty(entranceValue)){
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "JDPAY_ENTRANCE_VERIFY  exception");
        } else if(entranceValue.equals("JD_PAY_GENERAL_FLOW_PAYMENT_ORDER")){
            entranceVerify = "JD_PAY_GENERAL_FLOW_PAYMENT_ORDER";
            String appSource = intent.getStringExtra("JDPAY_APP_SOURCE");
            String mode = intent.getStringExtra("JDPAY_ACCOUNT_MODE");
            String sessionKey = intent.getStringExtra("JDPAY_SESSIONKEY");
            QuanoTorLog.e(QuanoTorLog.TAG, "appSource:" + appSource);
            QuanoTorLog.e(QuanoTorLog.TAG, "mode:" + mode);
            // Logs the raw key only when it is null or empty; any real key is masked as "***".
            QuanoTorLog.e(QuanoTorLog.TAG, "sessionKey:" + (TextUtils.isEmpty(sessionKey) ? sessionKey : "***"));
            // Checked in order: appSource, mode, sessionKey. The first empty one is logged and the
            // activity finishes without starting the flow.
            if (TextUtils.isEmpty(appSource)) {
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "appSource is null");
                finish();
            } else if (TextUtils.isEmpty(mode)){
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "mode is null");
                finish();
            } else if (TextUtils.isEmpty(sessionKey)){
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "sessionKey is null");
                finish();
            } else {
                JDPQueryPaymentOrderParam jdpQueryPaymentOrderParam = new JDPQueryPaymentOrderParam();
                jdpQueryPaymentOrderParam.setMode(mode);
                jdpQueryPaymentOrderParam.setSessionKey(sessionKey);
                jdpQueryPaymentOrderParam.appSource = appSource;
                JDPayGeneral.paymentPriorityOrder(JDPayGeneralFlowActivity.this, JsonUtil.objectToJson(jdpQueryPaymentOrderParam, JDPQueryPaymentOrderParam.class));
                overridePendingTransition(0,0);
            }
        } else if(entranceValue.equals("JD_PAY_GENERAL_FLOW_CERTIFICATION")){
            entranceVerify = "JD_PAY_GENERAL_FLOW_CERTIFICATION";
            String buryInfoStr = intent.getStringExtra("JD_PAY_BURY_INFO");
            String certificationParam = intent.getStringExtra("JD_PAY_PARAM_CERTIFICATION");

            if (!TextUtils.isEmpty(buryInfoStr)) {
                JDPayGeneralSetting.initWithBuryInfo(this, buryInfoStr);
            }

            // A ready JSON certification param takes priority. The separate appSource, bizSource
            // and authParam extras are read only when it is empty.
            if(!TextUtils.isEmpty(certificationParam)){
                JDPayGeneral.certification(this, certificationParam);
            } else {
                String appSource = intent.getStringExtra("JDPAY_APP_SOURCE");
                String bizSource =  intent.getStringExtra("JDPAY_BIZ_SOURCE");
                String authParam = intent.getStringExtra("JDPAY_AUTH_PARAM");
                QuanoTorLog.e(QuanoTorLog.TAG, "appSource:" + appSource);
                QuanoTorLog.e(QuanoTorLog.TAG, "bizSource:" + bizSource);
                QuanoTorLog.e(QuanoTorLog.TAG, "authParam:" + (TextUtils.isEmpty(authParam) ? authParam : "***"));
                // Checked in order: appSource, bizSource, authParam. The first empty one ends the
                // activity.
                if(TextUtils.isEmpty(appSource)){
                    QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "appSource is null");
                    finish();
                } else if(TextUtils.isEmpty(bizSource)){
                    QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "bizSource is null");
                    finish();
                } else if (TextUtils.isEmpty(authParam)){
                    QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "authParam is null");
                    finish();
                } else {
                    CPQueryUserInfoParam param = new CPQueryUserInfoParam();
                    param.setAuthParam(authParam);
                    param.setBizSource(bizSource);
                    param.appSource = appSource;
                    JDPayGeneral.certification(JDPayGeneralFlowActivity.this, JsonUtil.objectToJson(param, CPQueryUserInfoParam.class));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Certification results go back with code 6000 and payment-order results with 7000, each
        // carrying the data intent received here. MainActivity toasts JDPAY_ACCOUNT_RESULT for
        // both codes.
        if(entranceVerify.equals("JD_PAY_GENERAL_FLOW_CERTIFICATION")){
            setResult(6000, data);
        }
        if (entranceVerify.equals("JD_PAY_GENERAL_FLOW_PAYMENT_ORDER")){
            setResult(7000, data);
        }
        finish();
    }
}
