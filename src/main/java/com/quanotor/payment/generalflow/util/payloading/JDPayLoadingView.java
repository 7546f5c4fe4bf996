/*
 * Draws a spinning loading arc. Each onDraw paints a 270-degree stroke, advances the start angle
 * and schedules the next frame, so the animation runs only while the system keeps drawing the
 * view.
 */
package com.quanotor.payment.generalflow.util.payloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈：显示时一段圆弧不停旋转，不显示时不再绘制，也就停止
 */
public class JDPayLoadingView extends View {
    /** 每帧间隔（毫秒） */
    private static final long FRAME_DELAY = 16;
    /** 每帧转过的角度 */
    private static final int FRAME_DEGREES = 6;
    /** 圆弧的角度 */
    private static final int SWEEP_DEGREES = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int startAngle = 0;

    public JDPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#F0250F"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc by half the stroke width so the stroke's outer edge stays inside the
        // padding box.
        float half = paint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, startAngle, SWEEP_DEGREES, false, paint);
        // Advances 6 degrees per frame. At 16 ms per frame one turn takes 60 frames × 16 ms ≈ 0.96
        // s, and the modulo keeps the angle in 0..359.
        startAngle = (startAngle + FRAME_DEGREES) % 360;
        // Invalidating again from onDraw drives the loop; no timer object is kept.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
