/*
 * Three-button variant of CancelDialog with a vertical layout. Its ids are passed as left, right,
 * middle, so the middle button lands at index 2, after the two indexes CancelDialog treats as left
 * and right.
 */
package com.quanotor.payment.generalflow.widget.dialog;

import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 标题、内容和纵向排列的三个按钮（从上到下：左、中、右）的弹框。
 * 点击按钮先执行其监听，再关闭弹框；没设置的按钮不显示
 */
public class ThreeButtonDialog extends CancelDialog {

    public ThreeButtonDialog(CPActivity activity) {
        // 左、右按钮之后是中间的按钮
        super(activity, R.layout.jdpay_general_cp_more_btn_dialog, R.id.btn_1, R.id.btn_3, R.id.btn_2);
    }

    public void setMiddleButton(String text, View.OnClickListener listener) {
        setButton(2, text, listener);
    }
}
