/*
 * Animation that spins a view about its centre while moving it by pixel deltas, both driven by the
 * same interpolated time. initialize turns the stored values into pixels for the view's size, and
 * applyTransformation builds one matrix from them per frame.
 */
package com.ixraren.youcai.view.arcmenu;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TranslateRotateAnimation extends Animation {
    public TranslateRotateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, float fromDegrees,
                                    float toDegrees) {
        // Field initializers run before this body, so these assignments are the values initialize
        // resolves. Deltas are absolute pixels, and the pivot is half the view's size.
        this.fromXValue = fromXDelta;
        this.toXValue = toXDelta;
        this.fromYValue = fromYDelta;
        this.toYValue = toYDelta;
        this.fromXType = ABSOLUTE;
        this.toXType = ABSOLUTE;
        this.fromYType = ABSOLUTE;
        this.toYType = ABSOLUTE;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotXType = RELATIVE_TO_SELF;
        this.pivotXValue = 0.5f;
        this.pivotYType = RELATIVE_TO_SELF;
        this.pivotYValue = 0.5f;
    }

    private float fromXValue = 0.0f;
    private float toXValue = 0.0f;
    private float fromYValue = 0.0f;
    private float toYValue = 0.0f;

    private int fromXType = ABSOLUTE;
    private int toXType = ABSOLUTE;
    private int fromYType = ABSOLUTE;
    private int toYType = ABSOLUTE;

    private float fromDegrees;
    private float toDegrees;

    private float pivotXValue = 0.0f;
    private float pivotYValue = 0.0f;

    private int pivotXType = ABSOLUTE;
    private int pivotYType = ABSOLUTE;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float pivotX;
    private float pivotY;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        // A pivot at 0,0, as with a zero-size view, rotates about the origin.
        if ((pivotX == 0.0f) && (pivotY == 0.0f)) {
            transformation.getMatrix().setRotate(degrees);
        } else {
            transformation.getMatrix().setRotate(degrees, pivotX, pivotY);
        }

        float dx = startX;
        float dy = startY;
        if (startX != endX) {
            dx = startX + ((endX - startX) * interpolatedTime);
        }
        if (startY != endY) {
            dy = startY + ((endY - startY) * interpolatedTime);
        }

        // postTranslate applies after the rotation, so the shift itself is not rotated. With an
        // overshoot curve, times above 1 carry both angle and offset past their ends. For 0 to 720
        // degrees, time 0.25 gives 180.
        transformation.getMatrix().postTranslate(dx, dy);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startX = resolveSize(fromXType, fromXValue, width, parentWidth);
        endX = resolveSize(toXType, toXValue, width, parentWidth);
        startY = resolveSize(fromYType, fromYValue, height, parentHeight);
        endY = resolveSize(toYType, toYValue, height, parentHeight);
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }
}
