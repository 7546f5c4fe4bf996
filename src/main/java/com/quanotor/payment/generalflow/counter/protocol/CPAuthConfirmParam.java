/*
 * The bound-card confirm request: the inherited common fields and bizData, plus a sign result and
 * sign data that can be set only through their setters.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 绑定卡认证的确认请求。
 */
public class CPAuthConfirmParam extends BaseBizParam {

    private static final long serialVersionUID = 1L;

    private String signResult;
    private String signData;

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
