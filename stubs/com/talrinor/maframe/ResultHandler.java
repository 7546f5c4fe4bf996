/*
 * Stand-in for the outside UI framework's result handler (com.talrinor.maframe.ResultHandler),
 * which cannot be had here. Only what the project uses: the protected hooks a caller overrides,
 * reached through ResultNotifier's public notify methods.
 */
package com.talrinor.maframe;

/**
 * 请求结果处理器：notify方法把通知转给对应的回调。
 */
public abstract class ResultHandler<T> extends ResultNotifier<T> {

    /**
     * 请求开始，返回false表示不继续请求
     */
    protected boolean onStart() {
        return true;
    }

    protected void onSuccess(T data, String message) {
    }

    protected abstract void onFailure(int errorCode, String errorMessage);

    /**
     * 校验失败，默认按失败处理（错误码-1）
     */
    protected void onVerifyFailure(String message) {
        onFailure(-1, message);
    }

    protected void onFinish() {
    }

    @Override
    public final boolean notifyStart() {
        return onStart();
    }

    @Override
    public final void notifySuccess(T data, String message) {
        onSuccess(data, message);
    }

    @Override
    public final void notifyFailure(int code, String message) {
        onFailure(code, message);
    }

    @Override
    public final void notifyFinish() {
        onFinish();
    }
}
