/*
 * A serializable holder for a single link, the supported-bank list page address, kept in a public
 * field.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 卡信息页用到的链接。
 */
public class UrlInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支持银行列表页地址
     */
    public String supportBankUrl;
}
