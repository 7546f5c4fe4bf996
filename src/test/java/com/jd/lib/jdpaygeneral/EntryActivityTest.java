/*
 * Drives JDPayGeneralFlowActivity, the entry that reads Intent extras, picks a flow by the
 * JDPAY_ENTRANCE_VERIFY value, starts GeneralFlowActivity for a result and relays that result.
 * Each test launches the entry directly or through MainActivity's buttons. startNext hands control
 * down the chain, and returnResult passes the results back up, innermost first. Other tests check
 * that a missing extra is logged and ends the entry, and that a second start inside the debounce
 * window finishes at once. Teardown waits out that window and clears the bury info so that the
 * next test starts fresh.
 */
package com.jd.lib.jdpaygeneral;

import static com.jd.lib.jdpaygeneral.FlowTestSupport.await;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.chooseAndConfirm;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.returnResult;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jdpay.common.bury.autobury.JDPayBury;
import com.quanotor.payment.generalflow.JDPayGeneralSetting;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * JDPayGeneralFlowActivity started by an Intent as another app would, and the demo's two buttons
 * that start it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    /**
     * Values of JDPAY_ENTRANCE_VERIFY that choose the payment-order flow and the certification
     * flow.
     */
    private static final String PAYMENT_ORDER = "JD_PAY_GENERAL_FLOW_PAYMENT_ORDER";
    private static final String CERTIFICATION = "JD_PAY_GENERAL_FLOW_CERTIFICATION";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = FlowTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Let the entry activity's debounce window run out and drop the caller's bury info.
        passDebounceWindow();
        // Passing null drops the bury info that the certification test applied from the
        // JD_PAY_BURY_INFO extra.
        JDPayGeneralSetting.initWithBuryInfo(RuntimeEnvironment.getApplication(), null);
    }

    private static void passDebounceWindow() {
        // Advances the main looper's clock by 1000 ms. The debounce test shows that 900 ms is
        // still inside the window, so this value must stay above the window's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static Intent entry(String... extras) {
        // Extras come in key/value pairs; an odd number of arguments makes the last key read past
        // the array and throw.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static JDPayGeneralFlowActivity start(Intent intent) {
        // setup() runs create, start and resume, so the entry has already acted on its extras when
        // this returns.
        return Robolectric.buildActivity(JDPayGeneralFlowActivity.class, intent).setup().get();
    }

    /** Waits for the user-info screen, presses back and quits through the dialog. */
    private static void quitRealName(final GeneralFlowActivity flow) throws Exception {
        await(() -> flow.findViewById(R.id.jdpay_pay_certification_item_name) != null);
        assertEquals("张三", ((TextView) flow.findViewById(R.id.jdpay_pay_certification_item_name)).getText().toString());
        flow.onBackPressed();
        // The dialog opened by back offers quitting on its cancel button; once it is clicked, the
        // flow activity must be finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.jdpay_cpdialog_btn_cancel).performClick();
        assertTrue(flow.isFinishing());
    }

    private static String result(JDPayGeneralFlowActivity entry) {
        assertTrue(entry.isFinishing());
        // Meaningful only after returnResult: the entry's result Intent carries the outcome string
        // under JDPAY_ACCOUNT_RESULT.
        return shadowOf(entry).getResultIntent().getStringExtra("JDPAY_ACCOUNT_RESULT");
    }

    @Test
    public void paymentOrderEntranceRelays7000() throws Exception {
        JDPayGeneralFlowActivity entry = start(entry("JDPAY_ENTRANCE_VERIFY", PAYMENT_ORDER,
                "JDPAY_APP_SOURCE", "jdmall", "JDPAY_ACCOUNT_MODE", "Native", "JDPAY_SESSIONKEY", "lisi-session-key-0002"));
        GeneralFlowActivity flow = startNext(entry, GeneralFlowActivity.class);
        // Picks row 1 of the pay-way list; the open-button test picks row 3 and expects the same
        // success outcome.
        chooseAndConfirm(flow, 1);
        returnResult(entry, flow);

        // The entry must pass on result code 7000 and a success string for a completed payment
        // order.
        assertEquals(7000, shadowOf(entry).getResultCode());
        assertTrue(result(entry).contains("PAYMENT_ORDER_SUCCESS"));
    }

    @Test
    public void certificationEntranceAppliesBuryInfoAndRelays6000() throws Exception {
        JDPayGeneralFlowActivity entry = start(entry("JDPAY_ENTRANCE_VERIFY", CERTIFICATION,
                "JD_PAY_BURY_INFO", "{\"caller\":\"outside-app\"}",
                "JD_PAY_PARAM_CERTIFICATION", "{\"appSource\":\"generalFlow\",\"bizSource\":\"SDK\",\"authParam\":\"no-such-user\"}"));
        final GeneralFlowActivity flow = startNext(entry, GeneralFlowActivity.class);
        // Checked right after the flow starts: the entry has already applied the JSON from
        // JD_PAY_BURY_INFO before handing over.
        assertEquals("{\"caller\":\"outside-app\"}", JDPayBury.getBuryInfo());
        // The flow finishes by itself, without any user input, after its user lookup for this
        // authParam fails; the toast checked next shows why.
        await(flow::isFinishing);
        assertEquals("未查询到用户信息", ShadowToast.getTextOfLatestToast());
        returnResult(entry, flow);

        assertEquals(6000, shadowOf(entry).getResultCode());
        assertTrue(result(entry).contains("REAL_NAME_FAIL"));
    }

    @Test
    public void webTestButtonRunsCertificationThroughEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button builds the entry's extras itself, so no Intent is prepared here.
        main.findViewById(R.id.web_test).performClick();
        JDPayGeneralFlowActivity entry = startNext(main, JDPayGeneralFlowActivity.class);
        GeneralFlowActivity flow = startNext(entry, GeneralFlowActivity.class);
        quitRealName(flow);
        // Results go back one hop at a time: first flow to entry, then entry to main, which shows
        // the outcome in a toast.
        returnResult(entry, flow);
        returnResult(main, entry);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("REAL_NAME_FAIL"));
    }

    @Test
    public void openButtonRunsPaymentOrderThroughEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_open_btn).performClick();
        JDPayGeneralFlowActivity entry = startNext(main, JDPayGeneralFlowActivity.class);
        GeneralFlowActivity flow = startNext(entry, GeneralFlowActivity.class);
        chooseAndConfirm(flow, 3);
        returnResult(entry, flow);
        returnResult(main, entry);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("PAYMENT_ORDER_SUCCESS"));
    }

    @Test
    public void missingExtraIsLoggedAndFinishes() {
        // Each row holds the entrance value, two key/value pairs that leave out one required
        // extra, and the message expected as the last log under JDPAY_EXCEPTION.
        String[][] cases = {
                {PAYMENT_ORDER, "JDPAY_ACCOUNT_MODE", "Native", "JDPAY_SESSIONKEY", "k", "appSource is null"},
                {PAYMENT_ORDER, "JDPAY_APP_SOURCE", "jdmall", "JDPAY_SESSIONKEY", "k", "mode is null"},
                {PAYMENT_ORDER, "JDPAY_APP_SOURCE", "jdmall", "JDPAY_ACCOUNT_MODE", "Native", "sessionKey is null"},
                {CERTIFICATION, "JDPAY_BIZ_SOURCE", "SDK", "JDPAY_AUTH_PARAM", "a", "appSource is null"},
                {CERTIFICATION, "JDPAY_APP_SOURCE", "generalFlow", "JDPAY_AUTH_PARAM", "a", "bizSource is null"},
                {CERTIFICATION, "JDPAY_APP_SOURCE", "generalFlow", "JDPAY_BIZ_SOURCE", "SDK", "authParam is null"},
        };
        for (String[] c : cases) {
            // Clearing between cases stops the last-log check from reading a message left by an
            // earlier case.
            ShadowLog.clear();
            JDPayGeneralFlowActivity entry = start(entry("JDPAY_ENTRANCE_VERIFY", c[0], c[1], c[2], c[3], c[4]));
            List<LogItem> logs = ShadowLog.getLogsForTag(QuanoTorLog.JDPAY_EXCEPTION);
            assertEquals(c[5], logs.get(logs.size() - 1).msg);
            assertTrue(c[5], entry.isFinishing());
            // Nothing was started for a result, so the flow never began.
            assertNull(c[5], shadowOf(entry).getNextStartedActivityForResult());
            // Without waiting, the next case would fall inside the debounce window and finish for
            // that reason instead.
            passDebounceWindow();
        }
    }

    @Test
    public void secondStartInsideDebounceWindowFinishesAtOnce() {
        Intent intent = entry("JDPAY_ENTRANCE_VERIFY", PAYMENT_ORDER,
                "JDPAY_APP_SOURCE", "jdmall", "JDPAY_ACCOUNT_MODE", "Native", "JDPAY_SESSIONKEY", "lisi-session-key-0002");
        JDPayGeneralFlowActivity first = start(intent);
        assertFalse(first.isFinishing());
        assertTrue(shadowOf(first).getNextStartedActivityForResult() != null);

        // 900 ms is still inside the window, so the second start finishes at once and starts
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        JDPayGeneralFlowActivity second = start(intent);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivityForResult());

        // After another 1000 ms the window has passed, and the third start with the same Intent
        // proceeds normally.
        passDebounceWindow();
        JDPayGeneralFlowActivity third = start(intent);
        assertFalse(third.isFinishing());
        assertTrue(shadowOf(third).getNextStartedActivityForResult() != null);
    }
}
