/*
 * Draws a fixed bitmap at the view's top-left corner and sizes itself from the measure specs,
 * defaulting to dp2px(289) by dp2px(34). onMeasure uses the exact size when one is given;
 * otherwise it uses the default, clamped to any AT_MOST bound. It then subtracts the view's
 * padding before setting the measured dimensions.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vr9.cv62.tvl.R;

import common.basic.module.base.DisplayUtil;

public class ProgressView extends View {
    public Paint paint;
    public RectF rect;
    public int defaultWidth = DisplayUtil.dp2px(289);
    public int defaultHeight = DisplayUtil.dp2px(34);
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * The bitmap is drawn at its own pixel size, whatever size the view is measured to.
     */
    public Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_progress_bg);

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    public final void initDrawing() {
        rect = new RectF();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //判断广度
        if (widthMode == MeasureSpec.EXACTLY) {
            //精确模式\直接使用父视图的测量值
            measuredWidth = widthSize;
        } else {
            //wrap_content\之动使用默认值
            measuredWidth = defaultWidth;
            // With wrap_content in a parent 200 px wide, the default width is reduced to 200 if it
            // is larger.
            if (widthMode == MeasureSpec.AT_MOST) {//广度
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }

        //判断高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }
        // Padding is subtracted from the measured size itself. An exact width of 300 with 10 px of
        // left and right padding therefore measures 280.
        measuredHeight = measuredHeight - getPaddingBottom() - getPaddingTop();
        measuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(measuredWidth, measuredHeight);//文图的测量宽高

        //设置矩形大小
        rect.set(0, 0, 100, 100);
    }


}
