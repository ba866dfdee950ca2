/*
 * Shows one user work. It plays the video through VideoPlayBaseActivity and fills a header with
 * the author, time, counts and title. It also offers like and follow toggles, a share menu, and a
 * comment list with a box to send a new comment. onCreate reads the work id from the intent and
 * binds the views, then initViews starts two independent requests: the work details and the first
 * comment page, whose answers can land in either order. The detail answer sets mUserWorkEntity,
 * which the like, follow, share, profile and comment actions read, and the like and follow state
 * live in the views' tags as 0 or 1.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.ShareUtils;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.commons.UIUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.data.RowsType;
import com.caltevex.ysyspai.module.UserWorkCommentEntity;
import com.caltevex.ysyspai.module.UserWorkEntity;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.network.apiclient.ApiResultFilter;
import com.caltevex.ysyspai.widgets.SharePopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Handler.Callback lets mHandler, built on the main looper in onCreate, hand the share callbacks'
 * results to handleMessage.
 */
public class WorkDetailActivity extends VideoPlayBaseActivity  implements PlatformActionListener,
        Handler.Callback{

    /**
     * Key for the work id; newIntent writes it and parseIntent reads it as an int.
     */
    public static final String EXTRA_USERWORK_ID="userwork_id";
    public static final String EXTRA_VIDEO_URL="video_url";
    /**
     * The what codes of the messages posted by the share callbacks; handleMessage ignores any
     * other value.
     */
    private final int MSG_SHARE_COMPLETE=1;
    private final int MSG_SHARE_ERROR=2;

    private ApiClient mApiClient;
    @Bind(R.id.nickname)
    public TextView txtNickname;
    @Bind(R.id.txt_time)
    public TextView txtTime;
    @Bind(R.id.txtPlaycount)
    public TextView txtPlaycount;
    @Bind(R.id.txt_title)
    public TextView txtTitle;
    @Bind(R.id.txt_favcount)
    public TextView txtLikecount;
    @Bind(R.id.txt_commitcount)
    public TextView txtCommitcount;
    @Bind(R.id.comment_input)
    public TextView txtCommentInput;
    @Bind(R.id.button_guanzhu)
    public ImageView buttonGuanzhu;

    @Bind(R.id.recyclerview)
    public ListView mListView;
    @Bind(R.id.scrollview)
    public ScrollView mScrollView;
    private SharePopupMenu mSharePopupMenu;
    @Bind(R.id.main)
    public View mMainView;

    private Handler mHandler;
    /**
     * Work id from the intent; it is 0 when the extra is absent and is still sent to the server as
     * is.
     */
    private int mUserWorkId;
    /**
     * Null until the detail request succeeds and is parsed; it is set in that one place and never
     * cleared.
     */
    private UserWorkEntity mUserWorkEntity;
    /**
     * Rows shown by mAdapter. refreshList and sendComment only append to it, so it grows across
     * pages and sends.
     */
    private List<UserWorkCommentEntity> mDatas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent runs first so that mUserWorkId is set before initViews sends the requests
        // that use it.
        parseIntent();
        setContentView(R.layout.activity_detail);

        mHandler=new Handler(this);
        // Binding must follow setContentView, because each required lookup searches the activity's
        // content.
        ButterKnife.bind(this);
        initVideoAboutViews();
        // initViews comes last, because it uses the bound views and starts both loads.
        initViews();
    }

    protected void initViews(){
        mSharePopupMenu=new SharePopupMenu(this,mShareListener);
        mApiClient=ApiClient.getInstance(this);

        // An empty 40 dp footer leaves blank room below the last comment row.
        TextView bottomView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(this, 40));
        bottomView.setLayoutParams(params);
        mListView.addFooterView(bottomView);
        // The footer is added before setAdapter, which older platform releases require for
        // ListView footers.
        mListView.setAdapter(mAdapter);

        // Both toggles stay disabled until checkLikeAndAttention has set their tags, which addLike
        // and addAttention unbox on each click.
        txtLikecount.setEnabled(false);
        buttonGuanzhu.setEnabled(false);

        // Both requests are asynchronous and independent, so refreshList checks mUserWorkEntity to
        // tell whether the detail answer came first.
        loadUserworkInfo();
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the intent that opens this screen for a work id; parseIntent reads the same extra
     * back.
     */
    public static Intent newIntent(Context context,int userworkid){
        Intent i=new Intent(context,WorkDetailActivity.class);
        i.putExtra(EXTRA_USERWORK_ID,userworkid);
        return i;
    }

    private void parseIntent(){
        Intent i=getIntent();
        if(i!=null){
            try{
                mUserWorkId =i.getIntExtra(EXTRA_USERWORK_ID,0);
                LogUtils.logFmt("mUserWorkId=%d", mUserWorkId);
            }catch(Exception E){
            }
        }
    }

    /**
     * Share menu callbacks. QQ and copy-URL use their own ShareUtils helpers, and the other four
     * pass a platform NAME constant to share(String). All of them read mUserWorkEntity, which
     * share(View) requires before it opens the menu.
     */
    private SharePopupMenu.ShareListener mShareListener=new SharePopupMenu.ShareListener() {
        @Override
        public void shareWeibo() {
            share(SinaWeibo.NAME);
        }

        @Override
        public void shareWechat() {
            share(Wechat.NAME);
        }

        @Override
        public void shareWeixinFriends() {
            share(WechatMoments.NAME);
        }

        @Override
        public void shareQQ() {ShareUtils.shareQQ(mUserWorkEntity,WorkDetailActivity.this);
        }

        @Override
        public void shareQQZone() {
            share(QZone.NAME);
        }

        @Override
        public void shareCopyUrl() {
            ShareUtils.shareCopyUrl(WorkDetailActivity.this, mUserWorkEntity);
        }
    };

    /**
     * Forwards the platform name, the loaded work and this activity to ShareUtils.share.
     */
    protected void share(String platformName){
        ShareUtils.share(platformName,mUserWorkEntity,this);
    }

    /**
     * Overload of share(String) that only opens the menu, anchored at the bottom centre of the
     * main view.
     */
    @OnClick(R.id.txt_share)
    public void share(View v){
        // Every share reads mUserWorkEntity, so the menu opens only after the detail load.
        if(mUserWorkEntity!=null)
            mSharePopupMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only a flag is posted; handleMessage shows the success toast.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        mHandler.sendEmptyMessage(MSG_SHARE_COMPLETE);
    }

    /**
     * The throwable travels in msg.obj so that handleMessage can log it and show its message.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        mHandler.obtainMessage(MSG_SHARE_ERROR, throwable).sendToTarget();
    }

    /**
     * A cancelled share posts nothing, so no toast appears.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    /**
     * Runs on mHandler's looper. Returning false marks the message as unhandled, so Handler's own
     * handleMessage receives it as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Throwable throwable;
        switch(msg.what){
            case MSG_SHARE_COMPLETE:
                ToastUtil.show("分享成功");
                break;
            case MSG_SHARE_ERROR:
                // The cast relies on onError having put a Throwable in obj.
                throwable=(Throwable)msg.obj;
                LogUtils.logFmt("分享失败[%s]", throwable.getMessage());
                ToastUtil.show("分享失败:"+throwable.getMessage());
                throwable.printStackTrace();
                break;
        }

        return false;
    }

    /**
     * While the share menu is open, back only closes it.
     */
    @Override
    public void onBackPressed() {
        if(mSharePopupMenu!=null&&mSharePopupMenu.isShowing()){
            mSharePopupMenu.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Opens the author's space with the author id as the int extra user_id; the click is ignored
     * until the detail load has set mUserWorkEntity.
     */
    @OnClick(R.id.usericon)
    public void onUserIconClick(View v){
        if(mUserWorkEntity!=null){
            Intent i=new Intent(this, MemberSpaceActivity.class);
            i.putExtra("user_id",Integer.valueOf(mUserWorkEntity.userid));
            startActivity(i);
        }
    }

    /**
     * Tag 0 sends a like with the work id, the author id and the nickname from AppContext; tag 1
     * sends a cancel with only the work id. The icon, count and tag change only when the server
     * answers with a code of 0 or more, and errors are just printed. For example, tag 0, count
     * text 12 and code 0 give the pressed icon, a count of 13 and tag 1.
     */
    @OnClick(R.id.txt_favcount)
    public void addLike(View v){
        int tag= (Integer) txtLikecount.getTag();
        if(tag==0) {
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("userworkid",mUserWorkId);
            params.put("workuserid",mUserWorkEntity.userid);
            params.put("fromusernickname", AppContext.instance().getNickname());
            ApiClientFactory.getApiClientSingleton().addLikeuserwork(params).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(resultData->{
                if(resultData.getCode()>=0){
                    txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.main_like_big_pressed), null, null, null);
                    changeLikeCount(1);
                    txtLikecount.setTag(1);
                }
            }, e-> e.printStackTrace());
        }else{
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("userworkid",mUserWorkId);
            ApiClientFactory.getApiClientSingleton().cancelLikeuserwork(params).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(resultData->{
                if(resultData.getCode()>=0){
                    txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.main_like_big_normal), null, null, null);
                    changeLikeCount(-1);
                    txtLikecount.setTag(0);
                }
            }, e-> e.printStackTrace());
        }
    }

    /**
     * Keeps AppContext's liked-works records, which checkLikeAndAttention consults, in step with
     * the toggle, then adjusts the shown count. Text that does not parse counts as 0, and the
     * result is floored at 0: 3 with -1 gives 2, 0 with -1 stays 0, and empty text with +1 gives
     * 1.
     */
    private void changeLikeCount(int n){
        if(n>0)
            AppContext.instance().cacheUserLikeWorks(Arrays.asList(mUserWorkId));
        else
            AppContext.instance().removeUserLikeWorks(mUserWorkId);

        String scount=txtLikecount.getText().toString();
        int count=0;
        try{
            count=Integer.parseInt(scount);
        }catch(Exception e){

        }
        count+=n;
        if(count<0)
            count=0;
        txtLikecount.setText(""+count);
    }

    /**
     * Same toggle scheme as addLike, keyed on the author id: tag 0 follows and tag 1 unfollows. On
     * a code of 0 or more, the image level and the tag flip to match.
     */
    @OnClick(R.id.button_guanzhu)
    public void addAttention(View v){
        int tag= (Integer) buttonGuanzhu.getTag();
        if(tag==0) {
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("attentionuserid",mUserWorkEntity.userid);
            params.put("fromusernickname", AppContext.instance().getNickname());
            ApiClientFactory.getApiClientSingleton().addAttentionUser(params).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(resultData->{
                if(resultData.getCode()>=0){
                   buttonGuanzhu.setImageLevel(1);
                    buttonGuanzhu.setTag(1);
                }
            }, e-> e.printStackTrace());
        }else{
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("attentionuserid",mUserWorkEntity.userid);
            ApiClientFactory.getApiClientSingleton().cancelAttentionUser(params).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(resultData->{
                if(resultData.getCode()>=0){
                   buttonGuanzhu.setImageLevel(0);
                    buttonGuanzhu.setTag(0);
                }
            }, e-> e.printStackTrace());
        }
    }

    @OnClick(R.id.comment_send)
    public void sendComment(View v){
        String comment=txtCommentInput.getText().toString();
        if(TextUtils.isEmpty(comment)){
            ToastUtil.show("内容不能为空");
        }else if(mUserWorkEntity==null){
            // The request needs the work's author, which only the detail load gives.
            ToastUtil.show("作品信息未加载,暂时不能评论");
        }else{
            // The input is cleared only once the server has taken the comment, so a failed send
            // keeps the text.
            Map<String,Object> params=new HashMap<String,Object>();
            params.put("userworkid",mUserWorkId);
            params.put("fromusernickname", AppContext.instance().getNickname());
            params.put("comment",comment);
            params.put("workuserid",mUserWorkEntity.userid);
            ApiClientFactory.getApiClientSingleton().addUserworkComment(params).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(resultData->{
                if(resultData.getCode()>=0){
                    txtCommentInput.setText("");
                    // On success the comment is appended locally instead of reloading the list,
                    // and the count shown goes up by one from the server's total.
                    UserWorkCommentEntity entity=new UserWorkCommentEntity();
                    entity.setCommentcontent(comment);
                    entity.setUserid(AppContext.instance().getUserId());
                    entity.setNickname(AppContext.instance().getNickname());
                    // The time comes from the device, in the current locale's default short
                    // date-time format, not from the server.
                    entity.setUpdatedAt(SimpleDateFormat.getInstance().format(new Date()));
                    mDatas.add(entity);
                    mAdapter.notifyDataSetChanged();
                    // When the shown count is not a number, the count falls back to the row count,
                    // which already includes the new comment. Text 7 becomes 8, while empty text
                    // with three rows becomes 3.
                    int count=mDatas.size();
                    try{
                        count=Integer.parseInt(txtCommitcount.getText().toString())+1;
                    }catch(Exception e){

                    }
                    txtCommitcount.setText(String.valueOf(count));
                }else{
                    ToastUtil.show("评论发送失败");
                }
            }, e->{
                e.printStackTrace();
                ToastUtil.show("评论发送失败");
            });
        }
    }

    @OnClick(R.id.click_emotion)
    public void openEmotion(View v){

    }

    private  void loadUserworkInfo(){
        // On success this parses the work, fills the header, sets the like and follow state, then
        // starts playback. A failed load leaves the toggles disabled and nothing playing, and
        // says so.
        mApiClient.userWorkDetails(mUserWorkId,response->{
            boolean result=false;
            try{
                result= ApiResultFilter.checkResult(this,response,0);
                if(result){
                    // optJSONObject returns null when result is missing; the toString call then
                    // throws, and the catch shows the failure toast.
                    JSONObject info=response.optJSONObject("result");
                    Gson gson=new Gson();
                    mUserWorkEntity=gson.fromJson(info.toString(),new TypeToken<UserWorkEntity>(){}.getType());
                    // The order matters: fillUserworkInfo sets mVideoSource before startPlay runs,
                    // and checkLikeAndAttention reads the author id from the entity just parsed.
                    fillUserworkInfo(mUserWorkEntity);
                    checkLikeAndAttention();
                    startPlay();
                }
            }catch(Exception E){
                ToastUtil.show("作品信息加载失败");
            }
        },error->{
            ToastUtil.show("作品信息加载失败");
        });
    }

    /**
     * Copies the parsed fields into the header views, and builds the video URL from the work's
     * file path with ApiClient.buildResourceUrl into the inherited mVideoSource.
     */
    private void fillUserworkInfo(UserWorkEntity entity){
        txtNickname.setText(entity.nickname);
        txtTime.setText(entity.updatedat);
        txtPlaycount.setText(entity.playcount);
        txtTitle.setText(entity.title);
        // Sets the comment count to the server's total, replacing any row count that refreshList
        // wrote earlier.
        txtCommitcount.setText(entity.commentcount);
        txtLikecount.setText(entity.likecount);
        mVideoSource= ApiClient.buildResourceUrl(entity.filepath);
    }

    /**
     * Page sent with the comment request; it starts at 1 and only loadNextPage advances it.
     */
    private int currentPage=1;
    /**
     * Appends the rows of currentPage to mDatas instead of replacing them. A missing result array
     * makes list.toString throw, which lands in the catch and shows its toast.
     */
    public void refreshList(){
        mApiClient.userWorkCommentList(mUserWorkId,currentPage,response->{
            boolean checked=false;
            try{
                checked= ApiResultFilter.checkResult(this,response, 0);
                if(checked){
                    JSONArray list=response.optJSONArray("result");
                    Gson gson=new Gson();
                    List<UserWorkCommentEntity> result=gson.fromJson(list.toString(),new TypeToken<List<UserWorkCommentEntity>>(){}.getType());
                    // An empty page leaves the list and count untouched. The loaded rows stand in
                    // for the count only until the detail load has set the server's total.
                    if(result!=null&&!result.isEmpty()){
                        mDatas.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        if(mUserWorkEntity==null)
                            txtCommitcount.setText(String.valueOf(mDatas.size()));
                    }
                }
            }catch(Exception E){
                ToastUtil.show("评论加载失败");
            }
        },error->{
            ToastUtil.show("评论加载失败");
        });
    }

    /**
     * Adapter over mDatas for the comment list. ListView handles the footer added in initViews
     * itself, so positions here cover comment rows only.
     */
    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public UserWorkCommentEntity getItem(int position) {
            return mDatas.get(position % mDatas.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;

            // A new row is inflated and bound once, and its MyHolder is kept in the view's tag so
            // that recycled rows skip the lookups.
            if(convertView==null){
                convertView= LayoutInflater.from(WorkDetailActivity.this).inflate(R.layout.detail_comment_like_item,parent,false);
                holder=new MyHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (MyHolder) convertView.getTag();
            }

            UserWorkCommentEntity item=getItem(position);
            // Only the name, content and time are written for each row.
            holder.nickname.setText(item.getNickname());
            holder.txtCommentContent.setText(item.getCommentcontent());
            holder.txtUpdatetime.setText(item.getUpdatedAt());

            return convertView;
        }
    };

    /**
     * Advances the page before fetching, so refreshList asks for the next page and appends its
     * rows.
     */
    private void loadNextPage(){
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
    }

    @OnClick(R.id.titleLeft)
    public void goback(View v){
        finish();
    }

    /**
     * Each provide method gives the base class the id of one player control in activity_detail.
     */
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

    /**
     * Sets both toggles from AppContext's local records rather than from the server: liked works
     * by work id, followed users by author id. It needs mUserWorkEntity, so it runs only after a
     * successful detail load. The toggles stay disabled while their tags and looks change and are
     * re-enabled at the end.
     */
    private void checkLikeAndAttention(){
        txtLikecount.setEnabled(false);
        buttonGuanzhu.setEnabled(false);
        if(AppContext.instance().checkExistUserLikeWorks(mUserWorkId)){
            txtLikecount.setTag(1);
            txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.main_like_big_pressed), null, null, null);
        }else
        {
            txtLikecount.setTag(0);
            txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.main_like_big_normal), null, null, null);
        }
        if(AppContext.instance().checkExistAttentionUser(Integer.valueOf(mUserWorkEntity.userid))){
            buttonGuanzhu.setTag(1);
            buttonGuanzhu.setImageLevel(1);
        }else {
            buttonGuanzhu.setTag(0);
            buttonGuanzhu.setImageLevel(0);
        }
        txtLikecount.setEnabled(true);
        buttonGuanzhu.setEnabled(true);
    }

    /**
     * Server-side variant of checkLikeAndAttention that sends two independent requests, each
     * counting matching rows, where more than 0 means liked or followed. The like toggle is
     * re-enabled only on a code of 0 or more. The follow button falls back to 0 on a failing code
     * and is re-enabled on any answer, and a thrown error leaves either toggle disabled.
     */
    private void checkLikeAndAttentionFromServer(){
        txtLikecount.setEnabled(false);
        buttonGuanzhu.setEnabled(false);
        // The like icon shows as not liked until the server answers.
        txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.main_like_big_normal), null, null, null);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("userworkid",mUserWorkId);
        ApiClientFactory.getApiClientSingleton().checkIsUserLiked(params).
                observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
            if (resultData.getCode() >= 0) {
                RowsType result= resultData.getResult();
                int count=result.getRows();
                LogUtils.logFmt("checkIsUserLiked count [%d]",count);
                txtLikecount.setEnabled(true);
                if(count>0){
                    txtLikecount.setTag(1);
                    txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.main_like_big_pressed), null, null, null);
                }else{
                    txtLikecount.setTag(0);
                    txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.main_like_big_normal), null, null, null);
                }
            }
        }, e -> e.printStackTrace());

        Map<String,Object> attentionParams=new HashMap<String,Object>();
        // Reads mUserWorkEntity, so this also needs the detail load to have succeeded.
        attentionParams.put("attentionuserid",mUserWorkEntity.userid);
        ApiClientFactory.getApiClientSingleton().checkIsUserAttentioned(attentionParams).
                observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
            if(resultData.getCode()>=0) {
                RowsType result= resultData.getResult();
                int count=result.getRows();
                LogUtils.logFmt("checkIsUserAttentioned count [%d]",count);
                if (count > 0) {
                    buttonGuanzhu.setTag(1);
                    buttonGuanzhu.setImageLevel(1);
                } else {
                    buttonGuanzhu.setTag(0);
                    buttonGuanzhu.setImageLevel(0);
                }
            }
            else {
                buttonGuanzhu.setTag(0);
                buttonGuanzhu.setImageLevel(0);
            }
            buttonGuanzhu.setEnabled(true);
        }, e -> e.printStackTrace());
    }

    /**
     * Views of one comment row, filled from the item view by its ViewBinder; getView keeps one
     * holder for each inflated row.
     */
    class MyHolder{
        @Bind(R.id.nickname)
        public TextView nickname;
        @Bind(R.id.comment_content)
        public TextView txtCommentContent;
        @Bind(R.id.txt_msgcount)
        public TextView txtMsgCount;
        @Bind(R.id.updatetime)
        public TextView txtUpdatetime;
        @Bind(R.id.icon)
         public ImageView icon;

        public MyHolder(View itemView){
            ButterKnife.bind(this,itemView);
        }
    }
}
