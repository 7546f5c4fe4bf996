package com.quanotor.payment.generalflow;

/**
 * Presenter 一侧的标记接口。
 */
public interface Callback {
}
