/*
 * Settings screen showing the installed version name and the video cache folder reported by
 * VCamera. It only displays values and offers a back button.
 */
package com.caltevex.ysyspai.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.yixia.weibo.sdk.VCamera;
import com.caltevex.ysyspai.R;

/**
 * 设置: 显示版本号和视频缓存目录。
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titleText)).setText("设置");
        findViewById(R.id.titleLeft).setOnClickListener(this::back);
        // Querying our own package declares NameNotFoundException; if it were thrown, the version
        // text keeps its layout value and only a stack trace is printed.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txt_version)).setText("当前版本: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_cache)).setText("视频缓存: " + VCamera.getVideoCachePath());
    }
}
