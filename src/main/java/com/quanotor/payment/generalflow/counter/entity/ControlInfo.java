/*
 * Server control message with a title, content, a button list and a layout style. Its one
 * behaviour, onButtonClick, ends the flow when the clicked button's link is FINISH and does
 * nothing for other buttons. It reaches the flow through the fragment's host activity, which it
 * casts to GeneralFlowActivity.
 */
package com.quanotor.payment.generalflow.counter.entity;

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
     * Does what the clicked button says: a FINISH button ends the flow (the real-name and
     * payment-order flows report their fail result), and any other button only closes the dialog,
     * which the dialog already does. URL buttons never get here: the control dialog opens their
     * page itself. The flow is the one the host activity runs; the given PayFlowManager, when
     * there is one, is that same flow data.
     */
    public void onButtonClick(BaseFragment fragment, CheckErrorInfo checkErrorInfo, PayFlowManager payFlowManager, PayChannelData payChannelData) {
        CPActivity activity = fragment.getCPActivity();
        // A detached fragment has a null host, and a finishing host is already closing, so the
        // click does nothing in either case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ACTION_FINISH.equals(checkErrorInfo.btnLink)) {
            GeneralFlowActivity flowActivity = (GeneralFlowActivity) activity;
            // Only the certification entry fills getQueryUserInfoParam, so a non-null value picks
            // the real-name fail result and anything else picks the payment-order one.
            if (flowActivity.flowData.counterProcessor.getQueryUserInfoParam() != null) {
                flowActivity.finishRealNameFail(null);
            } else {
                flowActivity.finishPaymentFail(null);
            }
        }
    }
}
