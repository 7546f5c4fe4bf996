/*
 * Adds no fields; the card number travels in the inherited bizData alongside the common fields.
 */
package com.quanotor.payment.generalflow.counter.protocol;

/**
 * 卡号校验请求，卡号加密后放在 bizData 中。
 */
public class VerifyCardNoParam extends BaseBizParam {

    private static final long serialVersionUID = 1L;
}
