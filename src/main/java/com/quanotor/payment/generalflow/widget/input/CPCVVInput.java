package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.edit.TipInfo;

/**
 * 信用卡安全码（CVV2）输入项，3位数字
 */
public class CPCVVInput extends CPXInput {

    public CPCVVInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyText("安全码");
        edit.setHint("卡背面后三位数字");
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    /**
     * 显示安全码说明
     */
    public void showCVVTip() {
        TipInfo tipInfo = new TipInfo();
        tipInfo.iconRes = R.drawable.jdpay_general_tip_icon_safenum;
        tipInfo.titleRes = R.string.tip_security_num;
        showTip(tipInfo);
    }
}
