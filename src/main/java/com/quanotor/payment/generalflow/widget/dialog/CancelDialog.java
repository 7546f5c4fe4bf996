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
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private boolean hasLeft = false;
    private boolean hasRight = false;

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private View splitView;

    public CancelDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jdpay_general_cp_dialog;
    }

    @Override
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        contentView = (TextView) findViewById(R.id.txt_msg);
        leftButton = (TextView) findViewById(R.id.jdpay_cpdialog_btn_cancel);
        rightButton = (TextView) findViewById(R.id.jdpay_cpdialog_btn_ok);
        splitView = findViewById(R.id.view_splider);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dismiss();
            }
        });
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

    /**
     * 设置左按钮
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
        hasLeft = true;
        refreshViews();
    }

    /**
     * 设置右按钮
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
        hasRight = true;
        refreshViews();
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

    private void refreshViews() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        leftButton.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        leftButton.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        rightButton.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
        rightButton.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        splitView.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
    }
}
