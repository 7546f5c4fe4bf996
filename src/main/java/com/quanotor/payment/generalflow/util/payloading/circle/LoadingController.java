/*
 * Ends a loading phase by dismissing the shared loading dialog through LoadingDialog's static
 * call, whatever the outcome.
 */
package com.quanotor.payment.generalflow.util.payloading.circle;

import com.quanotor.payment.generalflow.util.payloading.dialog.LoadingDialog;

/**
 * 加载过程的控制：加载结束时关闭加载框
 */
public class LoadingController {

    /**
     * 结束加载，关闭共用的加载框
     *
     * @param success 加载是否成功结束；成功与否加载框都关闭
     */
    public void finish(boolean success) {
        LoadingDialog.dismissDialog();
    }
}
