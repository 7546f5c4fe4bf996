/*
 * Toasts use the application Context held in CoreConfig.appContext, so it must be set before
 * makeText is called, and no Activity is needed.
 */
package com.quanotor.payment.generalflow.widget;

import android.widget.Toast;

import com.quanotor.payment.generalflow.core.CoreConfig;

/**
 * Toast工具：通过SDK保存的应用Context生成Toast，调用方自行show()
 */
public class ToastUtil {

    /**
     * 生成一个短时Toast
     *
     * @param text 提示文字
     * @return 尚未显示的Toast
     */
    public static Toast makeText(String text) {
        return Toast.makeText(CoreConfig.appContext, text, Toast.LENGTH_SHORT);
    }
}
