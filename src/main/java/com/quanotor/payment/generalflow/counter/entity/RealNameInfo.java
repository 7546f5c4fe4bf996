/*
 * Carries the bound card's ids, whether real-name auth is needed, and the server's sign data. The
 * fields are public and the getters return them as stored, so the sign data goes back unchanged.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 服务端下发的已绑定银行卡实名信息，用于绑定卡认证。
 */
public class RealNameInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cardId;
    public String userInfoId;
    public boolean needRealNameAuth;
    /**
     * 服务端签名数据，认证请求原样带回
     */
    public String signData;

    public String getCardId() {
        return cardId;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public boolean getNeedRealNameAuth() {
        return needRealNameAuth;
    }

    public String getSignData() {
        return signData;
    }
}
