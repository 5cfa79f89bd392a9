/*
 * Builds a horizontal row of square, solid-colour dots and highlights one of them. The setters
 * only store size, spacing and colours, and buildDots reads them when it recreates every dot view.
 * selectDot then recolours just the old and new dots, so it does nothing until buildDots has run.
 */
package com.ixraren.youcai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraren.youcai.AppStyleables;
import com.ixraren.youcai.R;

public class DotIndicatorView extends LinearLayout {
    private int colorNormal;
    private int colorSelected;
    private float dotPadding;
    private int dotSize;
    private int dotsCount;
    private SparseArray<View> dotViews;
    private int currentIndex;

    /**
     * Unlike the two- and three-argument constructors, this one reads no XML attributes.
     */
    @SuppressLint("NewApi")
    public DotIndicatorView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initDots();
    }

    public DotIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDots();
        readAttributes(context, attrs);
    }

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDots();
        readAttributes(context, attrs);
    }

    public DotIndicatorView(Context context) {
        super(context);
        initDots();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.dotGroup);
        // When an attribute is absent the defaults apply: 20-pixel dots, 20-pixel spacing, gray
        // and dark gray.
        dotSize = (int) ta.getDimension(0, 20);
        colorNormal = ta.getInt(1, Color.GRAY);
        colorSelected = ta.getInt(2, Color.DKGRAY);
        dotPadding = ta.getDimension(3, 20);
        ta.recycle();
    }

    private void initDots() {
        dotViews = new SparseArray<View>();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The constructors that read attributes call readAttributes after this, so what it reads
        // from XML (or its own defaults) replaces these values. After construction, only the
        // setters change them.
        dotSize = (int) getResources().getDimension(R.dimen.guide_dot_size);
        // Cast to int, so a fractional resource dimension loses its fraction even though
        // dotPadding is a float.
        dotPadding = (int) getResources().getDimension(R.dimen.guide_dot_padding);
        colorNormal = Color.GRAY;
        colorSelected = Color.DKGRAY;
    }

    public void setDotsCount(int count) {
        this.dotsCount = count;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setDotPadding(float padding) {
        this.dotPadding = padding;
    }

    public void setDotColorNormal(int color) {
        this.colorNormal = color;
    }

    public void setDotColorSelected(int color) {
        this.colorSelected = color;
    }

    public void selectDot(int index) {
        // The index must fall within the built dots and differ from currentIndex, and only those
        // two views are recoloured.
        if (index >= 0 && index < dotViews.size() && currentIndex != index) {
            dotViews.get(currentIndex).setBackgroundColor(colorNormal);
            dotViews.get(index).setBackgroundColor(colorSelected);
            currentIndex = index;
        }
    }

    public void buildDots(int selectedIndex) {
        // An out-of-range index leaves currentIndex unchanged and, in the loop below, highlights
        // no dot.
        if (selectedIndex >= 0 && selectedIndex < dotsCount)
            currentIndex = selectedIndex;

        // Clearing both the map and the children lets buildDots run again after the count or the
        // style changes.
        dotViews.clear();
        removeAllViews();
        for (int i = 0; i < dotsCount; i++) {
            View child = new View(getContext());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half the padding on each side gives a full dotPadding gap between neighbours:
            // padding 20 puts 10 + 10 pixels between two dots.
            llp.leftMargin = (int) (dotPadding / 2);
            llp.rightMargin = (int) (dotPadding / 2);
            child.setLayoutParams(llp);
            child.setBackgroundColor(i == selectedIndex ? colorSelected : colorNormal);
            addView(child);
            dotViews.put(i, child);
        }
    }
}
