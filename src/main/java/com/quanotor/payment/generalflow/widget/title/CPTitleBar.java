/*
 * A vertical container whose only child is a fixed-height white row holding an optional left icon,
 * a bold single-line title and a blank spacer. Callers change the content through the getters
 * rather than through setters, for example by making the left icon visible and giving it a click
 * listener.
 */
package com.quanotor.payment.generalflow.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.image.CPImageView;

/**
 * 页面标题栏：左边图标（默认隐藏）、居中标题
 */
public class CPTitleBar extends LinearLayout {
    private LinearLayout titleLayout;
    private CPImageView leftImg;
    private TextView titleTxt;

    public CPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48 dp in pixels, used for the row height and for both square side slots; at density 2.0
        // it is 96.
        int height = (int) (48 * getResources().getDisplayMetrics().density);

        titleLayout = new LinearLayout(context);
        titleLayout.setId(R.id.layout_title);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setBackgroundColor(Color.WHITE);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        leftImg = new CPImageView(context);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        // Starts hidden. GONE removes it from the layout, so the title takes its width until it is
        // shown.
        leftImg.setVisibility(View.GONE);
        titleLayout.addView(leftImg, new LayoutParams(height, height));

        titleTxt = new TextView(context);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setSingleLine(true);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 makes the title fill the space between the two side slots.
        titleLayout.addView(titleTxt, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // 右侧留出与左图标同宽的空白，使标题居中
        titleLayout.addView(new View(context), new LayoutParams(height, height));
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public CPImageView getTitleLeftImg() {
        return leftImg;
    }

    public View getTitleLayout() {
        return titleLayout;
    }
}
