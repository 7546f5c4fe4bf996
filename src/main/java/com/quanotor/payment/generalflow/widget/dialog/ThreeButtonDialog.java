package com.quanotor.payment.generalflow.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.ui.CPActivity;

/**
 * 标题、内容和纵向排列的三个按钮（从上到下：左、中、右）的弹框。
 * 点击按钮先执行其监听，再关闭弹框；没设置的按钮不显示
 */
public class ThreeButtonDialog extends BaseDialog {
    private String title;
    private String content;
    private final String[] buttonTexts = new String[3];
    private final View.OnClickListener[] listeners = new View.OnClickListener[3];
    private final boolean[] hasButtons = new boolean[3];

    private TextView titleView;
    private TextView contentView;
    private TextView[] buttons;

    public ThreeButtonDialog(CPActivity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jdpay_general_cp_more_btn_dialog;
    }

    @Override
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        contentView = (TextView) findViewById(R.id.txt_msg);
        buttons = new TextView[]{
                (TextView) findViewById(R.id.btn_1),
                (TextView) findViewById(R.id.btn_2),
                (TextView) findViewById(R.id.btn_3)
        };
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onClick(v);
                    }
                    dismiss();
                }
            });
        }
        refreshViews();
    }

    /**
     * 设置标题，为空时不显示
     */
    public ThreeButtonDialog setTitle(String title) {
        this.title = title;
        refreshViews();
        return this;
    }

    /**
     * 设置内容，为空时不显示
     */
    public ThreeButtonDialog setContent(String content) {
        this.content = content;
        refreshViews();
        return this;
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(0, text, listener);
    }

    public void setMiddleButton(String text, View.OnClickListener listener) {
        setButton(1, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(2, text, listener);
    }

    private void setButton(int index, String text, View.OnClickListener listener) {
        buttonTexts[index] = text;
        listeners[index] = listener;
        hasButtons[index] = true;
        refreshViews();
    }

    private void refreshViews() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(TextUtils.isEmpty(buttonTexts[i]) ? "确定" : buttonTexts[i]);
            buttons[i].setVisibility(hasButtons[i] ? View.VISIBLE : View.GONE);
        }
    }
}
