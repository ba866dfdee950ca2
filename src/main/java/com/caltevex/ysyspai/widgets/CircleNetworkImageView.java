/*
 * Shows a Volley NetworkImageView clipped to a circle centred in the view, falling back to a
 * default user icon when no image is loaded.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.caltevex.ysyspai.R;

/**
 * 圆形的网络图片(头像)
 */
public class CircleNetworkImageView extends NetworkImageView {
    private final Path mClip = new Path();

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 没有地址时显示默认头像(NetworkImageView 布局时会清掉 src)
        setDefaultImageResId(R.drawable.default_user_icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // The radius is half the shorter side, e.g. a 120x80 view gets a circle of radius 40
        // centred at (60, 40).
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the circular clip from affecting anything drawn on the canvas
        // after this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
