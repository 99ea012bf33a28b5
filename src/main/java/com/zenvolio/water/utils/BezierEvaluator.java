/*
 * Computes points along a quadratic Bézier curve that runs from the animator's start point,
 * through a fixed control point, to its end point, for use as a ValueAnimator TypeEvaluator.
 */
package com.zenvolio.water.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {

    private PointF controlPoint;


    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }


    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (PointF) startValue, (PointF) endValue);
    }

    /**
     * @param t          因为是从开始位置到结束位置的过度，也就是时间的寻昂相比例，你可以理解为完成时间的百分比
     * @param startValue 开始的位置，我们根据给定的ValueAnimator，传进来的是物体的起始位置
     * @param endValue   表示的是结束的位置，同样是我们根据给定的ValueAnimator，传进来的是物体的结束位置
     * @return 是一个通过贝塞尔曲线算法计算出的PointF
     */
    public PointF interpolate(float t, PointF startValue, PointF endValue) {

        PointF point = new PointF();
        // The weights (1-t)², 2t(1-t) and t² always sum to 1, so t=0 gives the start point and t=1
        // gives the end point. Example: start (0,0), control (50,100), end (100,0) and t=0.5 give
        // x=0+25+25=50 and y=0+50+0=50, so the point is (50,50).
        point.x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x;
        point.y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y;
        return point;
    }


}
