/*
 * Runs the SDK's HTTP path against a fresh local StandInServer and the demo MainActivity. A test
 * either opens the flow from the demo's auth button, so GeneralFlowActivity builds the client and
 * sends the user query, or posts straight through HttpRequest with a Recorder as the callback.
 * Recorder writes each callback into an ordered list and notes whether all of them ran on the main
 * looper, so the assertions compare a bracketed event list such as "[start, response, finish]".
 * The environment choice and the log switch are static state, so stop resets both after every
 * test.
 */
package com.jd.lib.jdpaygeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.widget.Spinner;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.JDPayGeneral;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.entity.AuthBizParam;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.counter.protocol.VerifyCardNoParam;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's network layer (HttpRequest, RequestCallback, the client GeneralFlowActivity builds)
 * against the server stand-in, steered by the demo's network spinner and log checkbox.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /** U1001's auth parameter: the demo's fallback. */
    private static final String AUTH_PARAM =
            "bfb496cdbe28d85399567b78e49dc60805eb952c5346ef4d446d9782c6a8f8c49550842cbd23344c7f2ed89397d5bca4";

    private StandInServer server;
    private MainActivity main;

    /**
     * Each test gets a new server, so its request log starts empty and entry 0 is always the
     * flow's own first request.
     */
    @Before
    public void start() throws Exception {
        server = FlowTestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Both the environment index and CPProtocolGroup.LOG_FLAG are static, so without these
        // resets a spinner choice or checkbox click from one test would still apply in later tests
        // in the same JVM.
        JDPayGeneral.setmNetworkEnvironmentEnum(0);
        CPProtocolGroup.LOG_FLAG = false;
        server.stop();
    }

    @Test
    public void spinnerChoosesTheServerAndCheckboxTurnsTheLogOnAndOff() throws Exception {
        ((Spinner) main.findViewById(R.id.newwork_option_spinner)).setSelection(2);
        // The spinner's selection callback is dispatched through the main looper, so idling it
        // applies environment index 2 before the flow is opened.
        shadowOf(Looper.getMainLooper()).idle();
        // This click turns logging on. The second click further down turns it off again, which the
        // empty TAG log at the end of the test confirms.
        main.findViewById(R.id.cb_log_flag).performClick();
        // Clearing after the click leaves only the lines written by the flow's own requests.
        ShadowLog.clear();
        openFlow();

        // The server records each request as environment/path, and spinner index 2 shows up here
        // as the "pre" prefix.
        assertEquals("pre/realname/queryUserInfo", server.getRequestLog().get(0));
        // The request line is checked without waiting because openFlow has already seen the
        // request reach the server. The response line may be written later, so it is awaited.
        assertTrue(logged("--> POST " + UrlConfig.realNameUrl("queryUserInfo") + " {"));
        FlowTestSupport.await(() -> logged("<-- 200 " + UrlConfig.realNameUrl("queryUserInfo") + " {\"code\":\"0\""));

        main.findViewById(R.id.cb_log_flag).performClick();
        ShadowLog.clear();
        // Logging is off now, but the spinner choice still holds, so this direct post also lands
        // in "pre" and writes nothing under TAG.
        Recorder recorder = post(UrlConfig.realNameUrl("queryUserInfo"), queryParam());
        assertEquals("[start, response, finish]", recorder.events.toString());
        assertEquals("pre", server.getLastEnvironment());
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    @Test
    public void eachKindOfAnswerReachesItsCallbackOnTheMainThread() throws Exception {
        openFlow();
        String url = UrlConfig.realNameUrl("verifyCardNo");

        // The number is given with spaces and still gets a success answer whose resultData map
        // carries bankName.
        Recorder success = post(url, verifyCardNo("6222 0202 0011 2345 679"));
        assertEquals("[start, response, finish]", success.events.toString());
        assertEquals("工商银行", ((Map<?, ?>) success.response.getResultData()).get("bankName"));

        // The same number with a different last digit gets onError with the server's code and
        // message. start and finish still bracket it.
        Recorder error = post(url, verifyCardNo("6222020200112345670"));
        assertEquals("[start, error CARD_UNKNOWN 暂不支持该银行卡，请更换其他银行卡, finish]", error.events.toString());

        // This number gets a control answer, which arrives as onControlError rather than onError
        // and carries a two-entry control list.
        Recorder control = post(url, verifyCardNo("6200000000000005"));
        assertEquals("[start, control 该银行卡暂不支持实名认证, finish]", control.events.toString());
        assertEquals(2, control.controlInfo.controlList.size());

        // Binding port 0 takes a free port from the OS. Closing it at once leaves a port with
        // nothing listening, so the post below is refused at connect.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // Only the port in the URL is swapped. The refused connection comes back as onError with
        // code -1 and a network message, not as a thrown exception.
        Recorder refused = post(url.replace(":" + server.getPort() + "/", ":" + closedPort + "/"), verifyCardNo("6222020200112345679"));
        assertEquals("[start, error -1 网络异常，请稍后再试, finish]", refused.events.toString());

        // Every path, including the connect failure, must deliver all of its callbacks on the main
        // looper.
        for (Recorder recorder : new Recorder[]{success, error, control, refused}) {
            assertTrue(recorder.onMainThread);
        }
    }

    @Test
    public void bizDataIsEncryptedForTheServerAndDecryptsBack() {
        String plain = JsonUtil.objectToJson(cardNo("6222020200112345679"), AuthBizParam.class);
        // Round trip with CoreConfig.key: the cipher must differ from the JSON, must not contain
        // the card number in the clear, and must decrypt back to exactly the same JSON.
        String cipher = CryptoUtil.encrypt(plain, CoreConfig.key);
        assertNotEquals(plain, cipher);
        assertFalse(cipher.contains("6222020200112345679"));
        assertEquals(plain, CryptoUtil.decrypt(cipher, CoreConfig.key));
    }

    /** Opens the certification flow from the demo, which builds the app's client and queries the user. */
    private void openFlow() throws Exception {
        main.findViewById(R.id.auth_btn).performClick();
        FlowTestSupport.startNext(main, GeneralFlowActivity.class);
        // The wait counts server requests, not screen state, so callers can read
        // getRequestLog().get(0) as the flow's user query.
        FlowTestSupport.await(() -> server.getRequestLog().size() == 1);
    }

    /**
     * Serializes param to JSON and posts it with a new HttpRequest bound to the demo activity.
     * Every callback path records finish last, so waiting for finish covers success, error,
     * control and connect failure alike.
     */
    private Recorder post(String url, Object param) throws Exception {
        final Recorder recorder = new Recorder();
        new HttpRequest().post(main, url, JsonUtil.objectToJson(param, Object.class), recorder);
        FlowTestSupport.await(() -> recorder.events.contains("finish"));
        return recorder;
    }

    /**
     * These are the base fields every request in this class carries: the fallback auth parameter
     * and CoreConfig.commonData.
     */
    private static CPQueryUserInfoParam queryParam() {
        CPQueryUserInfoParam param = new CPQueryUserInfoParam();
        param.setAuthParam(AUTH_PARAM);
        param.setData(CoreConfig.commonData);
        return param;
    }

    private static VerifyCardNoParam verifyCardNo(String number) {
        VerifyCardNoParam param = new VerifyCardNoParam();
        param.copyBaseParam(queryParam());
        // After copying the base fields from queryParam, bizData becomes the AuthBizParam JSON
        // encrypted with CoreConfig.key, the same path that
        // bizDataIsEncryptedForTheServerAndDecryptsBack checks.
        param.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(cardNo(number), AuthBizParam.class), CoreConfig.key));
        return param;
    }

    private static AuthBizParam cardNo(String number) {
        AuthBizParam biz = new AuthBizParam();
        biz.setCardNo(number);
        return biz;
    }

    /**
     * Only INFO entries under tag TAG count, and they are matched by prefix, because the logged
     * body goes on past the "{" the callers match on.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.type == Log.INFO && item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records each RequestCallback method as a string, in call order, and keeps the last response
     * or control info for later assertions.
     */
    private static class Recorder extends RequestCallback {
        final List<String> events = new ArrayList<>();
        boolean onMainThread = true;
        JdpayResponse response;
        ControlInfo controlInfo;

        private void add(String event) {
            // onMainThread starts true and every event ANDs in the current-thread check, so a
            // single callback off the main looper leaves it false for good.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        @Override
        public void onStart() {
            add("start");
        }

        @Override
        public void onResponse(JdpayResponse response) {
            this.response = response;
            add("response");
        }

        @Override
        public void onControlError(String message, ControlInfo controlInfo) {
            this.controlInfo = controlInfo;
            add("control " + message);
        }

        @Override
        public void onError(String code, String message) {
            add("error " + code + " " + message);
        }

        @Override
        public void onFinish() {
            add("finish");
        }
    }
}
