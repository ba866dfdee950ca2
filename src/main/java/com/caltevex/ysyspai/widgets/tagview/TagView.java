/*
 * Lays tags out as a flow of rows. add and removeAllTags only edit the mTags list, and nothing on
 * screen changes until refresh rebuilds one styled TextView per tag. onMeasure and onLayout share
 * placeChildren, which walks the children left to right and starts a new row when the next child
 * would pass the right padding. During measure it only computes the total height; during layout it
 * also positions each child.
 */
package com.caltevex.ysyspai.widgets.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云: 一个个标签从左到右排列, 放不下就换行
 */
public class TagView extends ViewGroup {
    /**
     * Kept apart from the child views, so it survives removeAllViews and is the source refresh
     * rebuilds from.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpace;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, e.g. 16 px at density 2. It is used as the gap between tags and between
        // rows, as tag padding and as corner radius.
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void add(Tag tag) {
        mTags.add(tag);
    }

    public void removeAllTags() {
        mTags.clear();
    }

    // 按 mTags 重新生成标签
    public void refresh() {
        // Old views are removed first, so calling refresh twice does not show tags twice.
        removeAllViews();
        for (Tag tag : mTags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag.text);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(mSpace, mSpace / 2, mSpace, mSpace / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(1, Color.LTGRAY);
            bg.setCornerRadius(mSpace);
            tv.setBackgroundDrawable(bg);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get an unspecified width so each reports its natural single-line width before
        // wrapping is decided.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(placeChildren(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    // 逐个排列子 view, 返回总高度
    private int placeChildren(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > left padding test keeps the first child of a row on that row even if it is
            // wider than the space, so an oversized tag never leaves an empty row behind it.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
        // E.g. top padding 0, mSpace 16 and two rows of 40 px tags: the wrap sets y to 40 + 16 =
        // 56, and the result is 56 + 40 = 96 plus the bottom padding.
        return y + lineHeight + getPaddingBottom();
    }
}
