/*
 * Stand-in for the outside UI framework's result notifier (com.talrinor.maframe.ResultNotifier),
 * which cannot be had here. Only what the project uses: the public side through which a request
 * delivers start, success, failure and finish to its handler.
 */
package com.talrinor.maframe;

/**
 * 请求结果的通知入口，由发起请求的一方调用。
 */
public abstract class ResultNotifier<T> {

    /**
     * 请求开始前调用；返回false时请求不应发出，之后也不再通知。
     */
    public abstract boolean notifyStart();

    public abstract void notifySuccess(T data, String message);

    public abstract void notifyFailure(int code, String message);

    /**
     * 成功或失败之后调用一次。
     */
    public abstract void notifyFinish();
}
