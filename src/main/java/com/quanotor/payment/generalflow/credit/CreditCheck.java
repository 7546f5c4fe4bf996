/*
 * Recognises a credit card from its type string, case-insensitively: "credit" and "CREDIT" match,
 * while null and other types do not.
 */
package com.quanotor.payment.generalflow.credit;

/**
 * 银行卡类型判断。
 */
public class CreditCheck {

    /**
     * 信用卡的卡类型
     */
    public static final String CREDIT = "CREDIT";

    /**
     * 是否为信用卡，null 不是
     */
    public static boolean isCredit(String bankCardType) {
        return CREDIT.equalsIgnoreCase(bankCardType);
    }
}
