package com.quanotor.payment.generalflow.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可记下图片地址的ImageView。SDK不从网络取图，显示的是本地默认图
 */
public class CPImageView extends ImageView {
    private String imageUrl;

    public CPImageView(Context context) {
        super(context);
    }

    public CPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 记下图片地址，显示本地默认图
     *
     * @param url        图片地址
     * @param defaultRes 默认图资源
     */
    public void setImageUrl(String url, int defaultRes) {
        imageUrl = url;
        setImageResource(defaultRes);
    }

    /**
     * 记下图片地址，当前显示的图不变
     *
     * @param url 图片地址
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }
}
