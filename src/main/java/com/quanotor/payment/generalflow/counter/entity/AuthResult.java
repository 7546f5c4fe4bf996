/*
 * Response data of an auth step, with accessors for the display data and the rebind type and one
 * test of whether nextStep ends the auth.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 认证请求（发短信、确认）的返回结果。
 */
public class AuthResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * nextStep 取此值时认证结束
     */
    public static final String NEXT_STEP_FINISH = "FINISH";

    /**
     * 签名结果，确认认证时原样带回
     */
    public String signResult;
    /**
     * 认证的下一步
     */
    public String nextStep;
    /**
     * 页面展示信息
     */
    public PaymentInfo displayData;
    /**
     * 收不到短信时的重新绑卡方式：CHECKMOBILE 或 MODIFYCARDINFO
     */
    public String reBindCardType;

    /**
     * 认证的下一步是否为结束
     */
    public boolean authNextStepIsFinish() {
        // The constant is the receiver, so a null nextStep gives false instead of throwing, and
        // the match is case-sensitive.
        return NEXT_STEP_FINISH.equals(nextStep);
    }

    public PaymentInfo getDisplayData() {
        return displayData;
    }

    public String getReBindCardType() {
        return reBindCardType;
    }
}
