/*
 * Creates RecyclerView divider decorations, either by reflection from a class or from a TYPE
 * constant. VERTICAL yields a gray line drawn 20 below each child's bottom, and HORIZACAL yields a
 * line along each child's right edge. Both draw through the per-child onDraw hook that
 * BaseItemDecoration calls for every attached child.
 */
package com.daldeto.wecili.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldeto.wecili.recyclerview.base.BaseItemDecoration;

public class ItemDecorationFactory {


    public static BaseItemDecoration create(Class<?> tClass) {
        BaseItemDecoration iDivDecoration = null;
        try {
            // Needs a public no-argument constructor; any failure, including a class that is not a
            // BaseItemDecoration, is turned into a RuntimeException.
            iDivDecoration = (BaseItemDecoration) tClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("can't find class");
        }
        return iDivDecoration;
    }

    public static BaseItemDecoration create(TYPE type) {
        BaseItemDecoration iDivDecoration = null;
        switch (type) {
            case VERTICAL:
                iDivDecoration = new VerticalItemDecoration().setColor(Color.GRAY).setLineTop(20);
                break;
            case HORIZACAL:
                iDivDecoration = new HorizcalItemDecoration();
                break;
            default:
                // VERANDHOR has no case of its own, so it ends up here.
                throw new RuntimeException("can't find type");
        }
        return iDivDecoration;
    }


    private static class VerticalItemDecoration extends BaseItemDecoration {
        @Override
        public void onDraw(Canvas canvas, View view, RecyclerView recyclerView) {
            // Draws a horizontal line from the list's left edge to its right edge, each shifted by
            // its own offset, at the child's bottom plus mLineTop.
            canvas.drawLine(recyclerView.getLeft() + mLineLeft, view.getBottom() + mLineTop, recyclerView.getRight() + mLineRight, view.getBottom() + mLineTop, mPaint);
        }
    }

    private static class HorizcalItemDecoration extends BaseItemDecoration {
        @Override
        public void onDraw(Canvas canvas, View view, RecyclerView recyclerView) {
            // Draws a vertical segment at the child's right edge from top plus mLineTop down to
            // bottom minus mLineTop, so mLineTop trims both ends; the left and right offsets shift
            // the two x values separately.
            canvas.drawLine(view.getRight() + mLineLeft, view.getTop() + mLineTop, view.getRight() + mLineRight, view.getBottom() - mLineTop, mPaint);
        }
    }


    public enum TYPE {
        VERTICAL, HORIZACAL, VERANDHOR
    }
}
