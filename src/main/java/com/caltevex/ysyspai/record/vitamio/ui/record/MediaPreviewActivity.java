/*
 * Plays back a recorded video so it can be reviewed before publishing. newIntent packs the
 * MediaObject into the intent as Gson JSON. onCreate decodes it and puts it on AppContext, and the
 * output video plays from onResume until onPause. The back button deletes the video file unless
 * the screen was opened from drafts. The right title button passes the video path and a derived
 * thumbnail path to MediaPublishActivity.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.cyberplayer.core.BVideoView;
import com.google.gson.Gson;
import com.yixia.weibo.sdk.model.MediaObject;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.MediaPublishActivity;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.record.vitamio.ui.BaseActivity;

import java.io.File;

/**
 * 预览录好的视频(或草稿), 下一步去发布。
 */
public class MediaPreviewActivity extends BaseActivity {
    private MediaObject mMediaObject;
    private BVideoView mVideoView;

    /**
     * @param fromDraft 来自草稿箱时, 返回不删除视频
     */
    public static Intent newIntent(Context context, MediaObject mediaObject, boolean fromDraft) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        // The object travels as a JSON string, so only the fields Gson serializes reach onCreate,
        // which decodes it with the same Gson mapping.
        intent.putExtra("mediaObject", new Gson().toJson(mediaObject));
        intent.putExtra("fromDraft", fromDraft);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        mMediaObject = new Gson().fromJson(getIntent().getStringExtra("mediaObject"), MediaObject.class);
        // AppContext's shared mediaObject becomes this decoded copy, a new object distinct from
        // the one the recorder screen stored there.
        AppContext.instance().mediaObject = mMediaObject;
        String videoPath = mMediaObject.getOutputVideoPath();
        mVideoView = (BVideoView) findViewById(R.id.video_view);

        findViewById(R.id.titleLeft).setOnClickListener(v -> {
            // 放弃刚录的视频
            if (!getIntent().getBooleanExtra("fromDraft", false)) {
                // The extra defaults to false, so an intent built without newIntent counts as a
                // fresh recording and its file is deleted on back.
                new File(videoPath).delete();
            }
            finish();
        });
        // The thumbnail path is the video path with ".mp4" replaced by ".jpg", e.g. /cache/123.mp4
        // becomes /cache/123.jpg.
        findViewById(R.id.titleRightTextView).setOnClickListener(v ->
                startActivity(MediaPublishActivity.newIntent(this, videoPath, videoPath.replace(".mp4", ".jpg"))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The path is set and playback started on every resume, paired with stopPlayback in
        // onPause, so coming back from the publish screen starts playing again.
        mVideoView.setVideoPath(mMediaObject.getOutputVideoPath());
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.stopPlayback();
    }
}
