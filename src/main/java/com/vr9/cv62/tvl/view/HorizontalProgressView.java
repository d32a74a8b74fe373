/*
 * Draws a horizontal bar: a bitmap background with a rounded fill rectangle over it, whose right
 * edge is animated. onMeasure sets width, height and the corner radius. onDraw paints the bitmap
 * and then, once progressX is non-zero, the fill rectangle, whose insets come from padding,
 * strokeWidth and fixed dp2px offsets. startAnimation moves progressX from dp2px(280) down to
 * dp2px(16) over duration milliseconds, redrawing each frame and calling the listener when the end
 * value is reached. The pause, resume and cancel methods act on the animator that startAnimation
 * creates, so startAnimation must have run first.
 */
package com.vr9.cv62.tvl.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.vr9.cv62.tvl.R;

import common.app.module.base.util.ProgressEndListener;
import common.basic.module.base.DisplayUtil;

public class HorizontalProgressView extends View {

    public Paint backgroundPaint;
    public Paint fillPaint;
    public int strokeWidth = 8;
    public long duration = 3500;
    public ProgressEndListener listener;
    public int radius;
    public int width;
    public int height;
    public float progressX;
    public int padding = 5;
    /**
     * The bitmap is decoded once per instance during field initialisation and is drawn unscaled
     * from the view's top-left corner.
     */
    public Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_progress_bg);

    public ValueAnimator animator;

    public HorizontalProgressView(Context context) {
        super(context);
        initPaints();
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /* 绘制进度条背景 */
    public final void drawBackground(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
    }

    /* 绘制进度条 */
    public final void drawProgress(Canvas canvas) {
        // progressX stays 0 until the first animation frame, so nothing is filled before
        // startAnimation is called.
        if (progressX != 0) {
            // With the default padding of 5 and strokeWidth of 8, the left edge sits 13 px plus
            // dp2px(4) in from the left. The top sits 13 px plus dp2px(2) down, and the bottom
            // sits 13 px plus dp2px(7) above height.
            RectF rectF = new RectF(padding + strokeWidth + DisplayUtil.dp2px(4), padding + strokeWidth + DisplayUtil.dp2px(2),
                    progressX, height - padding - strokeWidth - DisplayUtil.dp2px(7));
            canvas.drawRoundRect(rectF, radius, radius, fillPaint);
        }
    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.anylayer_common_bg));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);  // 设置空心
        backgroundPaint.setStrokeWidth(strokeWidth); // 设置空心边框宽度

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.color_progress));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 实心
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        // Half the height makes the ends of the fill fully round; for example, a height of 60 px
        // gives a radius of 30.
        radius = height / 2;    //设置圆角半径
        setMeasuredDimension(width, height);
    }

    private void measureWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
            // 父容器指定了宽度
            case MeasureSpec.EXACTLY:
            // 父容器指定了最大容量
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            default:
                // Under UNSPECIFIED the width becomes 0, so the bar only shows when the parent
                // supplies a bound.
                width = 0;
                break;
        }
    }

    private void measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            // 父容器指定了高度
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            // 未指定或指定了最大容量时使用默认高度
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                height = getDefaultHeight();
                break;
            default:
                break;
        }
    }

    public final int getDefaultHeight() {
        // This is 20 dp rounded to the nearest pixel. For example, density 3 gives 3 * 20 + 0.5 =
        // 60.5, which is truncated to 60.
        return (int) (getContext().getResources().getDisplayMetrics().density * 20 + 0.5f);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTextSize(int textSize) {
    }

    public void setStrokeWidth(int strokeWidth) {
        // Only the insets in drawProgress pick up this value. The paints keep the stroke width set
        // in initPaints.
        this.strokeWidth = strokeWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setListener(ProgressEndListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        animator = ValueAnimator.ofFloat(DisplayUtil.dp2px(280), DisplayUtil.dp2px(16));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progressX = (float) animation.getAnimatedValue();
            // The end is detected by checking for equality with the animator's end value. listener
            // must be set by then, or this call fails.
            if (progressX == DisplayUtil.dp2px(16)) {
                Log.e("dyabuyvbd", "动画结束");
                listener.onEnd();
            }
            invalidate();
        });
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
