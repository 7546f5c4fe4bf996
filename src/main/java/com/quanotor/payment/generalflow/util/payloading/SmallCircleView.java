/*
 * Draws one of three animations centred in the view, chosen by setState: a spinning white arc, a
 * check mark, or a static bitmap. onDraw first calls updateLayout whenever needsLayout is set.
 * That call derives every radius, line offset and arc bound from the current size and rewinds all
 * animation counters; onDraw then dispatches on state. The arc requests its next frame at once
 * through invalidate. The check mark schedules each next frame 20 ms ahead through the handler: it
 * first shrinks a red disc to uncover a white one, then grows two red strokes one after the other,
 * and finally calls the CircleListener.
 */
package com.quanotor.payment.generalflow.util.payloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.util.payloading.circle.CircleListener;

/**
 * Loading页面上处理动画的View
 */
public class SmallCircleView extends View {

    /**
     * Gap in pixels between the view's shorter edge and the circle; updateLayout subtracts it from
     * half the shorter side to get baseRadius.
     */
    private float edgeMargin = 4;

    // 对勾动画的子状态（内圆收缩结束后进入画线阶段）
    private boolean inLinePhase;
    //开始角度的偏移量
    private final int startAngleOffset = 180;

    // 控制线和弧开始位置
    private int startAngle;

    // 控制线和弧结束位置
    private int sweepAngle;

    // 外圆默认值
    private float baseRadius = 48;

    // 内圆半径默认值
    private float baseInnerRadius = 36;

    /**
     * Width and height of the view, refreshed by updateLayout from its bounds; all drawing is
     * centred on half of these.
     */
    private float viewWidth;
    private float viewHeight;

    // 外圆半径
    private float outerRadius;

    // 内圆半径
    private float innerRadius;

    // 外圈
    private Paint outerPaint;
    // 内圈
    private Paint innerPaint;

    private Paint arcPaint;
    private Paint ringPaint;
    /**
     * Square of side 2 × baseRadius centred in the view, bounding the arc; it is allocated in
     * updateLayout, so it is null until the first onDraw.
     */
    private RectF arcBounds;

    // 标等的线宽
    private float lineWidth = baseRadius * 0.07F;

    // 标等的线宽占基础半径的比例 0.07
    private final float lineWidthRatio = 0.07F;

    // 内圈间距占基础半径的比例
    private final float innerRatio = 0.028F;

    // 标等的起始位置
    private float lineStartOffset = baseRadius / 2;

    // 标等步长偏移
    private float lineStepOffset = baseRadius / 6;

    // 标等结束位置偏移
    private float lineEndOffset = baseRadius / 2;

    /**
     * Current x of the moving end of each check-mark stroke. Each starts equal to its stroke's
     * fixed start x, so both strokes begin with zero length.
     */
    private float leftLineProgress;
    private float rightLineProgress;

    // 控件状态
    // 状态 0为圆弧。1为标等 2为中间的图片
    private int state = 2;

    /**
     * Values accepted by setState; any other value falls to the default branch of onDraw and shows
     * the bitmap.
     */
    private final int stateArc = 0;

    private final int stateLines = 1;

    private final int stateIdle = 2;

    // 渐变的速度
    private int sweepSpeed = 10;
    private int startSpeed = 10;

    // 控制线和弧开始位置
    private int sweepTime = 50;
    private int startTime = 50;
    /**
     * Set once start + sweep reaches 360 degrees. While it is set, advanceAngle makes the start
     * angle run faster until it passes 360, at which point every counter is reset.
     */
    private boolean sweepWrapped = false;

    // 是否需要重新布局的状态位
    private boolean needsLayout = true;

    private Paint bitmapPaint;

    private Bitmap bitmap;

    private Context context;

    /**
     * Called by drawCheckAnimation without a null test, so it must be set before a check animation
     * reaches its end.
     */
    private CircleListener circleListener;

    /**
     * Message what 0 only triggers invalidate, so each delayed Runnable below amounts to a redraw
     * 20 ms later. The no-argument Handler binds to the looper of the thread that creates the
     * view.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 0:

                    invalidate();

                    break;
            }
        }

    };

    public SmallCircleView(Context context) {

        super(context);

        this.context = context;

        initPaints();
    }


    public SmallCircleView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.context = context;

        initPaints();
    }

    public SmallCircleView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.context = context;

        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        arcPaint.setColor(getResources().getColor(R.color.general_white));

        arcPaint.setStyle(Paint.Style.STROKE);

        arcPaint.setStrokeWidth(4);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ringPaint.setColor(getResources().getColor(R.color.general_white));

        ringPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setStrokeWidth(4);

        // Radii start from the defaults 48 and 36 until updateLayout replaces them with values
        // from the real size.
        outerRadius = baseRadius;

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outerPaint.setColor(getResources().getColor(R.color.general_white));

        outerPaint.setStyle(Paint.Style.FILL);

        innerRadius = baseInnerRadius;

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        innerPaint.setColor(getResources().getColor(R.color.general_red));

        innerPaint.setStyle(Paint.Style.FILL);

        // The stroke paints take lineWidth as initialised from the default radius of 48, that is
        // 48 × 0.07 = 3.36 px.
        leftLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        leftLinePaint.setColor(getResources().getColor(R.color.general_red));

        leftLinePaint.setStyle(Paint.Style.FILL);

        leftLinePaint.setStrokeWidth(lineWidth);

        rightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        rightLinePaint.setColor(getResources().getColor(R.color.general_red));

        rightLinePaint.setStyle(Paint.Style.FILL);

        rightLinePaint.setStrokeWidth(lineWidth);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bitmapPaint.setFilterBitmap(true);

        bitmapPaint.setDither(true);
    }

    /**
     * 绘制图片
     * @param canvas
     */
    private void drawBitmap(Canvas canvas) {

        // Places the bitmap's top-left corner at the top-left of the circle's bounding square; the
        // bitmap is drawn at its own size, not scaled.
        canvas.drawBitmap(bitmap, viewWidth / 2 - baseRadius, viewHeight / 2 - baseRadius, bitmapPaint);
    }

    /**
     * 更新当前view区域布局
     * <p/>
     * 通过当前view的宽度高度，获取虚框的宽度高度，然后更新土过程或者圆弧框的宽度和转角弧度
     */
    private void updateLayout() {

        // For a 100 × 100 view: baseRadius = 50 − 4 = 46 and inner radius = 46 × (1 − 0.028) ≈
        // 44.71. The line offsets become 23, 7.67 and 23, and the arc bounds run from 4 to 96 on
        // both axes.
        viewWidth = getRight() - getLeft();

        viewHeight = getBottom() - getTop();

        baseRadius = Math.min(viewWidth, viewHeight) / 2 - edgeMargin;

        baseInnerRadius = baseRadius - innerRatio * baseRadius;

        lineWidth = lineWidthRatio * baseRadius;

        lineStartOffset = baseRadius / 2;

        lineStepOffset = baseRadius / 6;

        lineEndOffset = baseRadius / 2;

        // The moving ends start at the strokes' fixed start x, about 27 and 41.33 in the example
        // above.
        leftLineProgress = viewWidth / 2 - lineStartOffset;

        rightLineProgress = viewWidth / 2 - lineStepOffset - 1;

        arcBounds = new RectF();

        arcBounds.left = viewWidth / 2 - baseRadius;

        arcBounds.top = viewHeight / 2 - baseRadius;

        arcBounds.right = viewWidth / 2 + baseRadius;

        arcBounds.bottom = viewHeight / 2 + baseRadius;

        outerRadius = baseRadius;

        innerRadius = baseInnerRadius;

        // Rewinding the phase flag and the angle counters here is what lets setState restart
        // either animation from its first frame.
        inLinePhase = false;

        // 控制线和弧开始位置
        sweepTime = 50;
        startTime = 50;
        sweepWrapped = false;
        startAngle = 0;
        sweepAngle = 0;
    }

    /**
     * 处理圆弧过程
     * <p/>
     * 绘制圆弧，并且移动相应的角度。
     *
     * @param canvas
     */
    private void drawArcStep(Canvas canvas) {

        // Android measures angles clockwise from 3 o'clock, so the 180 offset starts the arc at 9
        // o'clock; useCenter false draws an open arc, not a wedge.
        canvas.drawArc(arcBounds, startAngleOffset + startAngle, sweepAngle, false, arcPaint);

        // Sweep is advanced before start because advanceAngle(true) tests start + sweep to raise
        // sweepWrapped, which advanceAngle(false) then reads. The invalidate below keeps the arc
        // spinning until state changes.
        sweepAngle = advanceAngle(true);

        startAngle = advanceAngle(false);

        invalidate();
    }

    /**
     * 处理左边的标等
     * <p/>
     * 通过偏移量处理返回左标的位置
     *
     * @param xOffset
     */
    private float[] computeLeftLinePoints(float xOffset) {

        // The left stroke lies on a line of slope 1. The (viewHeight − viewWidth) / 2 term keeps
        // it centred when the view is taller than it is wide. In the 100 × 100 example it runs
        // from (27, 50) to (42.33, 65.33).
        float x = 0;

        float y = 0;

        y = (viewHeight - viewWidth) / 2 + lineStartOffset + xOffset;

        x = xOffset;

        float[] position = new float[2];

        position[0] = x;

        position[1] = y;

        return position;

    }

    /**
     * Point at x on the right stroke, a line of slope −1. In the 100 × 100 example it runs from
     * (41.33, 66.33) up to (73, 34.67), so it begins one pixel past the left stroke's end and the
     * two meet at the bottom of the check.
     */
    private float[] computeRightLinePoints(float xOffset) {

        float x = 0;
        float y = 0;

        y = (viewHeight + viewWidth) / 2 + lineStartOffset - lineStepOffset * 2 - xOffset;

        x = xOffset;

        float[] position = new float[2];

        position[0] = x;
        position[1] = y;

        return position;
    }


    private Paint leftLinePaint;
    private Paint rightLinePaint;

    /**
     * Each frame paints a white disc with a red disc over it, then performs either the shrinking
     * step or the stroke step. Each step posts its own next frame, so the animation advances only
     * while frames keep being scheduled.
     */
    private void drawCheckAnimation(Canvas canvas) {

        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, outerPaint);

        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, innerPaint);

        if (!inLinePhase) {

            // Each frame takes 2 px off the red disc. From 44.71 it takes 23 frames to drop below
            // zero, after which the line phase begins with an immediate redraw instead of a
            // delayed one.
            innerRadius -= 2;

            if (innerRadius >= 0) {

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Message message = new Message();

                        message.what = 0;

                        handler.sendMessage(message);
                    }
                }, 20);

            } else {

                inLinePhase = true;

                Message message = new Message();

                message.what = 0;

                handler.sendMessage(message);
            }
        } else {

            // The fixed start points use the same x values that updateLayout gave the progress
            // fields, so each stroke grows from where it began.
            float[] leftStartPoint = computeLeftLinePoints(viewWidth / 2 - lineStartOffset);

            float[] currentLeftPoint = computeLeftLinePoints(leftLineProgress);

            float[] rightStartPoint = computeRightLinePoints(viewWidth / 2 - lineStepOffset - 1);

            float[] currentRightPoint = computeRightLinePoints(rightLineProgress);

            canvas.drawLine(leftStartPoint[0], leftStartPoint[1], currentLeftPoint[0], currentLeftPoint[1], leftLinePaint);

            canvas.drawLine(rightStartPoint[0], rightStartPoint[1], currentRightPoint[0], currentRightPoint[1], rightLinePaint);

            //此处速度为步长每次增加3个像素
            if (leftLineProgress < viewWidth / 2 - lineStepOffset) {

                // The left stroke grows first, 3 px of x per frame, clamped at its end; in the
                // example 27 → 42.33 takes 6 frames.
                leftLineProgress += 3;

                if (leftLineProgress >= viewWidth / 2 - lineStepOffset) {

                    leftLineProgress = viewWidth / 2 - lineStepOffset;
                }

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Message message = new Message();

                        message.what = 0;

                        handler.sendMessage(message);
                    }
                }, 20);

            } else if (rightLineProgress < viewWidth / 2 + lineEndOffset) {

                // The right stroke grows only after the left one is complete; 41.33 → 73 takes 11
                // frames, the last one clamped.
                rightLineProgress += 3;

                if (rightLineProgress >= viewWidth / 2 + lineEndOffset) {

                    rightLineProgress = viewWidth / 2 + lineEndOffset;
                }

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Message message = new Message();

                        message.what = 0;

                        handler.sendMessage(message);
                    }
                }, 20);

            } else {

                // No further frame is posted here, so this call ends the animation; any later
                // redraw while still in state 1 reaches this branch again.
                circleListener.onCircleFinish();
            }
        }
    }

    /**
     * 计算角度的转化
     */
    public int advanceAngle(boolean isChangeSweep) {

        // Each angle is speed × counter / 1000 with integer division, and every call adds 300 to
        // sweepTime and 100 to startTime. From a fresh layout, frame 1 gives sweep 0 and start 1,
        // and frame 2 gives sweep 6 and start 3.
        int angle;

        if (isChangeSweep) {

            sweepAngle = sweepSpeed * sweepTime / 1000;

            // While wrapped, each frame adds an extra 100 + 1400 to startTime, which is 15 more
            // degrees of start per frame.
            if (startAngle + sweepAngle >= 360) {

                sweepWrapped = true;
            }

            if (sweepWrapped) {

                startTime += 100;
            }

            angle = sweepAngle;

        } else {

            if (sweepWrapped) {

                startTime += 1400;
            }

            startAngle = startSpeed * startTime / 1000;

            // Past a full turn, all four counters return to their initial values, so the spin
            // cycle repeats.
            if (startAngle >= 360) {

                sweepWrapped = false;

                sweepTime = 50;

                startTime = 50;

                startAngle = 0;

                sweepAngle = 0;
            }

            angle = startAngle;
        }

        sweepTime += 300;

        startTime += 100;

        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Layout runs in the first onDraw after construction or setState, using the bounds at that
        // moment; only setState sets the flag again.
        if (needsLayout) {

            updateLayout();

            needsLayout = false;
        }

        switch (state) {

            case stateArc:

                drawArcStep(canvas);

                break;

            case stateLines:

                drawCheckAnimation(canvas);

                break;

            default:

                // State 2 and any unknown value draw the bitmap, or draw nothing if none was set.
                if (bitmap != null) {

                    drawBitmap(canvas);
                }

                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width, height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {

            width = widthSize;

        } else {

            // For AT_MOST and UNSPECIFIED, the parent's size is shifted by left padding minus
            // right padding; for example, 200 with paddings 10 and 10 gives 200.
            width = getPaddingLeft() + widthSize - getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {

            height = heightSize;

        } else {

            height = getPaddingTop() + heightSize - getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Switches to 0 (the arc), 1 (the check mark, which calls the CircleListener once drawn) or
     * 2 (the bitmap). The animation starts again from its first frame.
     */
    public void setState(int state) {
        this.state = state;
        needsLayout = true;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {

        this.bitmap = bitmap;
    }

    public void setCircleListner(CircleListener listener) {

        this.circleListener = listener;
    }
}
