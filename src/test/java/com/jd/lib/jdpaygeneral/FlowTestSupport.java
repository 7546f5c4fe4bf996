/*
 * Static helpers shared by the flow tests. startServer starts StandInServer on its default port,
 * and await pumps the main looper until a condition holds. startNext and returnResult mimic the
 * system passing a startActivityForResult Intent to the next activity and handing the finished
 * activity's result back.
 */
package com.jd.lib.jdpaygeneral;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Shared by the tests: the server stand-in on its set port, waiting for its answers on the main
 * looper, and handing an activity started for a result over and back as Android would.
 */
final class FlowTestSupport {

    private FlowTestSupport() {
    }

    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer();
        server.start(StandInServer.defaultPort());
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // A 10-second deadline. The condition is checked before each looper pass, so a condition
        // that already holds returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails the test rather than looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps between passes so that network callbacks on other threads can post their work
            // to the main looper.
            Thread.sleep(10);
        }
    }

    /** Starts the activity that {@code from} started for a result, with the Intent it was given. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return startNextController(from, type).get();
    }

    /** As startNext, keeping the controller that can close the activity. */
    static <T extends Activity> ActivityController<T> startNextController(Activity from, Class<T> type) {
        // peek leaves the request queued, so returnResult can still consume it later.
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        // Fails unless something was started for a result and its target is exactly the expected
        // class.
        assertTrue("nothing started", next != null && next.intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next.intent).setup();
    }

    /** Waits for the payment-order list, taps a pay way, confirms and waits for the flow's end. */
    static void chooseAndConfirm(final GeneralFlowActivity flow, int position) throws Exception {
        // The list must exist and hold rows, because the click below needs a child view at the
        // given position.
        await(() -> flow.findViewById(R.id.list_show) != null
                && ((ListView) flow.findViewById(R.id.list_show)).getCount() > 0);
        ListView list = (ListView) flow.findViewById(R.id.list_show);
        // The position serves as the view index, the position and the id. getChildAt counts only
        // the rows already laid out, so the position must be on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        flow.findViewById(R.id.btn_sure).performClick();
        await(flow::isFinishing);
    }

    /** Hands the result of {@code finished}, which {@code from} started, back to {@code from}. */
    static void returnResult(Activity from, Activity finished) {
        assertTrue("not finished", finished.isFinishing());
        // Takes the start request out of from's queue, so each start can be returned only once.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
