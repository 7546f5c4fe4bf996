package com.quanotor.payment.generalflow.util;

/**
 * 银行卡号工具。
 */
public class CardNumberUtils {

    /**
     * 去掉空格后为12到19位数字即为可能的银行卡号
     */
    public static boolean isValid(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        String digits = cardNumber.replace(" ", "");
        if (digits.length() < 12 || digits.length() > 19) {
            return false;
        }
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
