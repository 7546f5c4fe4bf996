/*
 * ImageView that accepts image addresses but shows only local resources. The two-argument
 * setImageUrl displays the given default resource, and the one-argument form leaves the current
 * image as it is.
 */
package com.quanotor.payment.generalflow.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片地址显示的ImageView。SDK不从网络取图，显示的是本地默认图，地址不用记下
 */
public class CPImageView extends ImageView {

    public CPImageView(Context context) {
        super(context);
    }

    public CPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示本地默认图
     *
     * @param url        图片地址
     * @param defaultRes 默认图资源
     */
    public void setImageUrl(String url, int defaultRes) {
        // defaultRes must be a valid drawable id, since it is passed straight to setImageResource.
        setImageResource(defaultRes);
    }

    /**
     * 当前显示的图不变
     *
     * @param url 图片地址
     */
    public void setImageUrl(String url) {
    }
}
