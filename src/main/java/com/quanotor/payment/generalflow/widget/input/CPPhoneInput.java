/*
 * Phone-number input with its label and hint preset. It spaces digits through SpaceFormatWatcher
 * and reads the number back with every space removed.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 手机号输入项，按3-4-4分组显示，如"138 1234 5678"
 */
public class CPPhoneInput extends CPXInput {

    public CPPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyText("手机号");
        edit.setHint("银行预留手机号");
        edit.addTextChangedListener(new SpaceFormatWatcher(new int[]{3, 4}, 11));
    }

    /**
     * @return 不含空格的手机号
     */
    public String getPhoneNumber() {
        // Removes all spaces, e.g. "138 1234 5678" gives "13812345678".
        return getText().replace(" ", "");
    }
}
