/*
 * Card-number input with its label and hint preset. It spaces digits through SpaceFormatWatcher
 * and returns the number with every space stripped.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 银行卡号输入项，每4位数字一组，组间用空格分开
 */
public class CPBankCardInput extends CPXInput {

    public CPBankCardInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyText("卡号");
        edit.setHint("请输入银行卡号");
        edit.addTextChangedListener(new SpaceFormatWatcher(new int[]{4}, 19));
    }

    /**
     * @return 不含空格的卡号
     */
    public String getBankCardNumber() {
        // Removes all spaces, e.g. "6222 0000 1111 2222" gives "6222000011112222".
        return getText().replace(" ", "");
    }
}
