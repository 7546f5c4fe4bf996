/*
 * The new-card SMS and confirm request adds only a sign result to the inherited common fields and
 * bizData.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 新卡认证的发短信与确认请求。
 */
public class CPAuthSendMessageParam extends BaseBizParam {

    private static final long serialVersionUID = 1L;

    /**
     * 上次请求返回的签名结果
     */
    private String signResult;

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }
}
