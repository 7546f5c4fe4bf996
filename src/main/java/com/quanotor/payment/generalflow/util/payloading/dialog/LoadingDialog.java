/*
 * Shows a non-cancelable loading dialog whose layout is inflated in onCreate, compact or
 * full-screen according to the static isFullScreen flag. The full-screen layout loads a bottom
 * logo from the hosting activity's pay data. The title bar's back image dismisses the dialog and
 * forwards a back press to the activity, so the context must be a GeneralFlowActivity.
 */
package com.quanotor.payment.generalflow.util.payloading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.generalflow.util.payloading.JDPayLoadingView;
import com.quanotor.payment.generalflow.widget.image.CPImageView;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * Loading页面的对话框
 *
 */
public class LoadingDialog extends Dialog{
	private static LoadingDialog instance = null;
	Context context;
	private View contentView;
	// 是否全屏显示
	public static boolean isFullScreen = false;
	/**进度条*/
	private static JDPayLoadingView loadingView;

	private CPTitleBar 			titleBar;

	private LinearLayout		  titleLayout;

	/**
	 * Dismisses the held instance if it is showing and always clears the reference; any exception
	 * is logged instead of thrown.
	 */
	public static synchronized void dismissDialog(){

		try{
			if(instance != null && instance.isShowing()){
				instance. dismiss();
			}

			instance = null;

		}catch(Exception ex){
			QuanoTorLog.e(QuanoTorLog.TAG, "ex:"+ex.getMessage());
		}
	}

	protected LoadingDialog(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * 初始化view
	 *
	 */
	private void initView() {
		if(context == null) {
			QuanoTorLog.e(QuanoTorLog.TAG, "context is null");
			return;
		}

		// The flag is read in onCreate, so it must be set before the dialog is first shown.
		if(!LoadingDialog.isFullScreen) {
			contentView = LayoutInflater.from(context).inflate(R.layout.jdpay_general_loading, null);
		}else{
			contentView = LayoutInflater.from(context).inflate(R.layout.jdpay_general_loading_full, null);
			CPImageView imageView = (CPImageView)contentView.findViewById(R.id.jdpay_bottom_logo_imageview);
			// Reads the activity's mUIData as a PayFlowManager; the logo URL is set only when pay
			// info exists.
			PayFlowManager data = (PayFlowManager) ((CPActivity)context).mUIData;
			if (data != null && data.hasPayInfo()) {
				imageView.setImageUrl(data.getPayInfo().payBottomDesc);
			}
		}

		// loadingView is static, so it holds the view of the most recently created dialog.
		loadingView = ((JDPayLoadingView)contentView. findViewById(R.id.jdpay_loading));

		this.titleBar = (CPTitleBar)contentView.findViewById(R.id.pay_success_page_anim_title);
		titleBar.getTitleTxt().setText(context.getResources().getString(R.string.general_jdpay_pay_result_title));
		titleBar.getTitleLeftImg().setImageUrl("",R.drawable.jdpay_general_icon_back);
		titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
		((GeneralFlowActivity)context).setTitleBar(this.titleBar);
		this.titleLayout = (LinearLayout)contentView.findViewById(R.id.title_layout);
		titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				((GeneralFlowActivity)context).onBackPressed();
			}
		});

		setContentView(contentView);

		getWindow().getAttributes();

		// With cancel disabled, the back key does not close the dialog; the title bar's back image
		// is the way out.
		setCancelable(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
