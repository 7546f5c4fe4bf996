/*
 * One button of the control dialog with its label and link; ControlInfo.onButtonClick acts only
 * when the link is FINISH.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;

/**
 * 控制弹框中的一个按钮。
 */
public class CheckErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String btnText;
    /**
     * isUrl 为 true 时是页面地址，否则是动作（如 FINISH、NONE）
     */
    public String btnLink;
    public boolean isUrl;
}
