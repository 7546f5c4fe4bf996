/*
 * Walks the real-name screens from the demo's auth button against a fresh local StandInServer.
 * Taps go through performClick, and digits go through the in-app security keyboard, found key by
 * key by label. Every server round trip is followed by settle, which waits until OkHttp has no
 * running call and then drains the main looper, so callbacks have updated the views before they
 * are read. assertResult hands the finished activity back to MainActivity and compares its toast
 * with a realNameStatus JSON. openController keeps the ActivityController so a test can destroy
 * the flow while a request is out.
 */
package com.jd.lib.jdpaygeneral;

import static com.jd.lib.jdpaygeneral.FlowTestSupport.await;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.returnResult;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.startNextController;
import static com.jd.lib.jdpaygeneral.FlowTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotor.payment.generalflow.browser.GeneralBrowserActivity;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.ui.auth.NotReceiveSmsDialog;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.net.NetworkManager;
import com.quanotor.payment.generalflow.widget.CPSmsCheckCode;
import com.quanotor.payment.generalflow.widget.dialog.ControlDialogPresenter;
import com.quanotor.payment.generalflow.widget.dialog.ThreeButtonDialog;
import com.quanotor.payment.generalflow.widget.dialog.TipDialog;
import com.quanotor.payment.generalflow.widget.input.CPXInput;
import com.quanotor.payment.generalflow.widget.picker.DatePicker;
import com.quanotor.payment.generalflow.widget.picker.PickerView;
import com.quanotor.payment.standin.StandInServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The real-name job from the demo's auth button: both ways through the SDK against the server
 * stand-in (user 张三 by the demo's fallback parameter), then the rules the flow rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameFlowTest {
    /**
     * The demo toasts the flow's result string as it is, so these are compared whole.
     */
    private static final String SUCCESS = "{\"realNameStatus\":\"REAL_NAME_SUCCESS\"}";
    private static final String FAIL = "{\"realNameStatus\":\"REAL_NAME_FAIL\"}";

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verifiesIdentityWithBoundCardAndWithAnotherCard() throws Exception {
        // a. the bound card: send, type the code, confirm
        GeneralFlowActivity flow = open("");
        // These values come from the user query's answer; the certificate number arrives already
        // masked.
        assertEquals("张三", text(flow, R.id.jdpay_pay_certification_item_name));
        assertEquals("1****************3", text(flow, R.id.jdpay_pay_certification_item_cert_number));
        assertEquals("工商银行储蓄卡 尾号5679", text(flow, R.id.general_auth_bain_card_page_desc));
        click(flow, R.id.jdpay_certification_btn);
        sendButton(flow).performClick();
        settle();
        // The loading image on the card row is hidden only once the send answer has been handled,
        // which settle makes sure of before this check.
        assertEquals(View.GONE, flow.findViewById(R.id.jdpay_cardinfo_img_pay).getVisibility());
        // The server hands out the code it issued for U1001, so the test types the real code.
        confirmCode(flow, server.getSmsCode("U1001"));
        assertResult(flow, SUCCESS);

        // b. another card: a credit card, so expiry and CVV rows follow the card check
        flow = open("");
        click(flow, R.id.user_other_identity_text_view);
        View keyboard = flow.findViewById(R.id.jdpay_security_keyboard);
        // The check starts when the last of the sixteen digits is typed, and settle waits for its
        // answer before the bank name is read.
        type(keyboard, "6225880137654324");
        settle();
        assertEquals("招商银行", text(flow, R.id.jdpay_cardtype_txt_view));
        // The check answered with a credit card, so the CVV row is now visible.
        assertEquals(View.VISIBLE, flow.findViewById(R.id.jdpay_cvv).getVisibility());
        flow.findViewById(R.id.general_flow_use_new_identity_cvv_tip_img).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("安全码是卡片背面签名栏末尾的三位数字", ((TextView) tip.findViewById(R.id.txt_title_tip)).getText().toString());
        tip.findViewById(R.id.jdpay_tip_dialog_ok).performClick();
        // Tapping the expiry input's EditText opens a DatePicker dialog instead of using the
        // keyboard.
        input(flow, R.id.jdpay_input_validdata).getEdit().performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        // PickerView is found by searching the dialog's view tree. Picking 2030 and month 12 is
        // shown as MM/YY, so the input reads "12/30".
        pickerView(picker.getWindow().getDecorView()).setDate(2030, 12);
        picker.findViewById(R.id.jdpay_date_picker_btn_ok).performClick();
        assertEquals("12/30", input(flow, R.id.jdpay_input_validdata).getText());
        // The one keyboard view types into whichever input's EditText was tapped last. That is why
        // every input is tapped before its digits are typed.
        input(flow, R.id.jdpay_input_cvv).getEdit().performClick();
        type(keyboard, "123");
        input(flow, R.id.jdpay_input_mobile).getEdit().performClick();
        type(keyboard, "13800138000");
        click(flow, R.id.btn_next);
        settle();
        // a new message from the SMS screen: its loading sign goes once the answer is in
        sendButton(flow).performClick();
        settle();
        assertEquals(View.GONE, flow.findViewById(R.id.jdpay_cardinfo_img_pay).getVisibility());
        confirmCode(flow, server.getSmsCode("U1001"));
        // this card is reviewed by the bank: the verify screen shows the server's text
        assertTrue(text(flow, R.id.jdpay_certification_authname_txt).contains("招商银行"));
        // For this card the verify screen needs one more tap before the flow reports success.
        click(flow, R.id.jdpay_real_name_btn_next);
        assertResult(flow, SUCCESS);
    }

    @Test
    public void wrongSmsCodeIsToldAndBackAsksBeforeQuitting() throws Exception {
        GeneralFlowActivity flow = open("");
        click(flow, R.id.jdpay_certification_btn);
        sendButton(flow).performClick();
        settle();
        // Picks a code that is sure to differ from the issued one: 000000, or 111111 when the
        // issued code happens to be 000000.
        confirmCode(flow, "000000".equals(server.getSmsCode("U1001")) ? "111111" : "000000");
        assertEquals("短信验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong code is only toasted; the flow stays open on the SMS screen.
        assertFalse(flow.isFinishing());

        click(flow, R.id.jdpay_can_not_receive_sms_code);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotReceiveSmsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.jdpay_can_not_receive_sms_code_i_know).performClick();

        // The first back press leaves the SMS screen for the user-info page. The second one, from
        // that first page, asks before quitting.
        flow.onBackPressed();
        assertEquals("UserInfoFragment", flow.getLastFragmentName());
        flow.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("实名认证尚未完成，确定要退出吗？", ((TextView) quit.findViewById(R.id.title_text)).getText().toString());
        // The dialog's cancel button is the one that quits, ending the flow with FAIL.
        quit.findViewById(R.id.jdpay_cpdialog_btn_cancel).performClick();
        assertResult(flow, FAIL);
    }

    @Test
    public void cardCheckAnswersDriveTheCardPage() throws Exception {
        GeneralFlowActivity flow = open("");
        click(flow, R.id.user_other_identity_text_view);
        View keyboard = flow.findViewById(R.id.jdpay_security_keyboard);
        type(keyboard, "6222600012345671");
        settle();
        assertEquals("暂不支持该银行卡，请更换其他银行卡", ShadowToast.getTextOfLatestToast());
        // A rejected number gets the server's message as a toast and leaves the card-type row
        // hidden.
        assertEquals(View.GONE, flow.findViewById(R.id.jdpay_input_cardtype_layout).getVisibility());

        flow.findViewById(R.id.id_phone_tip_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.jdpay_tip_dialog_ok).performClick();

        // the control card: URL button opens the browser page, FINISH ends the flow
        input(flow, R.id.jdpay_cardinfo_cardnum).setText("");
        input(flow, R.id.jdpay_cardinfo_cardnum).getEdit().performClick();
        type(keyboard, "6200000000000005");
        settle();
        Dialog control = ShadowDialog.getLatestDialog();
        assertEquals("暂不支持该银行卡", ((TextView) control.findViewById(R.id.title_text)).getText().toString());
        control.findViewById(R.id.jdpay_cpdialog_btn_cancel).performClick();
        Intent browser = shadowOf(flow).getNextStartedActivity();
        assertEquals(GeneralBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The link carries the local server's port, so the expected URL is built with
        // server.getPort().
        assertEquals("http://127.0.0.1:" + server.getPort() + "/help", browser.getStringExtra("url"));
        // three buttons: the vertical dialog, its right button FINISH ends the flow
        type(keyboard, "删删13");
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThreeButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_3).performClick();
        assertResult(flow, FAIL);
    }

    @Test
    public void linkButtonsOpenTheBrowserOnEitherSide() throws Exception {
        GeneralFlowActivity flow = open("");
        CheckErrorInfo link = button("查看支持的银行", "https://help", true);
        CheckErrorInfo quit = button("退出认证", "FINISH", false);
        ControlInfo info = new ControlInfo();
        info.controlStyle = "VERCITAL";
        info.controlList = Arrays.asList(link, quit);
        new ControlDialogPresenter(flow).showControlInfo(info);
        // With two entries the link is the first, on btn_1, and tapping it starts the browser with
        // its btnLink.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        assertEquals("https://help", shadowOf(flow).getNextStartedActivity().getStringExtra("url"));

        // With three entries the link is the third, on btn_3. Tapping it opens the browser and
        // does not finish the flow, even though a FINISH entry is also in the list.
        info.controlList = Arrays.asList(button("更换银行卡", "", false), quit, link);
        new ControlDialogPresenter(flow).showControlInfo(info);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_3).performClick();
        assertEquals("https://help", shadowOf(flow).getNextStartedActivity().getStringExtra("url"));
        assertFalse(flow.isFinishing());
    }

    @Test
    public void closingTheFlowWhileARequestIsOutEndsQuietly() throws Exception {
        // the bound card's confirm
        ActivityController<GeneralFlowActivity> flow = openController("");
        click(flow.get(), R.id.jdpay_certification_btn);
        sendButton(flow.get()).performClick();
        settle();
        // typeCode fills in the code without confirming, so the confirm tap is the one
        // closeWhileOut makes just before destroying the flow.
        typeCode(flow.get(), server.getSmsCode("U1001"));
        closeWhileOut(flow, flow.get().findViewById(R.id.jdpay_sms_sure_btn));

        // another card: its check as the last digit is typed, the card page's message request,
        // then the SMS screen's confirm
        flow = openController("");
        click(flow.get(), R.id.user_other_identity_text_view);
        View keyboard = flow.get().findViewById(R.id.jdpay_security_keyboard);
        // These are eighteen of the nineteen digits of the debit card. The last digit, 9, is
        // pressed inside closeWhileOut, so the card check starts just before the flow is
        // destroyed.
        type(keyboard, "622202020011234567");
        settle();
        closeWhileOut(flow, key((ViewGroup) keyboard, "9"));
        // Every case needs a new flow, because closeWhileOut has destroyed the one before.
        flow = openController("");
        fillDebitCard(flow.get());
        // btn_next on a filled card page sends the message request.
        closeWhileOut(flow, flow.get().findViewById(R.id.btn_next));
        flow = openController("");
        fillDebitCard(flow.get());
        click(flow.get(), R.id.btn_next);
        settle();
        typeCode(flow.get(), server.getSmsCode("U1001"));
        closeWhileOut(flow, flow.get().findViewById(R.id.jdpay_sms_sure_btn));
    }

    @Test
    public void unknownUserOrEmptyUserInfoEndsWithFail() throws Exception {
        // This auth parameter matches no user, so the flow gets the not-found toast and FAIL.
        GeneralFlowActivity flow = open("no-such-user");
        assertEquals("未查询到用户信息", ShadowToast.getTextOfLatestToast());
        assertResult(flow, FAIL);

        // This parameter belongs to a user seeded with no name or certificate number, so the flow
        // finishes at once with FAIL.
        flow = open("zhaoliu-auth-param-0004");
        assertTrue(flow.isFinishing());
        assertResult(flow, FAIL);
    }

    /** Types the auth parameter, taps the auth button and opens the flow once the user info is in. */
    private GeneralFlowActivity open(String authParam) throws Exception {
        return openController(authParam).get();
    }

    private ActivityController<GeneralFlowActivity> openController(String authParam) throws Exception {
        ((EditText) main.findViewById(R.id.auth_param)).setText(authParam);
        main.findViewById(R.id.auth_btn).performClick();
        ActivityController<GeneralFlowActivity> flow = startNextController(main, GeneralFlowActivity.class);
        // Settling before returning means the user query has been answered and its page drawn, so
        // callers can read views straight away.
        settle();
        return flow;
    }

    /** Taps the view and closes the flow before the answer comes in. */
    private static void closeWhileOut(ActivityController<GeneralFlowActivity> flow, View view) throws Exception {
        view.performClick();
        // pause, stop and destroy follow the lifecycle order, and the tapped request is already
        // out when destroy runs. The settle after it then runs the late callbacks against the
        // destroyed activity while the test is still going.
        flow.pause().stop().destroy();
        settle();
    }

    /** Goes to the card page and fills in the debit card that ends with success. */
    private static void fillDebitCard(GeneralFlowActivity flow) throws Exception {
        click(flow, R.id.user_other_identity_text_view);
        View keyboard = flow.findViewById(R.id.jdpay_security_keyboard);
        type(keyboard, "6222020200112345679");
        settle();
        // A debit card needs no expiry or CVV, so the mobile number is the only other field to
        // fill.
        input(flow, R.id.jdpay_input_mobile).getEdit().performClick();
        type(keyboard, "13800138000");
    }

    private static CheckErrorInfo button(String text, String link, boolean isUrl) {
        CheckErrorInfo button = new CheckErrorInfo();
        button.btnText = text;
        button.btnLink = link;
        button.isUrl = isUrl;
        return button;
    }

    /** Hands the finished flow back to the demo screen and checks what it toasts. */
    private void assertResult(GeneralFlowActivity flow, String result) {
        // returnResult passes the flow's result back to MainActivity, which shows it as the latest
        // toast.
        returnResult(main, flow);
        assertEquals(result, ShadowToast.getTextOfLatestToast());
    }

    /** Types the code on the SMS screen's keyboard and confirms. */
    private static void confirmCode(GeneralFlowActivity flow, String code) throws Exception {
        typeCode(flow, code);
        click(flow, R.id.jdpay_sms_sure_btn);
        settle();
    }

    private static void typeCode(GeneralFlowActivity flow, String code) {
        ((CPSmsCheckCode) flow.findViewById(R.id.cp_checkcode_sms)).getEdit().performClick();
        // The SMS screen has its own keyboard, security_keyboard, separate from the card page's
        // jdpay_security_keyboard.
        type(flow.findViewById(R.id.security_keyboard), code);
    }

    /** Waits until every request has been answered and its answer handled. */
    private static void settle() throws Exception {
        // runningCallsCount reaching zero on the shared client from NetworkManager means the
        // answer has arrived. Idling the main looper afterwards runs the callbacks posted for it.
        // Idling first could run before the answer is posted.
        await(() -> NetworkManager.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(GeneralFlowActivity flow, int id) {
        flow.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View sendButton(GeneralFlowActivity flow) {
        // Child 1 of the CPSmsCheckCode group is used as the send button, so this index depends on
        // that widget's child order.
        return ((ViewGroup) flow.findViewById(R.id.cp_checkcode_sms)).getChildAt(1);
    }

    private static CPXInput input(GeneralFlowActivity flow, int id) {
        return (CPXInput) flow.findViewById(id);
    }

    private static String text(GeneralFlowActivity flow, int id) {
        return ((TextView) flow.findViewById(id)).getText().toString();
    }

    /** Taps the keys of the in-app keyboard ("删" is the delete key). */
    private static void type(View keyboard, String keys) {
        for (char c : keys.toCharArray()) {
            // "删" maps to the key labelled "删除". Any other character must match a key label
            // exactly, or key throws.
            key((ViewGroup) keyboard, c == '删' ? "删除" : String.valueOf(c)).performClick();
        }
        // The looper is idled once after the whole sequence, not after each key.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the keyboard row by row, assuming every child is a row ViewGroup whose children are
     * all TextView keys, and returns the first label match. A missing key fails the test with its
     * label rather than returning null.
     */
    private static View key(ViewGroup keyboard, String label) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (label.equals(((TextView) row.getChildAt(k)).getText().toString())) {
                    return row.getChildAt(k);
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Depth-first search that returns the first PickerView found, or null when the tree has none,
     * in which case the caller's setDate would throw a NullPointerException.
     */
    private static PickerView pickerView(View view) {
        if (view instanceof PickerView) {
            return (PickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PickerView found = pickerView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
