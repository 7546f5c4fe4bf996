/*
 * A dialog anchored to the bottom of the screen: a cancel/confirm bar above a PickerView,
 * reporting the outcome to a PickerView.PickerListener. bindEdit makes a click on an edit show the
 * dialog. Confirming passes the chosen year and month to onDateSelected and then dismisses the
 * dialog. The cancel button, back press and outside tap all go through cancel() to onCancel. The
 * views are built in onCreate, so pickerView stays null until the dialog is first shown.
 */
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
 * 有效期选择框：从底部弹出，选月份和年份，确定后把选择结果交给监听方（由它写入输入框）
 */
public class DatePicker extends Dialog {
    private final PickerView.PickerListener listener;
    private PickerView pickerView;

    public DatePicker(CPActivity activity, PickerView.PickerListener listener) {
        super(activity);
        this.listener = listener;
        // Registered in the constructor so that every cancel path, not only the button, reaches
        // the listener's onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DatePicker.this.listener.onCancel();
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
        // An empty view with weight 1 pushes the two buttons to opposite ends of the bar.
        buttonBar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        buttonBar.addView(okButton);
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pickerView = new PickerView(getContext());
        root.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Makes the window full width and as tall as its content, pinned to the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so that the cancel listener fires and the
                // caller hears onCancel.
                cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes raw values such as a four-digit year and a month from 1 to 12; the
                // listener decides how to show them. dismiss() afterwards does not trigger
                // onCancel.
                listener.onDateSelected(pickerView.getYear(), pickerView.getMonth());
                dismiss();
            }
        });
    }

    private TextView createButton(int id, String text, float density) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#F0250F"));
        button.setGravity(Gravity.CENTER);
        // 16 dp of horizontal padding and half that vertically; at density 3.0 that is 48 px and
        // 24 px.
        int padding = (int) (16 * density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * 绑定输入框：点击它弹出选择框
     */
    public void bindEdit(EditText edit) {
        // Replaces any click listener the edit already had.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }
}
