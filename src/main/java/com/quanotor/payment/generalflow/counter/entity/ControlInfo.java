package com.quanotor.payment.generalflow.counter.entity;

import android.content.Intent;
import android.text.TextUtils;

import com.quanotor.payment.generalflow.browser.GeneralBrowserActivity;
import com.quanotor.payment.generalflow.core.ui.BaseFragment;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端下发的控制信息：标题、内容和若干按钮，由控制弹框展示。
 */
public class ControlInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 结束流程的按钮动作
     */
    public static final String ACTION_FINISH = "FINISH";

    public List<CheckErrorInfo> controlList;
    public String msgTitle;
    public String msgContent;
    /**
     * 按钮排列方式，"VERCITAL" 为纵向
     */
    public String controlStyle;

    /**
     * Does what the clicked button says: a URL button opens the browser page, a FINISH button ends
     * the flow (the real-name and payment-order flows report their fail result), and any other
     * button only closes the dialog, which the dialog already does. The flow is the one the host
     * activity runs; the given PayFlowManager, when there is one, is that same flow data.
     */
    public void onButtonClick(BaseFragment fragment, CheckErrorInfo checkErrorInfo, PayFlowManager payFlowManager, PayChannelData payChannelData) {
        CPActivity activity = fragment.getCPActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (checkErrorInfo.isUrl) {
            if (!TextUtils.isEmpty(checkErrorInfo.btnLink)) {
                Intent intent = new Intent();
                intent.putExtra("url", checkErrorInfo.btnLink);
                intent.setClass(activity, GeneralBrowserActivity.class);
                activity.startActivity(intent);
            }
        } else if (ACTION_FINISH.equals(checkErrorInfo.btnLink)) {
            GeneralFlowActivity flowActivity = (GeneralFlowActivity) activity;
            if (flowActivity.flowData.counterProcessor.getQueryUserInfoParam() != null) {
                flowActivity.finishRealNameFail(null);
            } else {
                flowActivity.finishPaymentFail(null);
            }
        }
    }
}
