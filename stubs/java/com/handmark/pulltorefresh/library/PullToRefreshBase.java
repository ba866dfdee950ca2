// Small working replacement for Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout (header, refreshable view, footer); pulling down at the top or up at the end past a distance calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header and footer here are plain text labels shown or hidden at once, unlike the library's
 * loading layouts, which follow the finger and scroll back with animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader, mFooter;
    private final int mTouchSlop, mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull; // 1 下拉中，-1 上拉中

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (48 * getResources().getDisplayMetrics().density);
        mHeader = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = label(context);
        addView(mHeader);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** 只显示刷新状态，不回调 */
    public void setRefreshing() {
        // Unlike the library, where setRefreshing also calls the refresh listener, this only shows
        // the header.
        mRefreshing = true;
        show(mHeader, "正在刷新...");
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !mRefreshing) {
                    if (dy > mTouchSlop && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_START) && isReadyForPullStart()) {
                        mPull = 1;
                    } else if (dy < -mTouchSlop && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END) && isReadyForPullEnd()) {
                        mPull = -1;
                    }
                    if (mPull != 0) { // 手势交给刷新，取消子 View 的触摸
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPull != 0) {
                    // The prompt texts are fixed here, while the library takes them from its
                    // string resources and lets apps change them through its loading layout proxy.
                    String text = Math.abs(dy) > mPullDistance ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉加载更多";
                    show(mPull > 0 ? mHeader : mFooter, text);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0) {
                    boolean start = mPull > 0;
                    mPull = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > mPullDistance) {
                        mRefreshing = true;
                        show(start ? mHeader : mFooter, start ? "正在刷新..." : "正在加载...");
                        if (mListener != null) {
                            if (start) mListener.onPullDownToRefresh(this);
                            else mListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setVisibility(GONE);
        return tv;
    }

    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
    }
}
