/*
 * Dialog with an optional title, a message and buttons, whose layout and button ids come from a
 * constructor so subclasses can add buttons. Text and listeners are stored in parallel arrays
 * indexed like buttonIds. Values set before the dialog is created are applied in bindViews; after
 * that, every setter reapplies them through refreshViews. A button is shown only when it has a
 * listener, so a visible button always has a listener to run before dismiss.
 */
package com.quanotor.payment.generalflow.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;

/**
 * 标题、内容和左右两个按钮的弹框。点击按钮先执行其监听，再关闭弹框；没设置的按钮不显示
 */
public class CancelDialog extends BaseDialog {
    private final int layoutId;
    /** 按钮的控件id，下标0为左按钮、1为右按钮，之后为子类的按钮 */
    private final int[] buttonIds;
    private final String[] buttonTexts;
    private final View.OnClickListener[] listeners;
    private String title;
    private String content;

    private TextView titleView;
    private TextView contentView;
    private TextView[] buttons;
    /** 左右按钮间的分隔线，布局中没有时为null */
    private View splitView;

    public CancelDialog(Context context) {
        // The default layout puts cancel at index 0 (left) and ok at index 1 (right).
        this(context, R.layout.jdpay_general_cp_dialog, R.id.jdpay_cpdialog_btn_cancel, R.id.jdpay_cpdialog_btn_ok);
    }

    /**
     * Package-private, so only same-package subclasses can pass another layout. buttonIds needs at
     * least two entries, since setLeftButton, setRightButton and the divider check use indexes 0
     * and 1.
     */
    CancelDialog(Context context, int layoutId, int... buttonIds) {
        super(context);
        this.layoutId = layoutId;
        this.buttonIds = buttonIds;
        buttonTexts = new String[buttonIds.length];
        listeners = new View.OnClickListener[buttonIds.length];
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        contentView = (TextView) findViewById(R.id.txt_msg);
        splitView = findViewById(R.id.view_splider);
        buttons = new TextView[buttonIds.length];
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            // Every id in buttonIds must exist in the layout as a TextView, or the call below
            // fails.
            buttons[i] = (TextView) findViewById(buttonIds[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before dismiss, so it still sees the dialog
                    // showing.
                    listeners[index].onClick(v);
                    dismiss();
                }
            });
        }
        // Applies any title, content and buttons that were set before the dialog was created.
        refreshViews();
    }

    /**
     * 设置标题，为空时不显示
     */
    public CancelDialog setTitle(String title) {
        this.title = title;
        refreshViews();
        return this;
    }

    /**
     * 设置内容，为空时不显示
     */
    public CancelDialog setContent(String content) {
        this.content = content;
        refreshViews();
        return this;
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(0, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(1, text, listener);
    }

    /**
     * 设置取消按钮（左按钮）
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        setLeftButton(text, listener);
    }

    /**
     * 设置确定按钮（右按钮）
     */
    public void setSureButton(String text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    void setButton(int index, String text, View.OnClickListener listener) {
        buttonTexts[index] = text;
        listeners[index] = listener;
        refreshViews();
    }

    private void refreshViews() {
        // Views exist only after onCreate; until then setters only store values for bindViews.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(buttonTexts[i]);
            // A button that has text but no listener stays hidden.
            buttons[i].setVisibility(listeners[i] != null ? View.VISIBLE : View.GONE);
        }
        if (splitView != null) {
            // The divider shows only when both the left and the right button are present, so a
            // single-button dialog hides it.
            splitView.setVisibility(listeners[0] != null && listeners[1] != null ? View.VISIBLE : View.GONE);
        }
    }
}
