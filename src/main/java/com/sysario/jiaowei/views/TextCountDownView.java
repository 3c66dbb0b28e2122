/*
 * A TextView that paints its own background, two white arcs and a centred time string. setTime
 * stores the string and invalidates, so the next onDraw redraws everything from the stored value;
 * dip2px converts the stroke inset, text size and baseline offset from dp to pixels.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysario.jiaowei.R;

public class TextCountDownView extends TextView {
    private final Context context;
    private String time = "";
    private Paint mPaint;

    public TextCountDownView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TextCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void init() {
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Filling the whole canvas here paints over whatever super.onDraw drew, leaving only what
        // follows visible.
        canvas.drawColor(context.getResources().getColor(R.color.title_bg));
        RectF rectf = new RectF();
        // 白色描边画笔，宽度为 2
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setAntiAlias(true); //去除锯齿

        int length;
        // The arcs use a square whose side is the larger measured dimension: 120x80 px gives a
        // 120-px square anchored at the top-left padding.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            length = getMeasuredWidth();
        } else {
            length = getMeasuredHeight();
        }

        int padding = dip2px(context, 2);
        rectf.set(getPaddingLeft() + padding, getPaddingTop() + padding, length - getPaddingRight() - padding, length - getPaddingBottom() - padding);
        // Angles run clockwise from three o'clock, so this arc sweeps counter-clockwise from 20°
        // above the right through the top; the next sweeps clockwise from 10° below the right
        // through the bottom.
        canvas.drawArc(rectf, -20, -90, false, mPaint);

        rectf.set(getPaddingLeft() + padding, getPaddingTop() + padding, length - getPaddingRight() - padding, length - getPaddingBottom() - padding);
        canvas.drawArc(rectf, 10, 100, false, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(dip2px(context, 12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);

        // drawText's y is the baseline, so putting it 3dp below the centre moves the glyphs down
        // toward the middle.
        canvas.drawText(time, length / 2, length / 2 + dip2px(context, 3), mPaint);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 is 4.5 px, which
        // becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }
}
