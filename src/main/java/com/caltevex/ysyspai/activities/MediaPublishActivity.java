/*
 * Lets the user publish a recorded video or keep it as a draft. It first works out the video and
 * cover paths, then captures the cover from the video in the background. From there it either
 * uploads both files with the title and description, or stores a draft row. initViews calls
 * prepareResource, which sets videoPath, coverPath and mRecordPathInfo from either the current
 * dubbed resource or the launching intent; publish, save and the upload all read those fields
 * afterward. When no user is logged in, a login dialog comes first. Leaving by back or after
 * publishing goes through closeActivity, which starts MainActivity before finishing.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.FFMpegUtils;
import com.yixia.weibo.sdk.util.StringUtils;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.CommonUtils;
import com.caltevex.ysyspai.commons.Constant;
import com.caltevex.ysyspai.commons.FileUtils;
import com.caltevex.ysyspai.commons.MemeryOnce;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.AppLoginFacade;
import com.caltevex.ysyspai.event.OnUserLoginedEvent;
import com.caltevex.ysyspai.fragments.dialog.ProgressDialogFragment;
import com.caltevex.ysyspai.module.MyworkItem;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作品发布页面。
 */
public class MediaPublishActivity extends BaseActivity {
	@Bind(R.id.mydesc)
	public EditText descText;
	@Bind(R.id.title)
	public EditText titleText;
	@Bind(R.id.img_cover)
	public ImageView coverImage;
	
	
	private ResourceInfo mResourceInfo;
	private RecordPathInfo mRecordPathInfo;
	/**
	 * Set by prepareResource and read by the thumbnail capture, the draft and the upload.
	 */
	String videoPath;
	String coverPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediapublish);
	}

	@Override
	protected void initViews() {
		prepareResource();
	}
	
	/**
	 * 构造用于打开MediaPublishActivity的Intent
	 * @param context
	 * @param videoPath
	 * @param coverPath
	 * @return
	 */
	public static Intent newIntent(Context context,String videoPath,String coverPath){
		Intent intent=new Intent(context, MediaPublishActivity.class);
		// These extra keys must match the ones read in parseIntent.
		intent.putExtra("path", videoPath);
		intent.putExtra("capture", coverPath);
		return intent;
	}
	/**
	 * 从Intent中取参数
	 */
	private void parseIntent(){
		videoPath=getIntent().getStringExtra("path");
		coverPath=getIntent().getStringExtra("capture");
	}
	
	/**
	 * 准备视频/封面等数据
	 */
	private void prepareResource(){
		// In dub mode the paths come from the resource's record directory: the video is its result
		// output file and the cover is thumbnail1.jpg inside the resource directory.
		if(AppContext.instance().userActionModel==Constant.UserActionModel.DubResource){
			mResourceInfo=AppContext.instance().currentResourceInfo;
			mRecordPathInfo=RecordPathInfo.createFromResourceId(mResourceInfo.getId());
			
			//异常检测
			if(mRecordPathInfo==null){
				this.finish();
				return;
			}
			
			videoPath=mRecordPathInfo.outputResultVideoFile;
			coverPath=new File(mRecordPathInfo.resourceDirectory, "thumbnail1.jpg").getAbsolutePath();
		}else if(AppContext.instance().userActionModel==Constant.UserActionModel.VRecord || 
				AppContext.instance().userActionModel==Constant.UserActionModel.ReEditMyDraft){
			// In record and re-edit modes the paths come from the intent, and the record info is
			// copied from the recorded video path.
			parseIntent();
			
			//异常检测
			if(StringUtils.isEmpty(videoPath)){
				this.finish();
				return;
			}
			
			mRecordPathInfo=RecordPathInfo.copyFromVRecord(videoPath);
		}
		
		//需要刷新一下媒体库,不然在相册里找不到
		if(mRecordPathInfo!=null){
			FileUtils.fileScan(this, mRecordPathInfo.outputResultVideoFile);
		}
		
		//生成封面
		captureThumbnails();
	}

	/**
	 * 点击了发布
	 * @param view
	 */
	@OnClick(R.id.button_publish)
	public void publish(View view){
		// The upload sends mRecordPathInfo's result file; in dub mode that is the same file as
		// videoPath.
		if(AppContext.instance().isAppLogined()){
			uploadUserWork(mRecordPathInfo.outputResultVideoFile);
		}else{
			// When logged out, the upload is deferred to the login dialog's success callback.
			AppLoginFacade.newInstance(context).
				openLoginDialog(getSupportFragmentManager(), new AppLoginFacade.UISimpleLoginCallback() {
					@Override
					public void onLoginSuccess(RegisteUserInfoResult data) {
						MainActivity mainActivity=AppContext.instance().mainActivity;
						// The main activity, when one is registered, is told of the login; the
						// upload starts either way.
						if(mainActivity!=null){//登陆状态发生变化
							mainActivity.refreshLoginStatus(new OnUserLoginedEvent());
						}
						uploadUserWork(mRecordPathInfo.outputResultVideoFile);
					}
				});
		}
	}
	
	/**
	 * 点击了保存到草稿箱
	 * @param view
	 */
	@OnClick(R.id.button_savetodraft)
	public void save(View view){
		// A draft row holds the result video path, the creation time, the user id, the cover path
		// and, when a media object is held, its JSON form.
		MyworkItem entity=new MyworkItem();
		entity.filepath=mRecordPathInfo.outputResultVideoFile;
		entity.createdat=CommonUtils.nowDataString();
		entity.userid=AppContext.instance().getUserId();
		entity.thumbpath=coverPath;
		if(AppContext.instance().mediaObject!=null){
			Gson gson=new Gson();
			entity.mediaObject=gson.toJson(AppContext.instance().mediaObject);
		}
		saveToDraft(entity);
	}
	
	private void saveToDraft(MyworkItem entity){
		// Only a positive row id counts as saved; otherwise no message is shown.
		long rowId=AppContext.instance().db.insert(entity);
		if(rowId>0){
			ToastUtil.show("您已成功保存到草稿箱!");
		}
	}
	
	
	/**
	 * 上传用户的作品
	 * @param videoPath 视频文件路径
	 */
	private void uploadUserWork(String videoPath){
		RequestParams params=new RequestParams();
		// The form sends four parts: the title and detail text, then the video and cover files
		// under "uploadfile" and "thumbnailfile".
		params.addBodyParameter("title", titleText.getText().toString());
		params.addBodyParameter("detail", descText.getText().toString());
		params.addBodyParameter("uploadfile", new File(videoPath));
		params.addBodyParameter("thumbnailfile", new File(coverPath));
		final ProgressDialogFragment dialog = ProgressDialogFragment.showDialog(getString(R.string.uploading_text), 
				getSupportFragmentManager(), 2);
		ApiClient.getInstance(context).uploadUserWork(params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				dialog.setText("准备上传");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Progress is current*100/total in whole percent with long math, e.g.
					// 3,000,000 of 12,000,000 bytes shows 25%.
					dialog.setText("上传: " +String.valueOf( (current*100/total) )+ "%");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ToastUtil.show("发布成功!");
				dialog.dismiss();
				
				//关闭
				MemeryOnce.instance().put("needRefreshMyWorkList");
				// Passing true asks MainActivity's refresh intent to return to the work list.
				closeActivity(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the dialog closes but the page stays open, so the user can try again
				// or save a draft.
				ToastUtil.show("发布失败!"+msg);
				dialog.dismiss();
			}
			
		});
	}
	
	/**
	 * 关闭此页面
	 * @param needReturnToMyWorkList
	 */
	void closeActivity(boolean needReturnToMyWorkList) {
		// MainActivity is started first, with the flag that tells it whether to go back to the
		// work list, and only then is this page finished.
		this.context.startActivity(MainActivity.newRefreshMyWorkListIntent(this, needReturnToMyWorkList));
		finish();
	}
	
	/**
	 * 关闭此页面
	 */
	void closeActivity(){
		closeActivity(false);
	}
	
	/**
	 * (标题)返回
	 */
	@OnClick(R.id.button_back)
	public void backPressed(View v) {
		closeActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it goes through closeActivity instead of the default finish;
		// other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			
			return true;
		}
		return false;
	}
	
	/**
	 * 剪辑封面
	 */
	private void captureThumbnails(){
		Observable.<Boolean>create( (subscriber) -> {
			// The cover is a 480x480 capture from the video into coverPath, taken on an io thread.
			boolean result=FFMpegUtils.captureThumbnails(videoPath, coverPath, String.format("%dx%d", 480, 480));
			
			File file=new File(videoPath);
			// The result is also false when the video file is missing or under 50<<10 = 51200
			// bytes; e.g. a 40,000-byte video leaves the cover view unchanged even if a capture
			// was written.
			if(file==null || !file.exists() || file.length()<50<<10){//50<<10 == 50*1024
				result=false;
			}
			
			subscriber.onNext(result);
			subscriber.onCompleted();
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe((result)->{
			// Back on the main thread, the cover view is set only when the capture succeeded and
			// the cover file exists.
			if(result && new File(coverPath).exists ()){
				coverImage.setImageURI(Uri.fromFile(new File(coverPath)));
			}
		});
	}
}
