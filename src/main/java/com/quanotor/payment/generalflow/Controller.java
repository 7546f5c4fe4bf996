/*
 * Contract a flow page offers its paired presenter of type P: the presenter is handed in through
 * setPresenter and then reaches the page's bottom text, loading icon, cancel dialog and host.
 */
package com.quanotor.payment.generalflow;

import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 页面（View）一侧的公共接口，P 为与之配对的 Presenter。
 */
public interface Controller<P> {

    void setPresenter(P presenter);

    void setPayBottomDesc(String text);

    /**
     * 页面是否已就绪（已添加到宿主）
     */
    boolean isReady();

    /**
     * 弹出取消确认框，已处理时返回 true
     */
    boolean showCancelDialog();

    CPActivity getHostActivity();

    /**
     * 隐藏加载图标
     */
    void hideLoading();
}
