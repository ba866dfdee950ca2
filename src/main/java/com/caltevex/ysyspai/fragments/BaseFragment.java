/*
 * Base for the app's fragments. onCreateView delegates to initView, which must set mContentView
 * through setContentView. Visibility changes coming from a ViewPager are forwarded to the
 * onUserVisible and onUserInVisible hooks. It also gives subclasses helpers for starting
 * activities and posting a slide-menu toggle event.
 */
package com.caltevex.ysyspai.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.OnToggerSlideMenuEvent;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View mContentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is only set once attached, so openActivity must not run before onAttach.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, savedInstanceState);
        // Returns whatever initView left in mContentView; if initView set nothing, the fragment
        // has no view.
        return mContentView;
    }

    // 子类在这里调用 setContentView 并绑定控件
    protected abstract void initView(LayoutInflater inflater, Bundle savedInstanceState);

    protected void setContentView(LayoutInflater inflater, int layoutId) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied.
        mContentView = inflater.inflate(layoutId, null);
    }

    // ViewPager 切换页面时调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Either hook can run before the view is created, so overrides should check their views
        // first.
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInVisible();
        }
    }

    protected void onUserVisible() {
    }

    protected void onUserInVisible() {
    }

    /**
     * Empty hook for subclasses that support a full reload.
     */
    public void doFullRefresh() {
    }

    public void openActivity(Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public void toggerSlidingMenu(View v) {
        // Only posts an event on the app bus; whoever subscribes decides what toggling the menu
        // does.
        EBus.getBus().post(new OnToggerSlideMenuEvent());
    }
}
