/*
 * Robolectric checks of the demo's main screen and its small demo classes. Starting MainActivity
 * sets the SDK's appContext. The log checkbox, the spinners and the clear button update shared SDK
 * state or activity fields, and a parcelable survives being written and read back. Each test
 * builds a new MainActivity in start(). The spinner checks rely on select() idling the main
 * looper.
 */
package com.jd.lib.jdpaygeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsUpTheSdkAndCopiesTheLogCheckbox() {
        // The same instance, not merely an equal one, must be stored.
        assertSame(activity.getApplicationContext(), CoreConfig.appContext);
        CheckBox logFlag = activity.findViewById(R.id.cb_log_flag);
        assertEquals(logFlag.isChecked(), CPProtocolGroup.LOG_FLAG);

        // Clicking twice checks both directions of the toggle and leaves the flag where it
        // started.
        logFlag.performClick();
        assertEquals(logFlag.isChecked(), CPProtocolGroup.LOG_FLAG);
        logFlag.performClick();
        assertEquals(logFlag.isChecked(), CPProtocolGroup.LOG_FLAG);
    }

    @Test
    public void networkSpinnerChoosesTheServerOfThatEnvironment() {
        // Position 2 selects the environment whose URLs contain /pre/, and position 0 the one with
        // /test/, as the URL builders show.
        select(R.id.newwork_option_spinner, 2);
        assertTrue(UrlConfig.realNameUrl("queryUserInfo").endsWith("/pre/realname/queryUserInfo"));
        select(R.id.newwork_option_spinner, 0);
        assertTrue(UrlConfig.payWayUrl("getPayWays").endsWith("/test/payway/getPayWays"));
    }

    @Test
    public void appIdSpinnerSetsTheAppId() {
        select(R.id.main_start_spinner, 1);
        // Position 1 of the app-id spinner must store this value in the activity field.
        assertEquals("jrapp", activity.appId);
    }

    @Test
    public void clearButtonEmptiesThePayParameter() {
        EditText payParam = activity.findViewById(R.id.pay_param);
        payParam.setText("{\"orderId\":\"1\"}");
        activity.findViewById(R.id.main_clear_btn).performClick();
        assertEquals("", payParam.getText().toString());
    }

    @Test
    public void demoActivityToastsAndTheServiceRefusesBinding() {
        Robolectric.buildActivity(DemoMainActivity.class).setup();
        assertEquals("onCreate!", ShadowToast.getTextOfLatestToast());
        try {
            // A null Intent is enough, because the call must throw UnsupportedOperationException;
            // any other outcome fails the test.
            new DemoService().onBind(null);
            throw new AssertionError("bound");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void parcelableSurvivesARoundTrip() {
        DemoClass.DemoParcelableClass sent = new DemoClass.DemoParcelableClass();
        sent.items = new ArrayList<>();
        sent.pair = sent.new KeyValuePair<>();
        sent.pair.key = "count";
        sent.pair.value = 3;
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinding to 0 is required so that createFromParcel reads from the start of what was
        // written.
        parcel.setDataPosition(0);

        DemoClass.DemoParcelableClass read = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        // description keeps its default value, so this checks that the default also round-trips
        // unchanged.
        assertEquals(sent.description, read.description);
        assertTrue(read.items.isEmpty());
        assertEquals("count", read.pair.key);
        assertEquals(3, (int) read.pair.value);
        // Reading must build a new object rather than return the one that was sent.
        assertFalse(read == sent);
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks are posted, so idling the main looper lets the listener run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
