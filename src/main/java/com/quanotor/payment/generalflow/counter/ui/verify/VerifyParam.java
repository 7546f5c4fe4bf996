/*
 * Immutable pair, built only through create, that carries the authentication result to return on
 * success and the description to display.
 */
package com.quanotor.payment.generalflow.counter.ui.verify;

import com.quanotor.payment.generalflow.counter.entity.AuthResult;

/**
 * 认证结果页面的数据：认证结果和服务端返回的认证说明
 */
public class VerifyParam {
    private AuthResult authResult;
    private String authDesc;

    public static VerifyParam create(AuthResult authResult, String authDesc) {
        VerifyParam param = new VerifyParam();
        param.authResult = authResult;
        param.authDesc = authDesc;
        return param;
    }

    public AuthResult getAuthResult() {
        return authResult;
    }

    public String getAuthDesc() {
        return authDesc;
    }
}
