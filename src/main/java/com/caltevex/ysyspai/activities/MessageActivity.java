package com.caltevex.ysyspai.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.module.Msg;

/**
 * Entry screen for the three message categories. Each button opens MsgDetailsActivity with a title
 * and a Msg type. That type selects both the server query and where a row tap leads.
 */
public class MessageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.newlike)
    public void openNewLike(View v){
        Intent intent = MsgDetailsActivity.newIntent(this,"点赞", Msg.MsgType_NewLike);
        startActivity(intent);
    }

    @OnClick(R.id.newcomment)
    public void openNewComment(View v){
        Intent intent = MsgDetailsActivity.newIntent(this,"评论",Msg.MsgType_NewComment);
        startActivity(intent);
    }

    @OnClick(R.id.newfans)
    public void openNewfans(View v){
        Intent intent = MsgDetailsActivity.newIntent(this,"新的粉丝",Msg.MsgType_NewFans);
        startActivity(intent);
    }


}
