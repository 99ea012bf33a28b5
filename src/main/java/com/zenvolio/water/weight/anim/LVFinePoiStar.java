/*
 * Draws a five-pointed star and a circle around it as one animation frame chosen by progress. Each
 * onDraw rebuilds five vertices on a circle sized in onMeasure. It then uses the tenth of progress
 * the value falls in to draw the finished strokes and one growing stroke in the order 0→2→4→1→3→0,
 * or only a moving dot when drawPath is false. Above 0.5 the whole star is drawn while the circle
 * sweeps in, closing at 0.75. Beyond that range the circle is drawn thicker and the star lines get
 * a shadow.
 */
package com.zenvolio.water.weight.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LVFinePoiStar extends LVBase {



    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Side of the square drawing area, the smaller measured dimension; it is 0 until onMeasure
     * runs, so earlier draws collapse to the origin.
     */
    private float size = 0;
    /**
     * Inset from the edges and dot radius in dot mode.
     */
    private float radius = 0;
    /**
     * The segment methods read indices 0 to 4, so fewer than five points makes them throw; the
     * stroke order assumes exactly five.
     */
    private int pointCount = 5;
    private List<LVFinePoiStar.Point> points = new ArrayList<LVFinePoiStar.Point>();
    private boolean drawPath = true;

    public LVFinePoiStar(Context context) {
        super(context);
    }

    public LVFinePoiStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LVFinePoiStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Converts degrees to radians; drawing subtracts x and y from the center, so a positive y
     * lands above the center.
     */
    private LVFinePoiStar.Point polarPoint(float distanceFromCenter, float angle) {
        double rad = Math.PI * angle / 180;
        float x = (float) (distanceFromCenter * Math.cos(rad));
        float y = (float) (distanceFromCenter * Math.sin(rad));
        return new LVFinePoiStar.Point(x, y);
    }

    private final class Point {
        private Point(float x, float y) {
            super();
            this.x = x;
            this.y = y;
        }

        private float x;
        private float y;
    }

    /**
     * Linear step from `from` toward `to`: t = 0 returns from, t = tMax returns to, and tMax must
     * not be 0. Example: t 0.5, tMax 1, from.x 10, to.x 30 gives 10 - (-20 × 0.5) = 20.
     */
    private LVFinePoiStar.Point interpolatePoint(float t, float tMax, LVFinePoiStar.Point from, LVFinePoiStar.Point to) {
        float x = from.x - ((from.x - to.x) / tMax) * t;
        float y = from.y - ((from.y - to.y) / tMax) * t;
        return new LVFinePoiStar.Point(x, y);
    }

    /**
     * Draws the first end completed strokes of the path 0→2, 2→4, 4→1, 1→3, 3→0; any value outside
     * 1 to 5 draws nothing.
     */
    private void drawSegments(Canvas c, int end) {
        switch (end) {
            case 1:
                drawSegment0To2(c);
                break;
            case 2:
                drawSegment0To2(c);
                drawSegment2To4(c);
                break;
            case 3:
                drawSegment0To2(c);
                drawSegment2To4(c);
                drawSegment4To1(c);
                break;
            case 4:
                drawSegment0To2(c);
                drawSegment2To4(c);
                drawSegment4To1(c);
                drawSegment1To3(c);
                break;
            case 5:
                drawSegment0To2(c);
                drawSegment2To4(c);
                drawSegment4To1(c);
                drawSegment1To3(c);
                drawSegment3To0(c);
                break;
            default:
                break;
        }
    }

    private void drawSegment0To2(Canvas c) {
        c.drawLine(size / 2 - points.get(0).x, size / 2 - points.get(0).y, size / 2 - points.get(2).x, size / 2 - points.get(2).y, fillPaint);
    }

    /**
     * Lines use fillPaint, whose 1dp stroke width sets the line thickness even though its style is
     * FILL.
     */
    private void drawSegment(Canvas c, LVFinePoiStar.Point start, LVFinePoiStar.Point end) {
        c.drawLine(size / 2 - start.x, size / 2 - start.y, size / 2 - end.x, size / 2 - end.y, fillPaint);
    }

    private void drawSegment2To4(Canvas c) {
        c.drawLine(size / 2 - points.get(2).x, size / 2 - points.get(2).y, size / 2 - points.get(4).x, size / 2 - points.get(4).y, fillPaint);
    }

    private void drawSegment4To1(Canvas c) {
        c.drawLine(size / 2 - points.get(4).x, size / 2 - points.get(4).y, size / 2 - points.get(1).x, size / 2 - points.get(1).y, fillPaint);
    }

    private void drawSegment1To3(Canvas c) {
        c.drawLine(size / 2 - points.get(1).x, size / 2 - points.get(1).y, size / 2 - points.get(3).x, size / 2 - points.get(3).y, fillPaint);
    }

    private void drawSegment3To0(Canvas c) {
        c.drawLine(size / 2 - points.get(3).x, size / 2 - points.get(3).y, size / 2 - points.get(0).x, size / 2 - points.get(0).y, fillPaint);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(dipToPx(1));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(dipToPx(1));
    }


    public void setViewColor(int color) {
        fillPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void init() {
        initPaints();

    }

    /**
     * Animation position. Nothing in this class changes it, so as declared each frame is the full
     * star with a complete circle.
     */
    float progress = 0.75f;

    RectF arcRect = new RectF();

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Software rendering lets the shadow layer set on fillPaint show on lines, which hardware
        // acceleration did not support on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Vertices are rebuilt each frame from the current size, and clearing first keeps the list
        // at exactly five.
        points.clear();

        // Calculate the points
        for (int i = 0; i < pointCount; ++i) {
            // Integer 360 / 5 is 72, so the angles are 18, 90, 162, 234 and 306 degrees; point 1,
            // at 90, becomes the top vertex after the center subtraction.
            LVFinePoiStar.Point newPoint = polarPoint(size / 2 - radius, 90 - 360 / pointCount + (360 / pointCount) * i);
            points.add(newPoint);
        }

        // Fractional part of 10 × progress, the share of the current stroke that is done: progress
        // 0.15 gives 1.5, a fraction of 0.5, halfway along the second stroke.
        float segmentFraction = (10 * progress) - (((int) (10 * progress)));

        LVFinePoiStar.Point drawPoint;
        // Dot mode draws only the moving point, without the strokes finished before it; path mode
        // draws the finished strokes plus a partial one.
        if (progress >= 0 && progress <= 0.1f) {// Draw first segment
            drawPoint = interpolatePoint(segmentFraction, 1, points.get(0), points.get(2));
            if (!drawPath) {
                canvas.drawCircle(size / 2 - drawPoint.x, size / 2 - drawPoint.y, radius, fillPaint);
            } else {
                drawSegment(canvas, points.get(0), drawPoint);
            }
        } else if (progress > 0.1f && progress <= 0.2f) {// Draw first and 2nd segment
            drawPoint = interpolatePoint(segmentFraction, 1, points.get(2), points.get(4));
            if (!drawPath) {
                canvas.drawCircle(size / 2 - drawPoint.x, size / 2 - drawPoint.y, radius, fillPaint);
            } else {
                drawSegments(canvas, 1);
                drawSegment(canvas, points.get(2), drawPoint);
            }
        } else if (progress > 0.2f && progress <= 0.3f) {// draw first 2 and 3rd segment
            drawPoint = interpolatePoint(segmentFraction, 1, points.get(4), points.get(1));
            if (drawPath) {
                drawSegments(canvas, 2);
                drawSegment(canvas, points.get(4), drawPoint);
            } else {
                canvas.drawCircle(size / 2 - drawPoint.x, size / 2 - drawPoint.y, radius, fillPaint);
            }

        } else if (progress > 0.3f && progress <= 0.4f) {// draw the previous and the 4th
            drawPoint = interpolatePoint(segmentFraction, 1, points.get(1), points.get(3));
            if (!drawPath) {
                canvas.drawCircle(size / 2 - drawPoint.x, size / 2 - drawPoint.y, radius, fillPaint);
            } else {
                drawSegments(canvas, 3);
                drawSegment(canvas, points.get(1), drawPoint);
            }

        } else if (progress > 0.4f && progress <= 0.5f) {// draw the last
            // segment

            drawPoint = interpolatePoint(segmentFraction, 1, points.get(3), points.get(0));
            if (drawPath) {
                drawSegments(canvas, 4);
                drawSegment(canvas, points.get(3), drawPoint);
            } else {
                canvas.drawCircle(size / 2 - drawPoint.x, size / 2 - drawPoint.y, radius, fillPaint);
            }
        } else if (progress > 0.5f && progress <= 0.75f) {// draw the full star and a growing arc

            drawSegments(canvas, 5);
            arcRect = new RectF(radius, radius, size - radius, size - radius);
            // The start angle is 90 - 72 - 180 = -162 degrees, and the sweep grows 1440 degrees
            // per unit of progress, so 0.625 gives 180 and 0.75 gives a full 360.
            canvas.drawArc(arcRect, 90 - 360 / pointCount - 180, 360 * 4 * (progress - 0.5f), false, strokePaint);
        } else {
            // Progress above 0.75 or below 0 lands here, giving a thicker full circle and a shadow
            // on the star lines.
            strokePaint.setStrokeWidth(dipToPx(1.5f));
            fillPaint.setShadowLayer(1, 1, 1, Color.WHITE);
            drawSegments(canvas, 5);
            arcRect = new RectF(radius, radius, size - radius, size - radius);
            canvas.drawArc(arcRect, 90 - 360 / pointCount - 180, 360, false, strokePaint);
        }
        // Restores the 1dp stroke and a zero-radius shadow, so the next frame starts from the
        // plain look whichever branch ran.
        strokePaint.setStrokeWidth(dipToPx(1));
        fillPaint.setShadowLayer(0, 1, 1, Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        size = (getMeasuredWidth() > getMeasuredHeight()) ? getMeasuredHeight() : getMeasuredWidth();
        // Fixed at 1dp, independent of the view size.
        radius = dipToPx(1);

    }

    public void setCircleColor(int color) {
        strokePaint.setColor(color);
        this.postInvalidate();
    }

    /**
     * Does not invalidate, so the change appears on the next redraw.
     */
    public void setDrawPath(boolean drawPath) {
        this.drawPath = drawPath;
    }
}
