/*
 * Builds a full overlay: a spinner above a white label, centred vertically on a translucent black
 * background. setLoadText changes the label, and show and hide only toggle visibility.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 半透明的加载提示: 转圈 + 文字
 */
public class LoadingView extends LinearLayout {
    private final TextView mText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // An alpha of 0x99 is 153 of 255, so the background is about 60% opaque black.
        setBackgroundColor(0x99000000);
        setClickable(true); // 挡住下面的控件
        addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        addView(mText);
    }

    public void setLoadText(String text) {
        mText.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so a hidden overlay also takes no layout space.
        setVisibility(GONE);
    }
}
