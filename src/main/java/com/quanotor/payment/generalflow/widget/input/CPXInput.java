/*
 * A horizontal row with a fixed-width label on the left and a CPEdit filling the rest, which
 * relays the edit's text and focus events outward. The constructor attaches one TextWatcher and
 * one focus listener to the edit. Both read the InputListener field when an event arrives, so the
 * listener may be set or swapped at any time after construction. Focus changes also go to the
 * row's own OnFocusChangeListener, with the row rather than the edit as the source. Subclasses
 * reach the label and edit through the protected fields and can attach SpaceFormatWatcher to group
 * digits.
 */
package com.quanotor.payment.generalflow.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotor.payment.generalflow.widget.edit.CPEdit;

/**
 * 输入项：左边是名称，右边是输入框
 */
public class CPXInput extends LinearLayout {
    /** 输入项名称 */
    protected TextView keyView;
    /** 输入框 */
    protected CPEdit edit;

    /**
     * Read on every event rather than captured, so while it is null the events are dropped without
     * error.
     */
    private InputListener inputListener;
    private OnFocusChangeListener focusListener;

    public CPXInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        keyView = new TextView(context);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        keyView.setTextColor(Color.parseColor("#333333"));
        // The label width is 90 dp converted to pixels; at density 2.0 that is 180 px.
        addView(keyView, new LayoutParams((int) (90 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));

        edit = new CPEdit(context);
        // Zero width with weight 1 lets the edit take all the width left after the label.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (inputListener != null) {
                    // The extra argument is the same CharSequence as a String, taken before the
                    // edit applies the change.
                    inputListener.beforeTextChanged(s, start, count, after, s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputListener != null) {
                    inputListener.onTextChanged(s, start, before, count, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputListener != null) {
                    inputListener.afterTextChanged(s, s.toString());
                }
            }
        });
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputListener != null) {
                    // The third argument is the edit's whole current text from getText(), not a
                    // changed span.
                    inputListener.onFocusChange(v, hasFocus, getText());
                }
                if (focusListener != null) {
                    // Reports the row itself as the view, so callers can compare it with the row
                    // they registered on.
                    focusListener.onFocusChange(CPXInput.this, hasFocus);
                }
            }
        });
    }

    /**
     * 输入框的焦点变化也通知给此监听（输入项本身不获取焦点）
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only stores the listener and never passes it to the superclass, so it fires only through
        // the edit's focus changes.
        focusListener = l;
    }

    public CPEdit getEdit() {
        return edit;
    }

    /**
     * 设置输入项名称
     */
    public void setKeyText(String text) {
        keyView.setText(text);
        edit.setKeyText(text);
    }

    /**
     * 设置输入文字颜色
     */
    public void setTextColor(int color) {
        edit.setTextColor(color);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        edit.addTextChangedListener(watcher);
    }

    /**
     * @return 输入框中的文字
     */
    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String text) {
        edit.setText(text);
        // Moves the cursor to the end so further input appends; after setText("123") the selection
        // is at 3.
        edit.setSelection(edit.getText().length());
    }

    /**
     * 设置输入框获得焦点时的滚动处理
     */
    public void setParentScrollProcessor(CPEdit.ParentScrollCallback callback) {
        edit.setParentScrollProcessor(callback);
    }

    /**
     * 设置文字变化和焦点变化的监听
     */
    public void setTextChangeListener(InputListener listener) {
        inputListener = listener;
    }

    /**
     * 设置是否显示提示（显示提示的输入项都设为显示，无需记下）
     */
    public void setShowTipStatus(boolean show) {
    }

    /**
     * 设置提示是否以弹框显示（显示提示的输入项都以弹框显示，无需记下）
     */
    public void setDialogTipEnable(boolean enable) {
    }

    /**
     * 按分组插入空格的格式化，如手机号3-4-4、卡号每4位一组
     */
    protected class SpaceFormatWatcher implements TextWatcher {
        /**
         * Group lengths. Indexes past the end reuse the last entry, so {3, 4} means 3, 4, 4, 4 and
         * so on.
         */
        private final int[] groups;
        private final int maxDigits;
        /** 正在写回格式化后的文字，写回引起的回调不再格式化 */
        private boolean formatting = false;

        /**
         * @param groups    前几组的长度，最后一组的长度用于其后所有组
         * @param maxDigits 最多数字个数
         */
        protected SpaceFormatWatcher(int[] groups, int maxDigits) {
            this.groups = groups;
            this.maxDigits = maxDigits;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the callback caused by its own replace below; otherwise every write-back would
            // trigger another reformat, again and again.
            if (formatting) {
                return;
            }
            // Keeps only digits, so the spaces inserted by earlier passes, and any other
            // characters, are dropped before regrouping.
            String digits = s.toString().replaceAll("\\D", "");
            if (digits.length() > maxDigits) {
                digits = digits.substring(0, maxDigits);
            }
            StringBuilder formatted = new StringBuilder();
            int index = 0;
            int group = 0;
            while (index < digits.length()) {
                // With groups {3, 4} and digits "13812345678", the sizes are 3, 4, 4, giving "138
                // 1234 5678". With groups {4}, every group has 4 digits.
                int size = groups[Math.min(group, groups.length - 1)];
                // The last group is shorter when the digits run out; 10 digits with {4} give "1234
                // 5678 90".
                int end = Math.min(index + size, digits.length());
                if (formatted.length() > 0) {
                    formatted.append(' ');
                }
                formatted.append(digits, index, end);
                index = end;
                group++;
            }
            // 每次改动都写回一次，监听方对每次改动都收到两次afterTextChanged（卡号页面只处理其中一次）
            formatting = true;
            // Replacing the whole text fires every watcher on the edit again, including the row's
            // relay and this watcher, which the flag makes return early.
            s.replace(0, s.length(), formatted);
            formatting = false;
            // The cursor always goes to the end, even when the user edited in the middle of the
            // text.
            edit.setSelection(s.length());
        }
    }

    /**
     * 输入项的文字和焦点变化监听，realText为输入框中显示的文字
     */
    public interface InputListener {
        /**
         * realText is s converted to a String; in onFocusChange the text is the edit's full
         * content instead.
         */
        void afterTextChanged(Editable s, String realText);

        void onFocusChange(View v, boolean hasFocus, String text);

        void beforeTextChanged(CharSequence s, int start, int count, int after, String realText);

        void onTextChanged(CharSequence s, int start, int before, int count, String realText);
    }
}
