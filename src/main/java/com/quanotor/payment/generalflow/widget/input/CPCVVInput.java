/*
 * Security-code input preset with its label, hint and numeric keyboard, and a hard limit of three
 * characters.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 信用卡安全码（CVV2）输入项，3位数字
 */
public class CPCVVInput extends CPXInput {

    public CPCVVInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyText("安全码");
        edit.setHint("卡背面后三位数字");
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters the edit already had, leaving only the three-character
        // limit.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }
}
