/*
 * A two-column month and year chooser built from NumberPickers. The stored values are plain
 * numbers, while the wheels show formatted labels. Both wheels start at the current month and
 * year, read once from Calendar at construction. getYear, getMonth and setDate read or move the
 * wheels directly.
 */
package com.quanotor.payment.generalflow.widget.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jd.lib.jdpaygeneral.R;

import java.util.Calendar;

/**
 * 年月选择面板：左边月份（1-12），右边年份（今年起20年）
 */
public class PickerView extends LinearLayout {
    /** 可选的年数（今年之后） */
    private static final int YEAR_RANGE = 20;

    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    public PickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar calendar = Calendar.getInstance();
        // Read only once, so this view never offers years before the one in which it was created.
        int thisYear = calendar.get(Calendar.YEAR);

        monthPicker = new NumberPicker(context);
        monthPicker.setId(R.id.month);
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            // Labels are zero-padded: index 2 becomes "03" followed by the month suffix, while 10
            // to 12 stay two digits.
            months[i] = (i + 1 < 10 ? "0" : "") + (i + 1) + "月";
        }
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The displayed values must number max − min + 1; the 12 labels map in order onto the
        // values 1 to 12.
        monthPicker.setDisplayedValues(months);
        // Calendar months start at 0, hence the +1: January gives the value 1.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening a keyboard.
        monthPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        yearPicker = new NumberPicker(context);
        yearPicker.setId(R.id.year);
        // YEAR_RANGE + 1 labels because both ends count: starting at year Y, the wheel runs from Y
        // to Y + 20, which is 21 entries.
        String[] years = new String[YEAR_RANGE + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (thisYear + i) + "年";
        }
        yearPicker.setMinValue(thisYear);
        yearPicker.setMaxValue(thisYear + YEAR_RANGE);
        yearPicker.setDisplayedValues(years);
        yearPicker.setValue(thisYear);
        yearPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * @return 选中的年份，如2027
     */
    public int getYear() {
        return yearPicker.getValue();
    }

    /**
     * @return 选中的月份，1-12
     */
    public int getMonth() {
        return monthPicker.getValue();
    }

    /**
     * 选中某年某月
     *
     * @param year  年份，如2027
     * @param month 月份，1-12
     */
    public void setDate(int year, int month) {
        // The two wheels are independent; nothing here checks whether the month has already passed
        // in the chosen year.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }

    /**
     * 年月选择的监听。选择框只回调onCancel和onDateSelected，其余三项卡信息页都不需要
     */
    public interface PickerListener {
        /** 取消选择 */
        void onCancel();

        /** 确认选择的年（如2027）和月（1-12） */
        void onDateSelected(int year, int month);

        /** 选择面板已创建 */
        void onPickerCreated(PickerView pickerView);

        /** 选择框关闭 */
        void onDismiss();

        /** 确认前询问：返回true则不接受这次选择，选择框不关闭 */
        boolean interceptSelect(int year, int month);
    }
}
