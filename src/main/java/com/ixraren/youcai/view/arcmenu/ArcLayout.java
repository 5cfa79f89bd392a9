/*
 * Lays its children out on a circular arc from fromDegrees to toDegrees around its own centre, or
 * stacks them at the centre while collapsed. onMeasure derives the smallest radius that keeps
 * neighbours from overlapping and sizes a square to fit it, and onLayout places children by the
 * expanded flag. switchState flips that flag and can animate each child to its new spot, where
 * fill-after holds it until resetAnimations clears the animations and lays out again. With y
 * pointing down, the default 270 to 360 fans from straight up to the right.
 */
package com.ixraren.youcai.view.arcmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.base.util.ScreenMetrics;
import com.ixraren.youcai.AppStyleables;

public class ArcLayout extends ViewGroup {
    public static final float DEFAULT_TO_DEGREES = 360f;
    public static final float DEFAULT_FROM_DEGREES = 270f;
    private static final int DEFAULT_MIN_RADIUS = 100;
    private int childSize;
    private float fromDegrees = DEFAULT_FROM_DEGREES;
    private float toDegrees = DEFAULT_TO_DEGREES;
    private int arcSpacing = 20;
    private int edgePadding = ScreenMetrics.dpToPx(5);
    private int radius;
    private boolean expanded = false;

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(
                    attrs, AppStyleables.Styleables.ArcLayout, 0, 0
            );
            fromDegrees = ta.getFloat(0, DEFAULT_FROM_DEGREES);
            toDegrees = ta.getFloat(1, DEFAULT_TO_DEGREES);
            int defChildSize = 0;
            // The size attribute is clamped to at least 0. Without attributes, childSize stays 0.
            childSize = Math.max(ta.getDimensionPixelSize(2, defChildSize), defChildSize);
            ta.recycle();
        }
    }

    /**
     * @param angleArc    扇形弧度大小
     * @param childCount  子项个数
     * @param childSize   子项大小
     * @param arcSpacing  相邻两个子项之间的弧长
     * @param minRadius   最小半径
     * @return 保证子项不重叠的最小半径。
     */
    private static int calcRadius(float angleArc, int childCount, int childSize, int arcSpacing, int minRadius) {
        // With fewer than two children there is no neighbour spacing to keep, so the minimum
        // radius is used.
        if (childCount < 2)
            return minRadius;

        // Half the angle between neighbours, in degrees. Neighbours at radius r are 2·r·sin(half)
        // apart, so r = (spacing + size) / 2 / sin(half). Example with 90°, 4 children, size 60
        // and spacing 20: half = 15°, the integer (80)/2 = 40, and 40 / 0.2588 ≈ 154.5, truncated
        // to 154, which is above the minimum of 100.
        float minRadianSpacing = angleArc / (childCount - 1) / 2;
        return Math.max((int) ((arcSpacing + childSize) / 2 / Math.sin(Math.toRadians(minRadianSpacing))), minRadius);
    }

    /**
     * 计算子项需要布置的坐标范围。
     *
     * @param parentCenterX 圆部的中心X
     * @param parentCenterY 中心Y
     * @param radius        半径
     * @param degrees       子项的角度
     * @param childSize     子项的大小
     * @return 子项的矩形范围
     */
    private static Rect calcChildRect(int parentCenterX, int parentCenterY, int radius, float degrees, int childSize) {
        double childCenterX = parentCenterX + radius * Math.cos(Math.toRadians(degrees));
        double childCenterY = parentCenterY + radius * Math.sin(Math.toRadians(degrees));
        return new Rect(
                (int) (childCenterX - childSize / 2),
                (int) (childCenterY - childSize / 2),
                (int) (childCenterX + childSize / 2),
                (int) (childCenterY + childSize / 2)
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the view is sized to a square of edgeLength. With
        // radius 154, childSize 60, spacing 20 and edgePadding p, each side is 308 + 60 + 20 + 2p.
        float angleArc = Math.abs(toDegrees - fromDegrees);
        int childCount = getChildCount();
        radius = calcRadius(angleArc, childCount, childSize, arcSpacing, DEFAULT_MIN_RADIUS);
        int edgeLength = 2 * radius + childSize + arcSpacing + 2 * edgePadding;
        setMeasuredDimension(edgeLength, edgeLength);
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        // Collapsed children use radius 0, so they all stack on the centre.
        final int childRadius = expanded ? radius : 0;
        final int childCount = getChildCount();
        // Float division: with one child this is infinite or NaN, but only the first angle,
        // fromDegrees, is ever used.
        final float delta = (toDegrees - fromDegrees) / (childCount - 1);

        float degrees = fromDegrees;
        for (int i = 0; i < childCount; i++) {
            // 计算当前child的rect
            Rect childRect = calcChildRect(centerX, centerY, childRadius, degrees, childSize);
            degrees += delta;
            getChildAt(i).layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }

    /**
     * 计算child的动画delay
     *
     * @param childCount     子项数目
     * @param reverse        是否反转动画次序
     * @param childIndex     当前的child的序号
     * @param perFactor      每个child的delay相对与整个动画时长的倍数
     * @param totalDuration  整个动画的时长
     * @param interpolator   插值器
     * @return 当前child的动画delay
     */
    private static long calcDelay(int childCount, boolean reverse, int childIndex, float perFactor,
                                  long totalDuration, Interpolator interpolator) {
        // 每个child的delay
        float delayPerFactor = totalDuration * perFactor;
        // 当前child的delay
        long delay = (long) (calcIndex(reverse, childCount, childIndex) * delayPerFactor);
        // 所有child执行的delay总时间
        float totalDelay = delayPerFactor * childCount;
        // Starts are staggered by index, and the spacing is then bent by the same interpolator as
        // the motion. With perDuration 300 and factor 0.1, each step is 30 ms. For 4 children,
        // index 2 has a linear delay of 60 out of 120; AccelerateInterpolator maps 0.5 to 0.25,
        // giving 30 ms.
        return (long) (totalDelay * interpolator.getInterpolation(delay / totalDelay));
    }

    /**
     * Position of a child in the animation order; when reversed, the last child goes first.
     */
    private static int calcIndex(boolean reverse, int childCount, int childIndex) {
        return reverse ? (childCount - 1 - childIndex) : childIndex;
    }

    private static Animation createCollapseAnimation(float fromX, float toX, float fromY, float toY, long delay,
                                                     long duration, Interpolator interpolator) {
        // Moves from the current spot by the given deltas while spinning two full turns about the
        // child's centre. animateChild uses this when the children move out to the radius.
        Animation collapse = new TranslateRotateAnimation(0, toX, 0, toY, 0, (360 + 360));
        collapse.setStartOffset(delay);
        collapse.setDuration(duration);
        collapse.setInterpolator(interpolator);
        collapse.setFillAfter(true);
        return collapse;
    }

    private static Animation createExpandAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long delay,
                                                   long duration, Interpolator interpolator) {
        // Passing false lets each part keep its own interpolator: a linear spin in place for the
        // first half, then the move with the given interpolator. With duration 300, the spin runs
        // 150 ms from delay and the move runs 150 ms from delay + 150, turning from 360 to 720 to
        // continue the spin.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        long rotateDuration = duration / 2;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(delay);
        rotate.setDuration(rotateDuration);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        animationSet.addAnimation(rotate);

        TranslateRotateAnimation translateRotateAnimation = new TranslateRotateAnimation(0, toXDelta, 0,
                toYDelta, 360, (360 + 360));
        translateRotateAnimation.setStartOffset(delay + rotateDuration);
        translateRotateAnimation.setDuration(duration - rotateDuration);
        translateRotateAnimation.setInterpolator(interpolator);
        translateRotateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateRotateAnimation);

        return animationSet;
    }

    private void animateChild(View child, int index, long perDuration) {
        // switchState calls this before flipping the flag, so "expanded" here is the old state. An
        // expanded menu moves children to radius 0 in reverse order with an accelerating curve. A
        // collapsed one moves them out to the radius with overshoot.
        boolean reverse = expanded;
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        final int targetRadius = expanded ? 0 : radius;
        final int childCount = getChildCount();
        // A single child sits at fromDegrees, as onLayout places it.
        float degree = fromDegrees + (childCount > 1 ? (toDegrees - fromDegrees) / (childCount - 1) * index : 0);
        Rect childRect = calcChildRect(centerX, centerY, targetRadius, degree, childSize);
        // Deltas are taken from where the last layout put the child, so they follow the old state.
        // Fill-after then holds the child at the target until resetAnimations clears it.
        int xDelta = childRect.left - child.getLeft();
        int yDelta = childRect.top - child.getTop();
        // 插值函数
        BaseInterpolator interpolator = expanded ? (new AccelerateInterpolator())
                : (new OvershootInterpolator(1.5f));
        // 延迟函数
        long delay = calcDelay(childCount, reverse, index, 0.1f, perDuration, interpolator);
        Animation anim = null;
        if (expanded) {
            anim = createExpandAnimation(0, xDelta, 0, yDelta, delay, perDuration, interpolator);
        } else {
            anim = createCollapseAnimation(0, xDelta, 0, yDelta, delay, perDuration, interpolator);
        }

        // Marks the child that comes last in the animation order, which is index 0 when reversed.
        boolean isLast = calcIndex(reverse, childCount, index) == childCount - 1;
        anim.setAnimationListener(new ArcLayoutAnimationListener(this, isLast));
        // setAnimation only attaches the animation, which starts on the child's next draw;
        // switchState's invalidate requests that draw.
        child.setAnimation(anim);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAngleRange(float fromDegrees, float toDegrees) {
        if (this.fromDegrees != fromDegrees || this.toDegrees != toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            requestLayout();
        }
    }

    public void setChildSize(int childSize) {
        // Negative sizes and repeats are ignored. A change re-measures, which recomputes the
        // radius.
        if (this.childSize != childSize && childSize >= 0) {
            this.childSize = childSize;
            requestLayout();
        }
    }

    public int getChildSize() {
        return childSize;
    }

    /**
     * With animation, children keep their old layout while the held animations show the new
     * positions, so no layout is requested here. Without animation, the flipped flag plus
     * requestLayout moves them at once.
     */
    public void switchState(boolean showAnimation) {
        if (showAnimation) {
            final int childCount = getChildCount();
            long perDuration = 300;
            for (int i = 0; i < childCount; i++) {
                animateChild(getChildAt(i), i, perDuration);
            }
        }
        expanded = !expanded;
        if (!showAnimation)
            requestLayout();
        invalidate();
    }

    /**
     * ResetArcLayoutTask calls this. Clearing the held transforms and laying out again under the
     * already-flipped flag puts the children where the animations left them.
     */
    final void resetAnimations() {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++)
            getChildAt(i).clearAnimation();
        requestLayout();
    }
}
