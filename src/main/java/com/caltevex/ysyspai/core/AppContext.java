/*
 * Holds process-wide app state behind one lazily created instance: third-party SDK setup, the
 * local database, the signed-in user's profile and in-memory caches of resources, works, users,
 * liked works and followed users. `init` must run first. It sets the context and builds the
 * `AppModel`, which every user getter and setter reads through or writes through, and then tries
 * an automatic sign-in. User fields act as a read-through cache: a getter loads from the model
 * only while its field is null (or, for the user id, empty or "0"). A setter updates the field
 * only after the model reports a successful save. Both sign-in paths write the server's user data
 * through these setters, and a successful sign-in on startup then fills the like and follow id
 * caches from the server.
 */
package com.caltevex.ysyspai.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.cyberplayer.core.BVideoView;
import com.litesuits.orm.LiteOrm;
import com.tencent.bugly.crashreport.CrashReport;
import com.yixia.camera.demo.service.AssertService;
import com.yixia.weibo.sdk.VCamera;
import com.yixia.weibo.sdk.model.MediaObject;
import com.yixia.weibo.sdk.util.DeviceUtils;
import com.yixia.weibo.sdk.util.FileUtils;
import com.caltevex.ysyspai.BuildConfig;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.commons.AppCache;
import com.caltevex.ysyspai.commons.Constant;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.PathUtil;
import com.caltevex.ysyspai.commons.ResultCallBack;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.data.ResultData;
import com.caltevex.ysyspai.module.AppModel;
import com.caltevex.ysyspai.module.DefaultAppModel;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.module.UserLikeWorkAndAttentionUserData;
import com.caltevex.ysyspai.module.UserWorkEntity;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 应用全局上下文
 */
public class AppContext {
    /**
     * Access key passed to `BVideoView.setAKSK` during `init`.
     */
    public static final String Baidu_Access_Key = "YOUR_BAIDU_ACCESS_KEY";
    /**
     * Only the first 16 characters of this literal are kept and passed as the secret half of
     * `setAKSK`.
     */
    public static final String Baidu_Secret_Access_Key = "YOUR_BAIDU_SECRET_ACCESS_KEY".substring(0,16);

    /**
     * Set on the first call to `instance()` and never replaced afterwards.
     */
    private static AppContext instance;

    /**
     * Directory name used under external storage for the recorder's video cache path.
     */
    private static String CACHE_FOLDER = "1314";
    private static final String DB_NAME = "database.db";

    public String currentResourceId;
    public ResourceInfo currentResourceInfo;

    /**
     * Opened by `init` through `LiteOrm.newSingleInstance`, so it stays null until `init` has run.
     */
    public LiteOrm db;

    /**
     * Persistence backend for all user fields. It is null until `init` calls `createModel`, so any
     * user getter or setter called before `init` dereferences null.
     */
    protected AppModel mAppModel = null;

    private Context context = null;
    /**
     * Guards `init` so the SDK and database setup runs at most once per successful call.
     */
    private boolean sdkInited = false;

    /**
     * "0" is the signed-out marker. `getUserId` and `isAppLogined` treat both "0" and an empty
     * value as no user.
     */
    protected String userId = "0";
    protected String userName = null;
    protected String userPasswd = null;
    protected String usericon = null;
    protected String platform = null;
    protected String nickname = null;
    protected double latitude = 0d;
    protected double longitude = 0d;
    protected String lastAddr = null;
    protected String token = null;
    protected String userSignText = null;

    private String channelId = "1314";

    /**
     * Starts as `IDEL`. No code here changes it.
     */
    public Constant.UserActionModel userActionModel = Constant.UserActionModel.IDEL;

    /**
     * Per-instance maps and id lists behind the cache and check methods below. They live only in
     * memory, so they are empty again after the process restarts.
     */
    private AppCache mAppCache = new AppCache();

    public MainActivity mainActivity = null;

    /**
     * The check and assignment are not synchronized, so this relies on callers reaching it before
     * any concurrent access.
     */
    public static AppContext instance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Private so that `instance()` is the only way to obtain the object.
     */
    private AppContext() {
    }

    /**
     * The order of steps matters. `context` is stored before `initBugly` and the recorder setup
     * because both read it. `createModel` must run before `appLogin`, since `isAppLogined` reaches
     * `mAppModel` through `getUserId`. `sdkInited` is set last, so an exception part-way leaves it
     * false and a later call reruns everything. The method is synchronized so two callers cannot
     * both pass the guard. It returns true in every path that completes.
     */
    public synchronized boolean init(Context context) {
        if (!sdkInited) {
            this.context = context;
            this.initBugly();//初始化错误异常检测
            //初始化缓存
            AppCache.instance().init(context);

            BVideoView.setAKSK(Baidu_Access_Key, Baidu_Secret_Access_Key);//百度视频云分享应用初始化

            initVCameraSDK();//初始化微拍录制SDK
            initShareSDK(context);

            //初始化数据库
            db = LiteOrm.newSingleInstance(context, DB_NAME);

            PathUtil.getInstance().initDirs();//初始化缓存文件夹

            mAppModel = createModel();

            try {
                // The returned metadata is discarded. A missing package is only printed and does
                // not stop initialization.
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LogUtils.d("App::init");

            // Starts an asynchronous auto sign-in only when a stored user id exists. `init`
            // returns without waiting for the result.
            appLogin();

            sdkInited = true;
        }
        return true;
    }

    private void initBugly() {
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Uses the stored credentials. On success it shows a toast and then loads the liked-work and
     * followed-user id lists. A failure is silently ignored.
     */
    private void appLogin() {
        if (isAppLogined()) {
            AppContext.instance().appAutoLogin(context, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.show("登录成功");

                    //获取登录用户点赞的作品id列表
                    loadUserLikeWorksAndAttentionUsers();
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
    }

    /**
     * Opens the same database file as `init` and turns on LiteOrm debugging in debug builds.
     */
    private void initDB(Context context) {
        db = LiteOrm.newSingleInstance(context, DB_NAME);
        if (BuildConfig.DEBUG) {
            db.setDebugged(true);
        }
    }

    /**
     * 初始化微拍录制
     */
    private void _initVCameraSDK() {
        //小视频视频保存地址
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On devices `DeviceUtils.isZte` flags, when the public DCIM folder does not exist,
        // "/sdcard/" in its path is replaced with "/sdcard-ext/" before the camera subfolder is
        // appended.
        if (DeviceUtils.isZte()) {
            //中兴手机做适配处理
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/Camera/" + CACHE_FOLDER + "/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/Camera/" + CACHE_FOLDER + "/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/Camera/" + CACHE_FOLDER + "/");
        }

        // 开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);

        // 初始化拍摄SDK，必须
        VCamera.initialize(context);

        //启动资源拷贝动作
        context.startService(new Intent(context, AssertService.class));
    }

    /**
     * Builds the cache path as <external storage>/<CACHE_FOLDER>/record/record, creating any
     * missing folders. The path is set before `VCamera.initialize`, and after that the asset-copy
     * service is started.
     */
    private void initVCameraSDK() {
        // 指定视频缓存位置
        String sdcardPath = FileUtils.getExternalStorageDirectory();
        File f = new File(sdcardPath, CACHE_FOLDER + File.separator + "record" + File.separator + "record" + File.separator);
        if (!f.exists()) {
            f.mkdirs();
        }

        VCamera.setVideoCachePath(f.getAbsolutePath());
        // 开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);
        // 初始化拍摄SDK，必须
        VCamera.initialize(context);
        //启动资源拷贝动作
        context.startService(new Intent(context, AssertService.class));
    }

    /**
     * Initializes ShareSDK first, then SMSSDK with its app key and secret.
     */
    private void initShareSDK(Context context) {
        //分享与短信第三方
        ShareSDK.initSDK(context);
        SMSSDK.initSDK(context, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
    }

    /**
     * Creates the `DefaultAppModel` only when none exists, so a repeated call returns the same
     * model.
     */
    protected AppModel createModel() {
        if (mAppModel == null) {
            mAppModel = new DefaultAppModel(context);
        }
        return mAppModel;
    }

    /**
     * If the field is empty or "0", it asks the model again on every call. For example, after
     * `appLogout` the field is "0`; if the model also returns an empty value, the result is "0"
     * and never null.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            userId = mAppModel.getUserId();
        }
        return TextUtils.isEmpty(userId) ? "0" : userId;
    }

    /**
     * The field changes only when the model confirms the save, so memory never holds a password
     * the model failed to store.
     */
    public boolean setUserPassword(String pwd) {
        if (mAppModel.saveUserPassword(pwd)) {
            userPasswd = pwd;
            return true;
        }
        return false;
    }

    /**
     * A null field triggers a model read. An empty string is cached as it is and not re-read.
     */
    public String getUserPassword() {
        if (userPasswd == null) {
            userPasswd = mAppModel.getUserPassword();
        }
        return userPasswd;
    }

    /**
     * Same save-then-cache rule as the other setters. A failed save leaves the old token in memory
     * and returns false.
     */
    public boolean setToken(String token) {
        if (mAppModel.saveToken(token)) {
            this.token = token;
            return true;
        }
        return false;
    }

    public String getToken() {
        if (token == null) {
            token = mAppModel.getToken();
        }
        return token;
    }

    /**
     * The in-memory pair is returned only when both values are strictly positive. With the default
     * 0/0, or any zero or negative coordinate, the model's stored location is returned instead.
     */
    public double[] getLastLocation() {
        if (latitude > 0 && longitude > 0) {
            return new double[]{latitude, longitude};
        }

        return mAppModel.getLastLocation();
    }

    /**
     * Loaded from the model once, on the first call that finds the field null.
     */
    public String getLastAddr() {
        if (lastAddr == null) {
            lastAddr = mAppModel.getLastAddr();
        }
        return lastAddr;
    }

    /**
     * Unlike the name and profile setters, this does not check for null before handing the value
     * to the model.
     */
    public boolean setUserId(final String userId) {
        if (mAppModel.saveUserId(userId)) {
            this.userId = userId;
            return true;
        }
        return false;
    }

    /**
     * A null name is rejected before the model is called, so the setter returns false and the
     * stored name is kept.
     */
    public boolean setUserName(String userName) {
        if (userName != null && mAppModel.saveUsername(userName)) {
            this.userName = userName;
            return true;
        }
        return false;
    }

    /**
     * Rejects null without touching the model. An empty string is saved, which is how `appLogout`
     * clears it.
     */
    public boolean setPlatform(String platform) {
        if (platform != null && mAppModel.savePlatform(platform)) {
            this.platform = platform;
            return true;
        }
        return false;
    }

    /**
     * Lazy read-through like the other profile getters. The field stays null only while the model
     * also returns null.
     */
    public String getNickname() {
        if (nickname == null) {
            nickname = mAppModel.getNickname();
        }
        return nickname;
    }

    /**
     * Null is rejected; an empty string is stored.
     */
    public boolean setNickname(String nickname) {
        if (nickname != null && mAppModel.saveNickname(nickname)) {
            this.nickname = nickname;
            return true;
        }
        return false;
    }

    /**
     * Returns the cached platform, or reads it from the model on the first call that finds the
     * field null.
     */
    public String getPlatform() {
        if (platform == null) {
            platform = mAppModel.getPlatform();
        }
        return platform;
    }

    /**
     * Reads the stored user name once, then serves it from memory.
     */
    public String getUserName() {
        if (userName == null) {
            userName = mAppModel.getUsername();
        }
        return userName;
    }

    /**
     * Read-through for the avatar value, with the same null-triggered load as the other getters.
     */
    public String getUsericon() {
        if (usericon == null) {
            usericon = mAppModel.getUsericon();
        }
        return usericon;
    }

    /**
     * Null is refused, so the existing avatar value survives.
     */
    public boolean setUsericon(String usericon) {
        if (usericon != null && mAppModel.saveUsericon(usericon)) {
            this.usericon = usericon;
            return true;
        }
        return false;
    }

    /**
     * Loads the signature text on first use and caches it.
     */
    public String getUserSignText() {
        if (userSignText == null) {
            userSignText = mAppModel.getUserSignText();
        }
        return userSignText;
    }

    /**
     * Saves through the model, then caches. Null returns false without a save.
     */
    public boolean setUserSignText(String userSignText) {
        if (userSignText != null && mAppModel.saveUserSignText(userSignText)) {
            this.userSignText = userSignText;
            return true;
        }
        return false;
    }

    /**
     * 缓存本地数据
     */
    public void putResource(String id, ResourceInfo info) {
        // A later put with the same id replaces the earlier entry.
        mAppCache.resourceItemCache.put(id, info);
    }

    /**
     * 获取缓存本地数据
     */
    public ResourceInfo getResource(String id) {
        // Returns null for an id that was never cached.
        ResourceInfo info = mAppCache.resourceItemCache.get(id);
        return info;
    }

    /**
     * Public field with no setter here; callers read and write it directly.
     */
    public MediaObject mediaObject;

    /**
     * 缓存视频数据
     */
    public void cacheUserwork(String id, UserWorkEntity info) {

        // Looks up by `info.id` but stores under the `id` argument. The put happens only when
        // nothing is cached under `info.id`, so an existing entry there is never overwritten. A
        // null `info` throws.
        if (mAppCache.userworkCache.get(info.id) == null) mAppCache.userworkCache.put(id, info);
    }

    /**
     * 缓存视频列表
     */
    public void cacheUserworks(List<? extends UserWorkEntity> infos){
        // Each element goes through `cacheUserwork` keyed by its own id, so works that are already
        // cached keep their first copy. A null list throws.
        for (UserWorkEntity model :
                infos) {
            cacheUserwork(model.id,model);
        }
    }
    /**
     * 获取缓存中视频数据
     */
    public UserWorkEntity getUserWork(String id) {
        // Returns null when the id is not cached.
        UserWorkEntity info = mAppCache.userworkCache.get(id);
        return info;
    }

    /**
     * 缓存用户数据
     */
    public void cacheUserInfo(String id, UserInfo info) {
        // Same rule as `cacheUserwork`: it checks `info.id`, stores under `id`, and keeps any
        // entry already present.
        if (mAppCache.userInfoCache.get(info.id) == null) mAppCache.userInfoCache.put(id, info);
    }

    /**
     * 缓存多个用户信息
     */
    public void cacheUserInfos(List<? extends UserInfo> infos){
        // Adds each user under its own id. Users that are already cached are left untouched.
        for (UserInfo model :
                infos) {
            cacheUserInfo(model.id,model);
        }
    }

    /**
     * 判断用户是否登录
     */
    public boolean isAppLogined() {
        // A user is signed in when the id resolved by `getUserId` is neither empty nor "0".
        return !TextUtils.isEmpty(getUserId()) && !getUserId().equals("0");
    }

    /**
     * 获取缓存的用户信息
     */
    public UserInfo getUserInfo(String id) {
        // Returns null when the id is not cached.
        UserInfo info = mAppCache.userInfoCache.get(id);
        return info;
    }

    /**
     * 应用程序登录
     */
    public void appLoginViaRetrofit(final Context context, String userid, String username, String passwd, String platform, final ResultCallBack callback) {
        // Request body keys sent to `userLogin`. Null arguments are stored as null values.
        Map<String, Object> body = new HashMap<>();
        body.put("userid", userid);
        body.put("username", username);
        body.put("password", passwd);
        body.put("platform", platform);
        ApiClientFactory.getApiClientSingleton().userLogin(body).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    // Any non-negative code counts as success, unlike `appLogin`, which accepts
                    // only 0. The returned user is persisted before the callback fires.
                    if (result.getCode() >= 0) {
                        result.getResult().saveLocalUesrInfo();
                        if (callback != null) callback.onSuccess(null);
                    } else if (callback != null) {
                        callback.onError(result.getCode(), result.getMessage());
                    }
                },
                error -> {
                    error.printStackTrace();
                    // Transport or parsing failures reach the callback as code -2 with the
                    // throwable's message.
                    if (callback != null) callback.onError(-2, error.getMessage());
                }
        );

    }

    /**
     * Sign-in through the Volley client. It accepts only code 0, and on success stores the token,
     * id, name, password, nickname, platform and icon through the setters. All callbacks run from
     * the Volley listeners, and `callback` may be null.
     */
    public void appLogin(Context context, String userid, String username, String passwd, String platform, final ResultCallBack callback) {
        ApiClient.getInstance(context).signin(userid, username, passwd, platform,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 只记录结果码，响应中含有令牌和密码
                        String msg = String.format("result >> %s", response.optInt("code", -1));
                        LogUtils.d(msg);
                        // A missing "code" becomes -1 and is handled as a failure.
                        int resultCode = response.optInt("code", -1);
                        if (resultCode == 0) {
                            JSONObject result = response.optJSONObject("result");
                            // When "result" is absent but the code is 0, nothing is stored and
                            // `onSuccess` is still called.
                            if (result != null) {
                                String token = result.optString("token");

                                JSONObject user = result.optJSONObject("user");
                                String userId = user.optString("id");
                                String userName = user.optString("username");

                                // An empty id or name aborts before any setter runs, so a partial
                                // response never overwrites the stored account.
                                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)) {
                                    if (callback != null)
                                        callback.onError(-1, "");
                                    return;
                                }

                                // `optString` yields an empty string for absent keys, so missing
                                // fields are saved as "" and not skipped by the setters' null
                                // checks.
                                setToken(token);
                                setUserId(userId);
                                setUserName(userName);

                                String userPassword = user.optString("password");
                                setUserPassword(userPassword);
                                String nickname = user.optString("nickname");
                                setNickname(nickname);
                                String platform = user.optString("platform");
                                setPlatform(platform);
                                String usericon = user.optString("usericon");
                                setUsericon(usericon);
                            }

                            if (callback != null)
                                callback.onSuccess(null);
                        } else {
                            // Non-zero codes are reported as -1 with an empty message.
                            if (callback != null)
                                callback.onError(-1, "");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors map to code -2 with Volley's message.
                        if (callback != null)
                            callback.onError(-2, error.getMessage());
                    }
                }
        );
    }

    /**
     * 应用程序自动登录
     */
    public void appAutoLogin(final Context context, final ResultCallBack callback) {
        // Each value comes from its lazy getter, so stored credentials are loaded from the model
        // if they are not already in memory.
        String username = instance().getUserName();
        String userid = instance().getUserId();
        String password = instance().getUserPassword();
        String platform = instance().getPlatform();

        appLogin(context, userid, username, password, platform, callback);
    }

    /**
     * 应用退出，回复默认登录状态
     */
    public void appLogout() {
        // Writes "0" and empty strings, not null, so the non-null checks in the setters pass and
        // the model is overwritten. `getUserId` then reports "0".
        setUserId("0");
        setUserName("");
        setNickname("");
        setUserPassword("");
        setUsericon("");
        setPlatform("");
        setToken("");
    }

    /**
     * 缓存用户点赞的视频id列表
     */
    public void cacheUserLikeWorks(List<Integer> ids) {
        // Null or empty input is ignored. Otherwise the ids are appended without a duplicate
        // check, so loading twice stores each id twice.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        mAppCache.userLikeWorkIds.addAll(ids);
    }

    /**
     * 缓存用户关注的用户
     */
    public void cacheAttentionUser(List<Integer> ids) {
        // Same as the like cache: it appends ids without removing duplicates.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        mAppCache.userAttentionUserIds.addAll(ids);
    }

    /**
     * 取消点赞，删除缓存
     */
    public boolean removeUserLikeWorks(Integer id) {
        // The `Integer` parameter selects `List.remove(Object)`, which removes the first equal
        // element rather than an index. A duplicate left by a repeated load keeps
        // `checkExistUserLikeWorks` true.
        return mAppCache.userLikeWorkIds.remove(id);
    }

    /**
     * 取消关注用户
     */
    public boolean removeExistAttentionUser(Integer id) {
        // Removes one occurrence of the id by value. It returns false if the id is absent.
        return mAppCache.userAttentionUserIds.remove(id);
    }

    /**
     * 判断视频是否被点赞
     */
    public boolean checkExistUserLikeWorks(Integer id) {
        // A linear search; true if at least one occurrence is cached.
        return mAppCache.userLikeWorkIds.indexOf(id) != -1;
    }

    /**
     * 判断用户是否关注
     */
    public boolean checkExistAttentionUser(Integer id) {
        // Like `checkExistUserLikeWorks`, but for the followed-user list.
        return mAppCache.userAttentionUserIds.indexOf(id) != -1;
    }

    /**
     * Sends an empty body. Results are observed on the main thread, so the unwrapping `map` and
     * the cache writes run there. A null payload would throw inside the success handler; errors
     * are only printed.
     */
    private void loadUserLikeWorksAndAttentionUsers() {
        Map<String, Object> bodyMap = new HashMap<>();
        ApiClientFactory.getApiClientSingleton().loadUserLikeWorksAndAttentionUsers(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResultData<UserLikeWorkAndAttentionUserData>, UserLikeWorkAndAttentionUserData>() {
                    @Override
                    public UserLikeWorkAndAttentionUserData call(ResultData<UserLikeWorkAndAttentionUserData> result) {
                        return result.getResult();
                    }
                }).subscribe(
                result -> {
                    // Adds both id lists to the in-memory caches. Null or empty lists are skipped
                    // by the cache methods.
                    cacheUserLikeWorks(result.likeWorkIds);
                    cacheAttentionUser(result.attentionUserIds);
                },
                e -> {
                    e.printStackTrace();
                }
        );
    }

    /**
     * In-memory flag only. It is not persisted and is separate from `BuildConfig.DEBUG`.
     */
    private boolean debug = false;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

}
