/*
 * A CPXInput with no behaviour of its own, only the (Context, AttributeSet) constructor that
 * layout inflation calls.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 证件号输入项（卡信息页只声明它，布局中没有）
 */
public class JDPCertNumInput extends CPXInput {

    public JDPCertNumInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
