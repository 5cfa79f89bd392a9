/*
 * Combines an ArcLayout and a centre button, both inflated from R.layout.arc_menu, into one menu.
 * The first item added becomes the centre button and every later one goes on the arc. toggle
 * either shows a hidden menu with a display animation or, when visible, spins the centre button
 * and switches the arc with animation. Item clicks are wrapped so the menu starts animating before
 * the caller's listener runs, and collapseMenu flips the arc state without animation.
 */
package com.ixraren.youcai.view.arcmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.ixraren.youcai.AppStyleables;
import com.ixraren.youcai.R;

public class ArcMenu extends RelativeLayout {
    ArcLayout arcLayout;
    View centerButton;
    private ViewGroup controlLayout;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
        // Attributes are applied after inflation because they are pushed into the inflated
        // ArcLayout.
        readAttributes(attrs);
    }

    public ArcMenu(Context context) {
        super(context);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.arc_menu, this);
        arcLayout = (ArcLayout) this.findViewById(R.id.item_layout);
        controlLayout = (ViewGroup) this.findViewById(R.id.control_layout);
    }

    /**
     * When visible, only the arc state flips, in either direction, so expandMenu runs for both
     * opening and closing.
     */
    public void toggle() {
        if (getVisibility() == VISIBLE) {
            expandMenu();
        } else {
            setVisibility(VISIBLE);
            startAnimation(loadDisplayAnimation(true));
        }
    }

    final void expandMenu() {
        // isExpanded is read before switchState flips it. centerButton is the first item passed to
        // addItem.
        centerButton.startAnimation(createCenterAnimation(arcLayout.isExpanded()));
        arcLayout.switchState(true);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(
                    attrs, AppStyleables.Styleables.ArcLayout, 0, 0
            );
            // The menu's own XML uses the ArcLayout attribute set and forwards it. The layout's
            // current child size is the fallback, so a missing size keeps whatever the layout
            // already has.
            float fromDegrees = ta.getFloat(0, ArcLayout.DEFAULT_FROM_DEGREES);
            float toDegrees = ta.getFloat(1, ArcLayout.DEFAULT_TO_DEGREES);
            arcLayout.setAngleRange(fromDegrees, toDegrees);
            // Child size
            int childSize =
                    ta.getDimensionPixelSize(2, arcLayout.getChildSize());
            arcLayout.setChildSize(childSize);
            ta.recycle();
        }
    }

    public void addItem(View item, OnClickListener listener) {
        if (controlLayout.getChildCount() == 0) {
            // The centre button is fixed to the arc's child size as it is at this moment; a later
            // size change does not resize it, so attributes must be applied first, as the XML
            // constructor does.
            int childSize = arcLayout.getChildSize();
            item.setLayoutParams(new ViewGroup.LayoutParams(childSize, childSize));
            controlLayout.addView(item);
            this.centerButton = item;
        } else {
            arcLayout.addView(item);
        }

        item.setOnClickListener(wrapClickListener(listener));
    }

    private OnClickListener wrapClickListener(final OnClickListener l) {
        return new ArcMenuItemClickListener(this, l);
    }

    final Animation animateItem(View view, boolean hide, long duration) {
        // setAnimation attaches without starting; returning the animation lets callers add a
        // listener or start it.
        Animation animation = createItemAnimation(duration, hide);
        view.setAnimation(animation);
        return animation;
    }

    final void collapseMenu() {
        // Held fill-after transforms are cleared first. switchState(false) then flips the state
        // and relays out without animating.
        for (int i = 0, childCount = arcLayout.getChildCount(); i < childCount; i++) {
            arcLayout.getChildAt(i).clearAnimation();
        }
        arcLayout.switchState(false);
    }

    private static Animation createItemAnimation(long duration, boolean hide) {
        AnimationSet animationSet = new AnimationSet(true);
        // With hide the item grows to twice its size, without it the item shrinks to nothing, both
        // about the centre and both fading out. The shared set applies one decelerating curve, and
        // fill-after keeps the faded end state.
        ScaleAnimation scale = new ScaleAnimation(1f, hide ? 2f : 0f, 1f, hide ? 2f : 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(alpha);

        animationSet.setDuration(duration);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        return animationSet;
    }

    private Animation createCenterAnimation(boolean hide) {
        // Zero deltas make this a pure two-turn spin in place over 300 ms. hide is true when the
        // arc is currently expanded, so closing gets an accelerating curve and
        // CenterAnimationListener.
        Animation animation = createTranslateRotateAnimation(0, 0, 0, 0, 0, 300,
                hide ? new AccelerateInterpolator() : new OvershootInterpolator(1.5f));
        if (hide) {
            animation.setAnimationListener(new CenterAnimationListener(this));
        }
        return animation;
    }

    private static Animation createTranslateRotateAnimation(float fromXDelta, float toXDelta, float fromYDelta,
                                                            float toYDelta, long delay, long duration, Interpolator interpolator) {
        Animation translateRotateAnimation = new TranslateRotateAnimation(0, toXDelta, 0,
                toYDelta, 0, (360 + 360));
        translateRotateAnimation.setStartOffset(delay);
        translateRotateAnimation.setDuration(duration);
        translateRotateAnimation.setInterpolator(interpolator);
        translateRotateAnimation.setFillAfter(true);
        return translateRotateAnimation;
    }

    private Animation loadDisplayAnimation(boolean show) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), show ? R.anim.arcmenu_display
                : R.anim.arcmenu_dismiss);
        // Only showing attaches DisplayAnimationListener, and toggle always passes true.
        if (show) {
            animation.setAnimationListener(new DisplayAnimationListener(this));
        }
        return animation;
    }
}
