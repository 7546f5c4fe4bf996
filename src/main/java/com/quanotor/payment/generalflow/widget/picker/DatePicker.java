package com.quanotor.payment.generalflow.widget.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 有效期选择框：从底部弹出，选月份和年份，确定后把"MM/YY"写入绑定的输入框
 */
public class DatePicker extends Dialog {
    private final PickerView.PickerListener listener;
    private PickerView pickerView;
    private EditText edit;

    public DatePicker(CPActivity activity, PickerView.PickerListener listener) {
        super(activity);
        this.listener = listener;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (DatePicker.this.listener != null) {
                    DatePicker.this.listener.onCancel();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DatePicker.this.listener != null) {
                    DatePicker.this.listener.onDismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = createButton(R.id.jdpay_date_picker_btn_cancel, "取消", density);
        TextView okButton = createButton(R.id.jdpay_date_picker_btn_ok, "确定", density);
        buttonBar.addView(cancelButton);
        buttonBar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        buttonBar.addView(okButton);
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pickerView = new PickerView(getContext());
        root.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        if (listener != null) {
            listener.onPickerCreated(pickerView);
        }
    }

    private TextView createButton(int id, String text, float density) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#F0250F"));
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * 绑定输入框：点击它弹出选择框，确定后把"MM/YY"写入它
     */
    public void bindEdit(EditText edit) {
        this.edit = edit;
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    /**
     * 弹出选择框，已填过有效期时选中该年月
     */
    @Override
    public void show() {
        super.show();
        if (edit != null && pickerView != null) {
            String text = edit.getText().toString().trim();
            int index = text.indexOf('/');
            if (index > 0) {
                try {
                    int month = Integer.parseInt(text.substring(0, index));
                    int year = 2000 + Integer.parseInt(text.substring(index + 1));
                    pickerView.setDate(year, month);
                } catch (NumberFormatException e) {
                    // 内容不是"MM/YY"时保留当前选择
                }
            }
        }
    }

    /**
     * 确定：监听方不拦截时写入输入框、通知选择结果并关闭
     */
    private void confirm() {
        int year = pickerView.getYear();
        int month = pickerView.getMonth();
        if (listener != null && listener.interceptSelect(year, month)) {
            return;
        }
        if (edit != null) {
            String yearText = String.valueOf(year);
            edit.setText((month < 10 ? "0" + month : String.valueOf(month)) + "/" + yearText.substring(yearText.length() - 2));
        }
        if (listener != null) {
            listener.onDateSelected(year, month);
        }
        dismiss();
    }
}
