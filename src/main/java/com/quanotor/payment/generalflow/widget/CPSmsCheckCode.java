/*
 * Combines a numeric code field of at most six digits with a send button that locks during a
 * 60-second countdown. The host's listener, set through setOnClickListener, runs only for clicks
 * on the button while it is enabled. startCountDown disables the button and shows the remaining
 * seconds; the timer's finish, stopCountDown or resetCountDown enable it again. Only one
 * CountDownTimer is kept at a time, and each start cancels the previous one.
 */
package com.quanotor.payment.generalflow.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotor.payment.generalflow.widget.edit.CPEdit;

/**
 * 短信验证码输入：左边验证码输入框，右边"获取验证码"按钮，发送后倒计时60秒才能重新发送。
 * setOnClickListener设置的是发送按钮的点击处理，只在按钮可点时执行
 */
public class CPSmsCheckCode extends LinearLayout {
    /** 倒计时总长 */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final String TEXT_SEND = "获取验证码";
    private static final String TEXT_RESEND = "重新发送";

    private final CPEdit checkCodeEdit;
    private final TextView sendView;
    private OnClickListener sendClickListener;
    private CountDownTimer countDownTimer;

    public CPSmsCheckCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        checkCodeEdit = new CPEdit(context);
        checkCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the code at six characters, whether typed or pasted.
        checkCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addView(checkCodeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        sendView = new TextView(context);
        sendView.setGravity(Gravity.CENTER);
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 倒计时中（不可点）为灰色
        sendView.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{Color.parseColor("#999999"), Color.parseColor("#F0250F")}));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        sendView.setPadding(padding, padding, padding, padding);
        sendView.setText(TEXT_SEND);
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the listener the whole widget, not the inner button, as the clicked view.
                if (sendView.isEnabled() && sendClickListener != null) {
                    sendClickListener.onClick(CPSmsCheckCode.this);
                }
            }
        });
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置发送按钮的点击处理
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Does not call super, so the host's listener never attaches to the container itself and
        // clicks elsewhere on the widget do nothing.
        sendClickListener = listener;
    }

    /**
     * @return 验证码输入框
     */
    public CPEdit getCheckCodeEdit() {
        return checkCodeEdit;
    }

    /**
     * @return 验证码输入框（与getCheckCodeEdit相同）
     */
    public CPEdit getEdit() {
        return checkCodeEdit;
    }

    public void setCheckCode(String code) {
        checkCodeEdit.setText(code);
    }

    public String getCheckCode() {
        // Returns whatever the field holds, which may be fewer than six digits or empty.
        return checkCodeEdit.getText().toString();
    }

    /**
     * 开始60秒倒计时，倒计时中发送按钮不可点
     */
    public void startCountDown() {
        // Cancelling first stops a second start from leaving two timers writing to the button.
        cancelTimer();
        sendView.setEnabled(false);
        // Sets the label up front so it reads (60s) before the timer's first tick.
        sendView.setText(TEXT_RESEND + "(" + COUNT_DOWN_MILLIS / 1000 + "s)");
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the seconds, e.g. 59400 ms left shows 59s.
                sendView.setText(TEXT_RESEND + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Cleared so a later cancelTimer does not act on a timer that has already
                // finished.
                countDownTimer = null;
                // Expiry offers a resend instead of going back to the initial send text.
                showSend(TEXT_RESEND);
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止倒计时，可以重新发送
     */
    public void stopCountDown() {
        cancelTimer();
        showSend(TEXT_RESEND);
    }

    /**
     * 停止倒计时并回到初始的"获取验证码"
     */
    public void resetCountDown() {
        cancelTimer();
        showSend(TEXT_SEND);
    }

    private void showSend(String text) {
        sendView.setText(text);
        sendView.setEnabled(true);
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
