/*
 * Empty Serializable type; PayChannelData.hasExtraInfo only tests it for null.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 支付方式附带的优惠等额外信息，原样随支付请求带回服务端。
 */
public class ExtraInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
