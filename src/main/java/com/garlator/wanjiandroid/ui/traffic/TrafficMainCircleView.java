package com.garlator.wanjiandroid.ui.traffic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garlator.wanjiandroid.R;

/**
 * A ring with an arc over it for what is left of the plan: 250 of 1000 MB left fills a quarter,
 * clockwise from the top; nothing when the plan is used up or not set.
 */
public class TrafficMainCircleView extends View {

    private static final float STROKE_WIDTH = 12.0F;
    private final Paint ringPaint;
    private final Paint leftPaint;
    private final RectF oval = new RectF();
    private float sweepAngle;

    public TrafficMainCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = newPaint(context.getResources().getColor(R.color.traffic_circle_ring));
        leftPaint = newPaint(context.getResources().getColor(R.color.traffic_circle_left));
    }

    private static Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(color);
        return paint;
    }

    public final void setValues(double left, double total) {
        sweepAngle = total > 0 && left > 0 ? (float) (360.0 * Math.min(left / total, 1.0)) : 0.0F;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = STROKE_WIDTH / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, sweepAngle, false, leftPaint);
    }
}
