/*
 * A serializable type with no fields of its own; it carries only its serialVersionUID.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 失败结果附带的额外数据。
 */
public class ReturnExtraData implements Serializable {

    private static final long serialVersionUID = 1L;
}
