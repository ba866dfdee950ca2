package com.caltevex.ysyspai.record.vitamio.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 录制相关页面的基类, 子类自己绑定视图。
 */
public class BaseActivity extends FragmentActivity {
}
