/*
 * Base for divider decorations: RecyclerView calls onDraw, which walks the attached children and
 * hands each one to the abstract per-child onDraw. Subclasses draw with the shared stroke Paint
 * and the offset fields. The chained setters return this, so they can be called in sequence after
 * construction to adjust the paint and offsets before drawing.
 */
package com.daldeto.wecili.recyclerview.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    protected int mPaintThickness = 2;
    protected int color = Color.GRAY;
    protected int mLineLeft = 0;
    protected int mLineRight = 0;
    protected int mLineTop = 0;
    protected Paint mPaint;

    /**
     * The paint starts as a gray stroke 2 wide, built from the field defaults above.
     */
    public BaseItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mPaintThickness);
    }

    /**
     * Replaces the paint outright; later setColor and setPaintThickness calls act on the new
     * paint, but the color and mPaintThickness fields are not read back from it.
     */
    public BaseItemDecoration setPaint(Paint paint) {
        mPaint = paint;
        return this;
    }

    public BaseItemDecoration setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
        return this;
    }

    public BaseItemDecoration setPaintThickness(int thickness) {
        mPaintThickness = thickness;
        mPaint.setStrokeWidth(thickness);
        return this;
    }

    public BaseItemDecoration setLineLeft(int lineLeft) {
        this.mLineLeft = lineLeft;
        return this;
    }

    public BaseItemDecoration setLineRight(int lineRight) {
        this.mLineRight = lineRight;
        return this;
    }

    public BaseItemDecoration setLineTop(int lineTop) {
        this.mLineTop = lineTop;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildCount counts only the child views currently laid out, not adapter items, so
        // items scrolled off screen get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            onDraw(c, view, parent);
        }
        super.onDraw(c, parent, state);
    }

    public abstract void onDraw(Canvas canvas, View view, RecyclerView recyclerView);
}
