/*
 * Ignoring spaces, accepts only 12 to 19 digits, so "6222 0000 1111 2222" passes; a null argument
 * throws.
 */
package com.quanotor.payment.generalflow.util;

/**
 * 银行卡号工具。
 */
public class CardNumberUtils {

    /**
     * 去掉空格后为12到19位数字即为可能的银行卡号
     */
    public static boolean isValid(String cardNumber) {
        return cardNumber.replace(" ", "").matches("[0-9]{12,19}");
    }
}
