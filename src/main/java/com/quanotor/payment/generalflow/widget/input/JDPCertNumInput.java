package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 证件号输入项
 */
public class JDPCertNumInput extends CPXInput {

    public JDPCertNumInput(Context context) {
        super(context);
        initInput();
    }

    public JDPCertNumInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInput();
    }

    private void initInput() {
        setKeyText("证件号");
        edit.setHint("请输入证件号码");
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }
}
