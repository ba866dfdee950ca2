/*
 * Placeholder page whose whole content is one blank View.
 */
package com.caltevex.ysyspai.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 中间(录制按钮)标签的空白页
 */
public class EmptyFragment extends BaseFragment {
    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mContentView = new View(inflater.getContext());
    }
}
