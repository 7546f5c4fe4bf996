/*
 * Drives the payment-order screen opened from the demo's access_btn against a fresh local
 * StandInServer. Pay ways are read from the list_show ListView, and each finished flow is handed
 * back to MainActivity with returnResult so the toast it shows can be checked. The tests cover the
 * chosen way coming first on the next query, a session key the server does not know, and a save
 * that fails because the server was stopped.
 */
package com.jd.lib.jdpaygeneral;

import static com.jd.lib.jdpaygeneral.FlowTestSupport.await;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.chooseAndConfirm;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.returnResult;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The payment-order flow from the demo's access_btn against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderFlowTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = FlowTestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping here also ends servers that failedSaveToastsAndFails has already stopped.
        server.stop();
    }

    /** Taps access_btn and waits for the pay-way list (or the flow's end). */
    private GeneralFlowActivity open(String sessionKey) throws Exception {
        ((EditText) main.findViewById(R.id.sessionKey)).setText(sessionKey);
        main.findViewById(R.id.access_btn).performClick();
        final GeneralFlowActivity flow = startNext(main, GeneralFlowActivity.class);
        // The wait ends on either outcome. isFinishing covers the error path, where no list is
        // filled. A count above zero means the query's answer has been bound. list(flow) is
        // null-checked before getCount is called.
        await(() -> flow.isFinishing() || list(flow) != null && list(flow).getCount() > 0);
        return flow;
    }

    private static ListView list(GeneralFlowActivity flow) {
        return (ListView) flow.findViewById(R.id.list_show);
    }

    /** The name the list shows at a position. */
    private static String payWay(GeneralFlowActivity flow, int position) {
        // getChildAt indexes the ListView's current child views, not its adapter items, so this
        // reads only rows that have been laid out.
        return ((TextView) list(flow).getChildAt(position).findViewById(R.id.payment_order_item_text)).getText().toString();
    }

    @Test
    public void chosenPayWayComesFirstOnTheNextQuery() throws Exception {
        GeneralFlowActivity flow = open("");
        // The first query lists four ways, with the row at position 2 being the one chosen below.
        assertEquals(4, list(flow).getCount());
        assertEquals("账户余额", payWay(flow, 0));
        assertEquals("白条", payWay(flow, 2));

        // The row at position 2 is chosen and confirmed. The next query must then list it first
        // and move the former first row to second place.
        chooseAndConfirm(flow, 2);
        returnResult(main, flow);
        // The demo's toast shows the result code it received from the flow.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PAYMENT_ORDER_SUCCESS"));

        // Opening again with the same key sends a fresh query to the same server, which now has
        // the saved order.
        GeneralFlowActivity again = open("");
        assertEquals("白条", payWay(again, 0));
        assertEquals("账户余额", payWay(again, 1));
    }

    @Test
    public void unknownSessionKeyFails() throws Exception {
        GeneralFlowActivity flow = open("no-such-session-key");
        // With an unknown key, the flow finishes right after the query, showing the server's
        // login-expired message as a toast, before any list is shown.
        assertTrue(flow.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        returnResult(main, flow);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PAYMENT_ORDER_FAIL"));
    }

    /**
     * The SDK saves exactly the ids the stand-in just listed for the same session, so none of the
     * stand-in's save rejections can be reached from the screen; the save fails here because the
     * server went away after the list was shown.
     */
    @Test
    public void failedSaveToastsAndFails() throws Exception {
        GeneralFlowActivity flow = open("");
        server.stop();
        chooseAndConfirm(flow, 1);
        // The failed save gives the same generic network message that a refused connection gives
        // elsewhere, not a server message.
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        returnResult(main, flow);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PAYMENT_ORDER_FAIL"));
    }
}
