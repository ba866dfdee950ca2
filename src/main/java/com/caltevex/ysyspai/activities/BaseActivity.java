/*
 * Base class for the app's screens. It keeps the activity as a Context and binds ButterKnife
 * fields whenever a layout is set. Once the subclass's onCreate has finished, it calls initViews,
 * so subclasses set the layout in onCreate and wire their views in initViews.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to come after the layout is inflated so the views exist; fields are
        // therefore ready before initViews runs.
        ButterKnife.bind(this);
    }

    // 子类的 onCreate 做完后再初始化界面
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    protected abstract void initViews();

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The View parameter fits a click handler, so it can be used as this::back.
     */
    public void back(View v) {
        finish();
    }
}
