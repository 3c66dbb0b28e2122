/*
 * Draws a fixed placeholder: a grey ring sized from the view, with centred text. It takes no data
 * and holds no state besides its two paints.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Donut chart of the answer situation. Its callers give it no figures yet, so it draws the empty
 * ring with "暂无数据" in the middle.
 */
public class PanelDountChart extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PanelDountChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFFBDBDBD);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp is converted to pixels with the font scale, e.g. 42 px at scaledDensity 3.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's centre line sits at 80% of half the smaller side, and its stroke is 35% of
        // that radius. For example, a 200 px side gives radius 80 and stroke 28.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        arcPaint.setStrokeWidth(radius * 0.35f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, arcPaint);
        // Adding a third of the text size to the centre lowers the baseline so that the text looks
        // vertically centred.
        canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
