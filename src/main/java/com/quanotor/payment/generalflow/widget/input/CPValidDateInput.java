/*
 * A date row that only takes clicks: the constructor turns off typing, the cursor and focus on the
 * inner edit, so text can only be written into it from code. getMonth and getYear split that text
 * at its first slash.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 信用卡有效期输入项，内容为"MM/YY"，由日期选择框写入，不能键入
 */
public class CPValidDateInput extends CPXInput {

    public CPValidDateInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyText("有效期");
        edit.setHint("月份/年份");
        // 点击输入框弹出日期选择框，不弹键盘
        edit.setInputType(InputType.TYPE_NULL);
        edit.setCursorVisible(false);
        edit.setFocusable(false);
        edit.setClickable(true);
    }

    /**
     * @return 年份的两位数字，无内容时为空串
     */
    public String getYear() {
        String text = getText();
        // With no slash, as in empty text, the result is an empty string. For "08/27" the part
        // after the slash gives "27" here, and the part before it gives "08" in getMonth.
        int index = text.indexOf('/');
        return index < 0 ? "" : text.substring(index + 1).trim();
    }

    /**
     * @return 月份的两位数字，无内容时为空串
     */
    public String getMonth() {
        String text = getText();
        int index = text.indexOf('/');
        // Both getters trim, so "08 / 27" still yields "08" and "27".
        return index < 0 ? "" : text.substring(0, index).trim();
    }

    /**
     * 去掉输入框右侧的图标（输入框不设图标，无需处理）
     */
    public void setRightNullIcon() {
    }
}
