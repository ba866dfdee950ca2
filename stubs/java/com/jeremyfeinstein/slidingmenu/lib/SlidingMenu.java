// Small working replacement for SlidingMenu's SlidingMenu: a FrameLayout holding the menu behind the activity's content; opening slides the content aside to show the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout mMenu, mContent;
    private int mBehindOffset, mShadowWidth;
    private Drawable mShadow;
    private boolean mOpen;
    private OnOpenedListener mOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        mMenu = new FrameLayout(context);
        mMenu.setVisibility(INVISIBLE);
        mContent = new FrameLayout(context);
        addView(mMenu);
        addView(mContent);
    }

    /** 把 Activity 的内容移进来，自己放回原处 */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored and the content is always moved in, as SLIDING_CONTENT does; the
        // real SLIDING_WINDOW wraps the window's decor view instead.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            mContent.addView(child);
        }
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        mMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mMenu, true);
    }

    /**
     * The mode is ignored and the menu always sits on the left, while the real class also offers
     * right and both sides.
     */
    public void setMode(int mode) {
        ((LayoutParams) mMenu.getLayoutParams()).gravity = Gravity.LEFT;
    }

    // 没有滑动手势，菜单只由 toggle 打开
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        mShadow = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    // 菜单一步打开，没有滑动中的渐隐
    public void setFadeEnabled(boolean enabled) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    /**
     * Opens or closes at once, unlike the real toggle, which animates.
     */
    public void toggle() {
        mOpen = !mOpen;
        mMenu.setVisibility(mOpen ? VISIBLE : INVISIBLE);
        slide();
        if (mOpen && mOpenedListener != null) mOpenedListener.onOpened();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMenu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slide();
    }

    // 打开时内容移开菜单的宽度
    private void slide() {
        mContent.setTranslationX(mOpen ? getWidth() - mBehindOffset : 0);
        invalidate();
    }

    /** 菜单打开时在内容边上画阴影 */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOpen && mShadow != null) {
            int left = (int) mContent.getTranslationX();
            mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadow.draw(canvas);
        }
    }
}
