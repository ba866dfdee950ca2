/*
 * Shows the guide layout; its enter button only finishes this activity, which returns to the
 * screen that launched it.
 */
package com.caltevex.ysyspai.activities;

import android.os.Bundle;

import com.caltevex.ysyspai.R;

/**
 * 首次启动的引导页, 点"进入"回到应用。
 */
public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.button_enter).setOnClickListener(v -> finish());
    }
}
