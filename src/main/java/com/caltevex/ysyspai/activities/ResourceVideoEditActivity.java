/*
 * Plays the final dubbed video of the resource held in AppContext and opens the publish screen
 * from the title bar. Playback starts on every resume and stops on every pause.
 */
package com.caltevex.ysyspai.activities;

import android.os.Bundle;

import com.baidu.cyberplayer.core.BVideoView;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.core.AppContext;

/**
 * 配音完成后播放合成的视频, 下一步去发布(发布页从当前资源取路径)。
 */
public class ResourceVideoEditActivity extends BaseActivity {
    private BVideoView mVideoView;
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_video_edit);
    }

    @Override
    protected void initViews() {
        // The path comes from the current resource's id, e.g. id "42" gives resource/42/output.mp4
        // under the app folder; the file itself is not checked here.
        mVideoPath = RecordPathInfo.createFromResourceId(AppContext.instance().currentResourceInfo.getId()).outputResultVideoFile;
        mVideoView = (BVideoView) findViewById(R.id.video_view);
        findViewById(R.id.titleLeft).setOnClickListener(this::back);
        findViewById(R.id.titleRightTextView).setOnClickListener(v -> openActivity(MediaPublishActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The source is set again on each resume because onPause calls stopPlayback, and that
        // leaves the player without a source.
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.stopPlayback();
    }
}
