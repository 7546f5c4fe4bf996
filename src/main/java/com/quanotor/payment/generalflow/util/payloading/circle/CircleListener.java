package com.quanotor.payment.generalflow.util.payloading.circle;

/**
 * 加载圆圈动画结束的回调
 */
public interface CircleListener {
    /**
     * 圆圈动画画完
     */
    void onCircleFinish();
}
