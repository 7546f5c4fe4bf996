/*
 * The bound-card code request adds only sign data to the inherited common fields and bizData.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 绑定卡认证的获取验证码请求。
 */
public class CPAuthParam extends BaseBizParam {

    private static final long serialVersionUID = 1L;

    /**
     * 服务端下发的签名数据
     */
    private String signData;

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
