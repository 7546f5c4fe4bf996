/*
 * Stand-in for the outside SDK's toast helper (com.weltetia.jdsdk.widget.ToastUtils), which
 * cannot be had here. It shows a real short Toast.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具。
 */
public class ToastUtils {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
