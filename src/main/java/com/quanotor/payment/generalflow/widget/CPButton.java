/*
 * Button that enables itself only when every bound EditText holds text. Each bound edit gets the
 * one shared TextWatcher, and a change in any of them re-runs the all-filled check over the whole
 * list.
 */
package com.quanotor.payment.generalflow.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.quanotor.payment.generalflow.widget.input.CPXInput;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK按钮。可观察若干输入框：只有全部输入框都有内容时按钮才可点
 */
public class CPButton extends Button {
    /**
     * Edits are never removed, so the button keeps watching them for its whole lifetime.
     */
    private final List<EditText> observedEdits = new ArrayList<>();

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEnabled();
        }
    };

    public CPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 观察输入项的输入框
     */
    public void observe(CPXInput input) {
        bindEdit(input.getEdit());
    }

    /**
     * 观察输入框
     */
    public void bindEdit(EditText edit) {
        // Skips duplicates so the shared watcher is not added twice to one edit.
        if (observedEdits.contains(edit)) {
            return;
        }
        observedEdits.add(edit);
        edit.addTextChangedListener(watcher);
        // Checks at once, so binding an empty edit disables the button before any typing.
        updateEnabled();
    }

    /**
     * 设置按钮变为可点时是否自动点击（调用方都不要自动点击，无需记下）
     */
    public void setAutoPerformClick(boolean auto) {
    }

    private void updateEnabled() {
        // With no bound edits the loop is skipped and the button stays enabled.
        boolean enabled = true;
        for (EditText edit : observedEdits) {
            if (TextUtils.isEmpty(edit.getText())) {
                enabled = false;
                break;
            }
        }
        setEnabled(enabled);
    }
}
