/*
 * Gathers the user-info query result: identity, the bound card and its display fields, the
 * other-card page data, and the base auth params that later requests copy. isUserInfoEmpty decides
 * whether any of this is usable.
 */
package com.quanotor.payment.generalflow.counter.entity;

import android.text.TextUtils;

import com.quanotor.payment.generalflow.counter.protocol.BaseAuthParam;

import java.io.Serializable;

/**
 * queryUserInfo的返回结果：用户身份、已绑定的银行卡和使用其他银行卡所需的信息
 */
public class UserInfoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户身份。fullName和certNum为密文，用"GU/lQAsAme"解密
     */
    public CardDisplayOptions certInfo;

    /**
     * 已绑定的银行卡，没有时为null
     */
    public RealNameInfo realNameInfo;

    /**
     * 已绑定银行卡的银行名称
     */
    public String bankName;

    /**
     * 已绑定银行卡的卡号后四位
     */
    public String cardTailNum;

    /**
     * 使用其他银行卡时卡信息页面的数据，没有时为null
     */
    public CashierInfo cashierInfo;

    /**
     * 后续实名请求复制的基础参数
     */
    public BaseAuthParam authParam;

    /**
     * 没有身份信息，或者既没有已绑定的银行卡也不能使用其他银行卡时为空
     */
    public boolean isUserInfoEmpty() {
        // A null certInfo, or a fullName that is null or zero length, returns true before the card
        // checks run.
        if (certInfo == null || TextUtils.isEmpty(certInfo.fullName)) {
            return true;
        }
        // Otherwise the result is empty only when both are null; for example, a bound card with no
        // cashierInfo returns false.
        return realNameInfo == null && cashierInfo == null;
    }
}
