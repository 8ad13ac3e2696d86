/*
 * Custom view that draws a faint circle outline with a filled pie wedge growing clockwise from the
 * top. onSizeChanged computes the center, radii and arc bounds. setPercentage stores the fraction
 * and calls invalidate(), which triggers onDraw to paint with that geometry.
 */
package at.galvevio.android.libhandyparken.uielement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CountdownView extends View {

    private Paint trackPaint;
    private Paint fillPaint;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private float circleRadius;
    private RectF arcBounds;
    private float arcRadius;
    private float percentage;

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        trackPaint = new Paint();
        fillPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        fillPaint.setColor(Color.parseColor("#33FFFFFF"));
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        percentage = 0f;
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // draw percentage
        float sweep_angle = percentage * 360;
        canvas.drawCircle(centerX, centerY, circleRadius, trackPaint);
        // A start angle of 270 is twelve o'clock, and useCenter true closes the arc into a wedge.
        // percentage is a fraction, so 0.25 sweeps 90 degrees and 1.0 fills the whole disc.
        // arcBounds stays null until onSizeChanged has run.
        canvas.drawArc(arcBounds, 270f, sweep_angle, true, fillPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // width and height
        this.width = w;
        this.height = h;

        // calculate center
        centerX = w / 2;
        centerY = h / 2;

        // calculate radius (size) of the arc
        circleRadius = 0.9f * (Math.min(w, h) / 2f);
        int strokeWidth = (int) (circleRadius / 10);
        arcRadius = circleRadius - (strokeWidth / 2);

        trackPaint.setStrokeWidth(strokeWidth);
        // A stroke width of 0 draws a hairline edge on the wedge.
        fillPaint.setStrokeWidth(0f);

        // set up arc bounds
        arcBounds = new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

}
