/*
 * Decorates a RecyclerView with the theme's listDivider drawable. getItemOffsets reserves the
 * drawable's intrinsic height below every item, and onDraw paints the drawable into that gap under
 * each visible child.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线, 用主题的 listDivider, 画在每项下面; orientation 只有 LinearLayoutManager.VERTICAL
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        // The drawable is read at index 0 before recycle, since the TypedArray must not be used
        // after it is recycled.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Bounds follow the child's own edges, e.g. a child ending at y=100 with a 2 px
            // divider gets a strip from 100 to 102, which is the gap getItemOffsets left.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, by the same intrinsic height onDraw uses, so the strip and
        // the gap match.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
