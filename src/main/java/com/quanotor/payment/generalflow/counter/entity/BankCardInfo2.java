/*
 * Adds the full card details and the holder's identity options to the bound-card identity, so one
 * object can serve wherever a BankCardInfo is expected, for example in AuthBizParam.setBankCard.
 */
package com.quanotor.payment.generalflow.counter.entity;

/**
 * 银行卡详细信息：卡号校验的返回结果，也是卡信息页用户填写的内容。
 */
public class BankCardInfo2 extends BankCardInfo {

    private static final long serialVersionUID = 1L;

    /**
     * 卡类型，如 DEBIT、CREDIT
     */
    public String bankCardType;
    /**
     * 是否需要填写CVV
     */
    public boolean isCVV;
    /**
     * 是否需要填写有效期
     */
    public boolean isValidate;
    public String bankName;
    public String bankCardNum;
    public String validYear;
    public String validMonth;
    public String cvv2;
    public String telephone;
    /**
     * 持卡人身份信息
     */
    public CardDisplayOptions certInfo;
}
