/*
 * Single-line EditText with a transparent background that notifies an optional callback whenever
 * it gains focus, so an enclosing layout can scroll it into view. The input's name is exposed as
 * its content description.
 */
package com.quanotor.payment.generalflow.widget.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * SDK的输入框。获得焦点时请父布局滚动（见{@link ParentScrollCallback}）
 */
public class CPEdit extends EditText {
    private ParentScrollCallback parentScrollCallback;

    /**
     * 单行、15sp、透明背景的输入框
     */
    public CPEdit(Context context) {
        super(context);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置获得焦点时的滚动处理
     *
     * @param callback 父布局的滚动处理
     */
    public void setParentScrollProcessor(ParentScrollCallback callback) {
        parentScrollCallback = callback;
    }

    /**
     * 设置输入项的名称，作为输入框的内容描述
     *
     * @param keyText 输入项名称
     */
    public void setKeyText(String keyText) {
        // Only the content description changes; the visible hint and text stay as they are.
        setContentDescription(keyText);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first so the focus state is updated before the callback, and losing focus
        // never triggers the callback.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && parentScrollCallback != null) {
            parentScrollCallback.onScrollRequest();
        }
    }

    /**
     * 输入框请求父布局滚动的回调
     */
    public interface ParentScrollCallback {
        /**
         * 输入框获得焦点，请父布局滚动
         */
        void onScrollRequest();
    }
}
