/*
 * Mutable request body for a real-name step. The card number, the card (bound or newly entered)
 * and the SMS code are set one by one through setters, and any field left unset stays null when
 * the object is serialized.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 实名认证业务参数。序列化为JSON并加密后作为请求的bizData发送。
 */
public class AuthBizParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 待校验的银行卡号
     */
    public String cardNo;
    /**
     * 认证所用的卡：已绑定的卡（BankCardInfo）或新填写的卡（BankCardInfo2）
     */
    public BankCardInfo bankCard;
    /**
     * 用户输入的短信验证码
     */
    public String activeCode;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * BankCardInfo2 is a BankCardInfo, so this one setter takes both the bound card and a newly
     * entered card; the JSON carries the fields of the card's own class.
     */
    public void setBankCard(BankCardInfo bankCard) {
        this.bankCard = bankCard;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }
}
