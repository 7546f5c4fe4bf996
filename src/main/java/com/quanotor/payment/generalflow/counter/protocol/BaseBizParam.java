/*
 * Adds an encrypted business payload to the common auth fields. copyBaseParam fills the four
 * common fields from an existing BaseAuthParam, and setBizData attaches the payload.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 认证流程中各请求的公共父类：带上公共参数，敏感内容加密后放在 bizData 中。
 */
public class BaseBizParam extends BaseAuthParam {

    private static final long serialVersionUID = 1L;

    /**
     * 加密后的业务参数
     */
    protected String bizData;

    /**
     * Copies the common fields from the given param; a null param leaves them empty.
     */
    public void copyBaseParam(BaseAuthParam baseParam) {
        // A null input returns at once, so every field, bizData included, stays as it was.
        if (baseParam == null) {
            return;
        }
        // These are plain reference copies, so the four strings equal the source's; bizData is not
        // touched.
        this.appSource = baseParam.appSource;
        this.bizSource = baseParam.bizSource;
        this.authParam = baseParam.authParam;
        this.data = baseParam.data;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }
}
