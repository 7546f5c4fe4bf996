/*
 * Holds the detailed card returned by the query together with a token string, both as public
 * fields.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 银行卡信息查询的返回结果。
 */
public class BankCardResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public BankCardInfo2 bankCardInfo;
    public String token;
}
