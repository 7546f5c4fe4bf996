/*
 * A serializable pay channel record: id, token, a device-signing flag, and a check of the id
 * against BAITIAO_CHANNEL_ID.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 一个支付方式（渠道）。
 */
public class PayChannelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 白条渠道的id
     */
    public static final String BAITIAO_CHANNEL_ID = "JDP_BAITIAO";

    public String id;
    public String token;
    /**
     * 支付前是否需要设备签名
     */
    public boolean needTdSigned;

    /**
     * 是否为白条渠道
     */
    public boolean isBaiTiaoChannel() {
        // Calling equals on the constant means a null id yields false instead of throwing.
        return BAITIAO_CHANNEL_ID.equals(id);
    }
}
