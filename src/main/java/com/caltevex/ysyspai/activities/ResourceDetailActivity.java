/*
 * Video detail screen for one resource. onCreate reads the ResourceInfo that newIntent packed into
 * the intent. It records that resource as AppContext's current one, prepares record paths from its
 * id, and builds the playback URL into mVideoSource. Only then are views bound, player views set
 * up and playback started. That order matters because startPlay needs mVideoSource to be set
 * already. The provide* overrides return the ids of the seek bar, time labels, play button,
 * controller and video view. The dub button opens MediaDubActivity with no extras.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.record.MediaDubActivity;

public class ResourceDetailActivity extends VideoPlayBaseActivity {

    private ResourceInfo mResourceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);

        parseIntent();

        // Binding needs the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);

        initVideoAboutViews();

        initViews();
    }

    @Override
    protected void initViews() {

        startPlay();
    }

    public static Intent newIntent(Context packageContext, ResourceInfo resourceInfo){
        Intent i = new Intent(packageContext, ResourceDetailActivity.class);
        // The extra key must match the one read in parseIntent.
        i.putExtra("resourceinfo", resourceInfo);
        return i;
    }

    private void parseIntent(){
        Intent i = getIntent();
        // With no intent or no parcelable, mResourceInfo and mVideoSource keep their previous
        // values and playback starts without a new source.
        if(i == null) return;
        try {
            mResourceInfo = i.getParcelableExtra("resourceinfo");
            if(mResourceInfo != null) {
                // Because the global current resource is set here, screens opened later, such as
                // dubbing, see this resource without it being passed in their intent.
                AppContext.instance().currentResourceInfo = mResourceInfo;
                RecordPathInfo.createFromResourceId(mResourceInfo.getId());
                mVideoSource = ApiClient.buildResourceUrl(mResourceInfo.getOriginfile());
            }

        }catch (Exception e){}
    }


    @OnClick(R.id.button_dub)
    public void button_dub(View view) {
        Intent intent = new Intent(this, MediaDubActivity.class);
        // No extras are attached, so the resource is only available through what parseIntent
        // stored.
        startActivity(intent);
    }

    @OnClick(R.id.button_back)
    public void onBackPressed(View view) {
        finish();
    }

    @Override
    protected int provideSeekBar() {
        return R.id.media_progress;
    }

    @Override
    protected int provideDurationTextView() {
        return R.id.time_total;
    }

    @Override
    protected int provideCurrentPositionTextView() {
        return R.id.time_current;
    }

    @Override
    protected int providePlayButton() {
        return R.id.play_btn;
    }

    @Override
    protected int provideVideoController() {
        return R.id.video_controller;
    }

    @Override
    protected int provideVideoView() {
        return R.id.video_view;
    }

}
