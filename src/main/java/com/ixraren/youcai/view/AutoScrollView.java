/*
 * Draws a bitmap resource that slides right by scrollSpeed pixels per frame once startScroll is
 * called, wrapping around horizontally and redrawing itself until stopScroll. The two Rects are
 * reused across frames: onMeasure sets their vertical extents and onDraw rewrites the horizontal
 * ones every frame.
 */
package com.ixraren.youcai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.youcai.AppStyleables;

public class AutoScrollView extends View {
    private Bitmap bitmap;
    private int scrollSpeed = 5;
    private boolean scrolling;
    private Paint paint;
    private int scrollOffset;
    private int viewWidth;
    private int viewHeight;
    private Rect srcRect;
    private Rect dstRect;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.autoScrollView);
        // A missing resource attribute yields 0, which leaves bitmap null and makes onDraw fall
        // back to plain View drawing.
        int resId = ta.getResourceId(0, 0);
        if (resId != 0)
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        scrollSpeed = ta.getInt(1, 5);
        ta.recycle();
        initView();
    }

    public AutoScrollView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        scrollOffset = 0;
        scrolling = false;
        srcRect = new Rect();
        dstRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = viewWidth - scrollOffset;
        if (null != bitmap)
            srcRect.bottom = bitmap.getHeight();
        dstRect.left = scrollOffset;
        dstRect.top = 0;
        dstRect.right = viewWidth;
        dstRect.bottom = viewHeight;
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    public void stopScroll() {
        scrolling = false;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }

        // The bitmap is drawn in two slices. Columns 0..W-offset fill the view from offset to W,
        // and columns W-offset..W fill 0..offset. With W=100 and offset 30, columns 0-70 land at
        // 30-100 and columns 70-100 land at 0-30.
        if (scrolling) {
            // 有动画的绘制
            srcRect.left = 0;
            srcRect.right = viewWidth - scrollOffset;
            dstRect.left = scrollOffset;
            dstRect.right = viewWidth;
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            srcRect.left = viewWidth - scrollOffset;
            srcRect.right = viewWidth;
            dstRect.left = 0;
            dstRect.right = scrollOffset;
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            scrollOffset += scrollSpeed;
            // Wraps only once the offset passes W, so the offset can equal W for one frame. With
            // W=100 and speed 5, 100 stays as it is and the next frame's 105 becomes 5.
            if (scrollOffset > viewWidth) {
                scrollOffset -= viewWidth;
            }
            // Requesting another draw from inside onDraw keeps the animation running every frame
            // while scrolling is true.
            invalidate();
        } else {
            // 无动画的绘制
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
