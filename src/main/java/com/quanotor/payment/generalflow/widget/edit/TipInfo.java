package com.quanotor.payment.generalflow.widget.edit;

/**
 * 提示弹框的内容，均为资源id，0表示没有
 */
public class TipInfo {
    /** 标题文字资源 */
    public int titleRes;
    /** 描述文字资源 */
    public int descRes;
    /** 图标资源 */
    public int iconRes;
}
