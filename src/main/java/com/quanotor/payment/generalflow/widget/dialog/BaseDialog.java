/*
 * Template for SDK dialogs: onCreate drops the title bar, inflates the subclass's layout and then
 * calls bindViews.
 */
package com.quanotor.payment.generalflow.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK弹框的基类：创建时用getLayoutId()的布局作内容，再调用bindViews()绑定控件
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        bindViews();
    }

    /**
     * @return 弹框内容的布局
     */
    protected abstract int getLayoutId();

    /**
     * 内容布局设置后绑定控件
     */
    protected abstract void bindViews();
}
