package com.sysario.jiaowei.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sysario.jiaowei.utils.XChartCalc;

/**
 * Donut chart of the answer situation. The callers pass no data, so it draws a fixed split of
 * right / wrong / unanswered, each segment labelled with its share next to the ring.
 */
public class PanelDountChart extends View {

    private final String[] labels = new String[]{"正确", "错误", "未答"};
    private final float[] percents = new float[]{60f, 25f, 15f};
    private final int[] colors = new int[]{0xFF4CAF50, 0xFFF44336, 0xFFFFA000};

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final XChartCalc xcalc = new XChartCalc();

    public PanelDountChart(Context context) {
        super(context);
        init();
    }

    public PanelDountChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanelDountChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cirX = getWidth() / 2f;
        float cirY = getHeight() / 2f;
        // Leave room outside the ring for the labels.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2.5f;
        if (radius <= 0) {
            return;
        }
        float ringWidth = radius * 0.35f;
        arcPaint.setStrokeWidth(ringWidth);
        oval.set(cirX - radius, cirY - radius, cirX + radius, cirY + radius);

        float startAngle = 0f;
        for (int i = 0; i < percents.length; i++) {
            float sweepAngle = percents[i] * 3.6f;
            arcPaint.setColor(colors[i]);
            canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);

            // Label at the middle of the segment, just outside the ring.
            xcalc.CalcArcEndPointXY(cirX, cirY, radius + ringWidth / 2 + textPaint.getTextSize(),
                    startAngle + sweepAngle / 2);
            canvas.drawText(labels[i] + " " + Math.round(percents[i]) + "%", xcalc.getPosX(),
                    xcalc.getPosY() + textPaint.getTextSize() / 3, textPaint);
            startAngle += sweepAngle;
        }
    }
}
