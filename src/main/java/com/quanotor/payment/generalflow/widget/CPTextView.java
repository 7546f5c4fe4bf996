/*
 * Adds no behavior to TextView; only the XML-inflation constructor exists, so it cannot be created
 * in code from a Context alone.
 */
package com.quanotor.payment.generalflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SDK页面使用的文字控件
 */
public class CPTextView extends TextView {

    public CPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
