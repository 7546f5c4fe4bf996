/*
 * Serializable, mutable identity of a bound card with setters; BankCardInfo2 extends it with the
 * full card details, so either can be passed where this type is expected.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 已绑定银行卡的标识信息，用于绑定卡的实名认证。
 */
public class BankCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cardId;
    public String userInfoId;
    public boolean needRealNameAuth;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setNeedRealNameAuth(boolean needRealNameAuth) {
        this.needRealNameAuth = needRealNameAuth;
    }
}
