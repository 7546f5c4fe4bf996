/*
 * In-page numeric keypad that replaces the system soft keyboard for registered EditTexts.
 * Registering an edit turns off its soft input and makes clicks on it show this pad. A global
 * focus listener, active only while the pad is attached to a window, shows the pad when a
 * registered edit gains focus and hides it when focus leaves one. Key clicks edit the text of the
 * last edit shown, at its selection, and the finish key hides the pad and then notifies its
 * callback.
 */
package com.quanotor.payment.generalflow.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.widget.keyboard.InputStyles;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面内的安全数字键盘：0-9、删除、完成。默认隐藏；注册过的输入框获得焦点或被点击时弹出，
 * 并代替系统键盘向该输入框输入。
 */
public class CPSecurityKeyBoard extends LinearLayout {
    /**
     * Keys are identified by their label text, so these labels double as commands in press and in
     * the click handler.
     */
    private static final String KEY_DELETE = "删除";
    private static final String KEY_FINISH = "完成";
    /**
     * The 4×3 grid row by row, with the delete and finish labels in the bottom row on either side
     * of 0.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_DELETE, "0", KEY_FINISH}
    };

    private boolean needAnim = true;
    private KeyBoardFinishCallback finishCallback;
    private KeyBoardTouchCallback touchCallback;
    /** 注册的输入框 */
    private final Set<EditText> edits = new HashSet<>();
    /** 当前输入的输入框 */
    private EditText currentEdit;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Focus moving to a registered edit shows the pad for it, and focus leaving a
                    // registered edit for anything else hides it. Moving between two registered
                    // edits matches the first branch, so the pad stays up and only changes target.
                    if (edits.contains(newFocus)) {
                        showKeyboard((EditText) newFocus);
                    } else if (edits.contains(oldFocus)) {
                        hideKeyboard();
                    }
                }
            };

    public CPSecurityKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D8D8D8"));
        // 键盘区域的点击不传到下面的页面
        setClickable(true);
        // Starts hidden; within this class only showKeyboard makes it visible.
        setVisibility(GONE);
        float density = getResources().getDisplayMetrics().density;
        int keyHeight = (int) (52 * density);
        // At least 1 px so the gaps between keys still show on low-density screens. For example,
        // 0.5 × 1.5 = 0.75 truncates to 0 and becomes 1.
        int gap = Math.max(1, (int) (0.5f * density));
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                // Width 0 with weight 1 splits each row into three equal keys.
                LayoutParams params = new LayoutParams(0, keyHeight, 1);
                params.setMargins(gap, gap, gap, gap);
                rowLayout.addView(createKey(context, key), params);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createKey(Context context, final String key) {
        TextView keyView = new TextView(context);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.parseColor("#333333"));
        // Single-character digit labels get 22sp; the two-character command labels get 16sp.
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#E5E5E5")));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        keyView.setBackground(background);
        keyView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports the touch on ACTION_DOWN, before the click completes. Returning false
                // lets the view still handle its pressed state and the click.
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchCallback != null) {
                    touchCallback.onTouch();
                }
                return false;
            }
        });
        keyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first and then calls back, so the callback sees the pad already gone.
                if (KEY_FINISH.equals(key)) {
                    hideKeyboard();
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                } else {
                    press(key);
                }
            }
        });
        return keyView;
    }

    /**
     * 绑定所在的Activity（收起系统键盘用键盘自己的Context，无需记下）
     */
    public void attach(Activity activity) {
    }

    /**
     * 绑定所在的页面
     */
    public void init(CPActivity activity) {
    }

    /**
     * 设置弹出时是否有从下往上的动画
     */
    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    public void setOnKeyBordFinishLisener(KeyBoardFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnKeyBordTouchLisener(KeyBoardTouchCallback callback) {
        touchCallback = callback;
    }

    /**
     * 注册输入框：不再弹系统键盘，获得焦点或被点击时弹出本键盘
     *
     * @param edit  输入框
     * @param style 输入类型
     */
    public void registerEdit(final EditText edit, InputStyles style) {
        // The set keeps each edit once; a second call for the same edit only replaces its click
        // listener.
        edits.add(edit);
        // Keeps the system keyboard from opening on focus; this pad opens instead, through the
        // focus listener or the click below.
        edit.setShowSoftInputOnFocus(false);
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an edit that already has focus fires no focus change, so this click
                // path is what reopens the pad after the finish key hid it.
                showKeyboard(edit);
            }
        });
    }

    /**
     * 为输入框弹出键盘
     */
    public void showKeyboard(EditText edit) {
        // Set first, because requestFocus below fires the global focus listener, which calls back
        // into this method for the same edit.
        currentEdit = edit;
        if (!edit.isFocused()) {
            edit.requestFocus();
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edit.getWindowToken(), 0);
        // Only the change from hidden to visible animates, so switching between edits does not
        // replay the slide.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (needAnim) {
                // Slides in from one full height of its own below its resting place up to 0, over
                // 200 ms.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(200);
                startAnimation(animation);
            }
        }
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        if (getVisibility() != GONE) {
            // Clears a running slide-in so the view goes GONE without the animation still drawing.
            clearAnimation();
            setVisibility(GONE);
        }
    }

    /**
     * 在光标处输入一个字（替换选中的文字）；删除键删除选中的文字，或光标前的一个字
     */
    private void press(String key) {
        if (currentEdit == null) {
            return;
        }
        Editable editable = currentEdit.getText();
        // Orders the two ends so start ≤ end even for a selection made backwards.
        int start = Math.min(currentEdit.getSelectionStart(), currentEdit.getSelectionEnd());
        int end = Math.max(currentEdit.getSelectionStart(), currentEdit.getSelectionEnd());
        // A negative selection means there is no cursor; input then goes to the end of the text.
        if (start < 0) {
            start = editable.length();
            end = editable.length();
        }
        if (!KEY_DELETE.equals(key)) {
            // Typing replaces the selection; with a bare cursor start equals end, so the key is
            // inserted, e.g. "123" with the cursor after "12" and key "4" becomes "1243".
            editable.replace(start, end, key);
        } else if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so focus events reach the pad only
        // while it is in a window.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super detaches, while getViewTreeObserver still returns the same observer
        // the listener was added to.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        super.onDetachedFromWindow();
    }

    /**
     * 完成键的回调
     */
    public interface KeyBoardFinishCallback {
        /**
         * Called after the pad has hidden itself on the finish key.
         */
        void onFinish();
    }

    /**
     * 按键被触摸的回调
     */
    public interface KeyBoardTouchCallback {
        /**
         * Called on the ACTION_DOWN of every key, delete and finish included.
         */
        void onTouch();
    }
}
