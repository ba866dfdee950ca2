/*
 * Centres a TextView's left compound drawable and its text as one block by left-aligning them and
 * then shifting the canvas by half the leftover width before the normal drawing.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左边图标和文字一起居中显示的 TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left gravity is needed because the shift in onDraw assumes the content starts at the
        // left padding.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // 图标+间距+文字 的总宽度, 整体平移到中间
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding()
                    + getPaint().measureText(getText().toString());
            // E.g. width 300, padding 10 on each side, icon 24, gap 8 and text 100 give a body of
            // 132 and a shift of (280 - 132) / 2 = 74 px.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
