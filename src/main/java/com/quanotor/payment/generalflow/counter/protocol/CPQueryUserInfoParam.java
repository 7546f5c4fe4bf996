/*
 * Exposes setters for the protected common fields so an entry caller can fill authParam, bizSource
 * and data. appSource is already public and has no setter.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 实名认证入口参数，也是查询用户信息的请求。其字段即后续认证请求的公共参数。
 */
public class CPQueryUserInfoParam extends BaseAuthParam {

    private static final long serialVersionUID = 1L;

    public void setAuthParam(String authParam) {
        this.authParam = authParam;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public void setData(String data) {
        this.data = data;
    }
}
