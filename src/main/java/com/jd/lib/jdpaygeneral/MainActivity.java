/*
 * Test console for the payment SDK. onCreate inflates the layout, initialises JDPayGeneralSetting,
 * finds the inputs and buttons, and wires each to a listener class that receives this activity.
 * Those listeners read and write package-private state here: appId and the payParam, sessionKey,
 * authParam and userPin fields. These fields must therefore be assigned in onCreate before any
 * click arrives. onActivityResult reports flows started from here, toasting JDPAY_ACCOUNT_RESULT
 * for result codes 6000 and 7000.
 */
package com.jd.lib.jdpaygeneral;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.JDPayGeneralSetting;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

public class MainActivity extends Activity {
	/**
	 * Set to this in onCreate; PaymentOrderClickListener passes it to the SDK as the calling
	 * activity.
	 */
	MainActivity activity;

	/**
	 * Labels for the network spinner; a label's index is the value passed to
	 * JDPayGeneral.setmNetworkEnvironmentEnum.
	 */
	private static final String[] envNames = { "测试环境", "正式环境", "预发环境" };

	/**
	 * Values for the app-id spinner. AppIdSpinnerListener indexes this array by spinner position,
	 * so the adapter must be built from this same array.
	 */
	static final String[] appIds = { "mallapp", "jrapp", "cpzc", "jdlife", "1" };

	EditText payParamInput;
	private EditText selectParamInput;
	EditText sessionKeyInput;
	EditText authParamInput;

	private Button qrButton;

	private Button payButton;
	private Button webTestButton;
	private Button smallFreeButton;
	private Button accessButton;
	private Button authButton;

	private CheckBox logFlagBox;

	EditText userPinInput;

	private Button getUserPinButton;

	private Button optionButton;

	private EditText merchantInput;
	private EditText orderInput;

	private EditText qrParamInput;
	private EditText qrSourceInput;

	private Button mockButton;

	private Button clearButton;

	private Button openButton;

	/**
	 * Equals appIds[0], the same value AppIdSpinnerListener stores when nothing is selected.
	 */
	String appId = "mallapp";

	private String lastValue = null;

	/**
	 * Created during field initialisation, before onCreate. The listener only keeps the reference
	 * and reads userPinInput on click, by which time onCreate has assigned it.
	 */
	private View.OnClickListener getUserPinListener = new PinValidateClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.e("MainActivity=======", "" + android.os.Process.myPid());
		activity = this;
		// The layout must be set before the findViewById calls below; without it each lookup
		// returns null.
		setContentView(R.layout.activity_main);

		JDPayGeneralSetting.init(this);
		payButton = (Button) findViewById(R.id.pay_btn);
		optionButton = (Button) findViewById(R.id.main_option_btn);
		mockButton = (Button) findViewById(R.id.mock_btn);
		clearButton = (Button) findViewById(R.id.main_clear_btn);
		webTestButton = (Button) findViewById(R.id.web_test);

		smallFreeButton = (Button) findViewById(R.id.jdpay_demo_small_free_btn);

		selectParamInput = (EditText) findViewById(R.id.select_param);
		payParamInput = (EditText) findViewById(R.id.pay_param);
		sessionKeyInput = (EditText) findViewById(R.id.sessionKey);
		authParamInput = (EditText) findViewById(R.id.auth_param);
		logFlagBox = (CheckBox) findViewById(R.id.cb_log_flag);
		userPinInput = (EditText) findViewById(R.id.user_pin);
		getUserPinButton = (Button) findViewById(R.id.get_user_pin);
		qrButton = (Button) findViewById(R.id.twodimention);
		qrButton.setOnClickListener(new DefaultClickListener());
		openButton = (Button) findViewById(R.id.main_open_btn);
		merchantInput = (EditText) findViewById(R.id.merchant);
		orderInput = (EditText) findViewById(R.id.order);
		qrParamInput = (EditText) findViewById(R.id.qr_param);
		qrSourceInput = (EditText) findViewById(R.id.qr_source);
		accessButton = (Button) findViewById(R.id.access_btn);
		authButton = (Button) findViewById(R.id.auth_btn);

		logFlagBox.setOnCheckedChangeListener(new LogFlagCheckedListener(this));

		// Copies the checkbox's starting state, because registering a change listener does not
		// report the current state.
		CPProtocolGroup.LOG_FLAG = logFlagBox.isChecked();


		Spinner startSpinner = (Spinner) findViewById(R.id.main_start_spinner);

		final ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, appIds);

		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		startSpinner.setAdapter(spinnerAdapter);

		startSpinner.setOnItemSelectedListener(new AppIdSpinnerListener(this));


		Spinner networkSpinner = (Spinner) findViewById(R.id.newwork_option_spinner);

		final ArrayAdapter networkAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, envNames);

		networkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		networkSpinner.setAdapter(networkAdapter);

		networkSpinner.setOnItemSelectedListener(new NetworkEnvSpinnerListener(this));

		clearButton.setOnClickListener(new ClearPayParamClickListener(this));

		payButton.setOnClickListener(new PayClickListener(this));

		optionButton.setOnClickListener(new FillPayParamClickListener(this));

		webTestButton.setOnClickListener(new EntryCertificationClickListener(this));

		openButton.setOnClickListener(new EntryPaymentOrderClickListener(this));


		smallFreeButton.setOnClickListener(new PinCheckClickListener(this));

		mockButton.setOnClickListener(new NoOpClickListener(this));

		getUserPinButton.setOnClickListener(getUserPinListener);


		accessButton.setOnClickListener(new PaymentOrderClickListener(this));


		authButton.setOnClickListener(new CertificationClickListener(this));
	}


	public void onClick(View v) {
		String userpin = userPinInput.getText().toString().trim();
		if (!TextUtils.isEmpty(userpin)) {
			try {


			} catch (Exception e) {
			}

		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent is ignored whatever its codes.
		if (data != null) {
			String json = data.getStringExtra("jdpay_Result");
			Log.e("gzp", "" + json);
			// The requestCode and resultCode checks are independent ifs, so one result can trigger
			// more than one of them.
			if (requestCode == 1000) {
				Toast.makeText(activity, "OK", Toast.LENGTH_LONG).show();
			}
			if (resultCode == 3000) {
				QuanoTorLog.e(QuanoTorLog.SDDTAG, "onActivityResult===json:" + json);
			}
			// 6000 and 7000 are the codes JDPayGeneralFlowActivity sets for certification and
			// payment-order results.
			if (resultCode == 6000) {
				String accountResult = data.getStringExtra("JDPAY_ACCOUNT_RESULT");
				Toast.makeText(activity, accountResult, Toast.LENGTH_LONG).show();

			}
			if (resultCode == 7000) {
				String accountResult = data.getStringExtra("JDPAY_ACCOUNT_RESULT");
				Toast.makeText(activity, accountResult, Toast.LENGTH_LONG).show();

			}
		}
	}


	@TargetApi(13)
	public void readDisplayMetrics() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int winWidth = metrics.widthPixels;
		int winHeight = metrics.heightPixels;

		float density = metrics.density;
		int densityDpi = metrics.densityDpi;
	}

	final void checkPin() {
		// Trimmed, so a PIN made only of spaces counts as empty.
		String userpin = userPinInput.getText().toString().trim();
		if (!TextUtils.isEmpty(userpin)) {
			try {

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Listener with an empty onClick, attached to qrButton.
	 */
	class DefaultClickListener implements View.OnClickListener {
		public void onClick(View view) {
		}
	}
}
