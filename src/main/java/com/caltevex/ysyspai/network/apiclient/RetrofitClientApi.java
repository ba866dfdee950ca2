/*
 * Retrofit description of the backend endpoints, resolved against
 * ApiClient.URL_API_SERVER_URL_PREFIX. Every method is a POST. Most take a Map that Gson
 * serialises as the JSON body, and each gets the token and userid headers from RetrofitApiClient's
 * interceptor. Single results come wrapped in ResultData and lists in ResultListData. Calling a
 * method only builds an Observable; the request is made when it is subscribed to.
 */
package com.caltevex.ysyspai.network.apiclient;

import com.caltevex.ysyspai.data.EmptyType;
import com.caltevex.ysyspai.data.ResultData;
import com.caltevex.ysyspai.data.ResultListData;
import com.caltevex.ysyspai.data.RowsType;
import com.caltevex.ysyspai.module.AttensionItem;
import com.caltevex.ysyspai.module.HotItem;
import com.caltevex.ysyspai.module.Msg;
import com.caltevex.ysyspai.module.MyAttentionItem;
import com.caltevex.ysyspai.module.MyfansItem;
import com.caltevex.ysyspai.module.MyforwardItem;
import com.caltevex.ysyspai.module.MyworkItem;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.module.TagEntity;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.module.UserLikeWorkAndAttentionUserData;
import com.caltevex.ysyspai.module.UserWorkEntity;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * "/hot/list" and "/user/signin" match the paths that ApiClient's Volley methods use, but here the
 * token headers are always attached. uploadUserFace is the one multipart call: it sends the avatar
 * file as the "usericon" part and the nickname as a text part to "/files".
 */
public interface RetrofitClientApi {

    /**
     * 用户注册
     *
     * @param param
     * @return
     */
    @POST("/user/signup")
    Observable<ResultData<RegisteUserInfoResult>> userRegiste(@Body Map<String, Object> param);

    /**
     * 用户登录
     *
     * @param param
     * @return
     */
    @POST("/user/signin")
    Observable<ResultData<RegisteUserInfoResult>> userLogin(@Body Map<String, Object> param);

    /**
     * 首页热点列表
     *
     * @param param
     * @return
     */
    @POST("/hot/list")
    Observable<ResultListData<HotItem>> getHotData(@Body Map<String, Object> param);

    /**
     * 添加消息
     *
     * @param param
     * @return
     */
    @POST("/msg/addMsg")
    Observable<ResultData<RowsType>> addMsg(@Body Map<String, Object> param);

    /**
     * 资源列表
     *
     * @param param
     * @return
     */
    @POST("/resource/list")
    Observable<ResultListData<ResourceInfo>> resourceList(@Body Map<String, Object> param);

    /**
     * 热门标签
     *
     * @param param
     * @return
     */
    @POST("/tag/hotTags")
    Observable<ResultListData<TagEntity>> hotTags(@Body Map<String, Object> param);

    /**
     * 查询用户信息
     *
     * @param param
     * @return
     */
    @POST("/user/userinfo")
    Observable<ResultData<UserInfo>> loadUserInfo(@Body Map<String, Object> param);

    /**
     * 更新用户信息
     *
     * @param param
     * @return
     */
    @POST("/user/updateinfo")
    Observable<ResultData<UserInfo>> updateUserInfo(@Body Map<String, Object> param);

    /**
     * 关注的人的作品列表
     *
     * @param param
     * @return
     */
    @POST("/attention/list")
    Observable<ResultListData<AttensionItem>> attentionUserWorkData(@Body Map<String, Object> param);

    /**
     * 查询我的作品
     *
     * @param param
     * @return
     */
    @POST("/myspace/myworks")
    Observable<ResultListData<MyworkItem>> myWorks(@Body Map<String, Object> param);


    /**
     * 关注用户
     *
     * @param param
     * @return
     */
    @POST("/user/addAttentionUser")
    Observable<ResultData<EmptyType>> addAttentionUser(@Body Map<String, Object> param);


    /**
     * 取关用户
     *
     * @param param
     * @return
     */
    @POST("/user/cancelAttentionUser")
    Observable<ResultData<EmptyType>> cancelAttentionUser(@Body Map<String, Object> param);

    /**
     * 查询我的转发作品
     *
     * @param param
     * @return
     */
    @POST("/myspace/myforwards")
    Observable<ResultListData<MyforwardItem>> myReforwards(@Body Map<String, Object> param);

    /**
     * 查询我的关注用户
     *
     * @param param
     * @return
     */
    @POST("/myspace/myattentionusers")
    Observable<ResultListData<MyAttentionItem>> myattentionusers(@Body Map<String, Object> param);

    /**
     * 查询我的关注作品
     *
     * @param param
     * @return
     */
    @POST("/myspace/myattentionworks")
    Observable<ResultListData<MyAttentionItem>> myattentionworks(@Body Map<String, Object> param);


    /**
     * 查询我的粉丝
     *
     * @param param
     * @return
     */
    @POST("/myspace/myfans")
    Observable<ResultListData<MyfansItem>> myfans(@Body Map<String, Object> param);

    /**
     * 随机用户列表
     *
     * @param param
     * @return
     */
    @POST("/user/randomUsers")
    Observable<ResultListData<UserInfo>> randomUsers(@Body Map<String, Object> param);

    /**
     * 查找好友
     *
     * @param param
     * @return
     */
    @POST("/user/findfriend")
    Observable<ResultListData<UserInfo>> findfriend(@Body Map<String, Object> param);


    /**
     * 热门作品列表
     *
     * @param param
     * @return
     */
    @POST("/userwork/hotUserwork")
    Observable<ResultListData<UserWorkEntity>> hotUserwork(@Body Map<String, Object> param);

    /**
     * 根据关键字查询作品
     *
     * @param param
     * @return
     */
    @POST("/userwork/findUserworksByKeyword")
    Observable<ResultListData<UserWorkEntity>> findUserworksByKeyword(@Body Map<String, Object> param);

    /**
     * 检查是否已关注用户
     *
     * @param param
     * @return
     */
    @POST("/userwork/checkIsUserAttentioned")
    Observable<ResultData<RowsType>> checkIsUserAttentioned(@Body Map<String, Object> param);

    /**
     * 检查是否已点赞作品
     *
     * @param param
     * @return
     */
    @POST("/userwork/checkIsUserLiked")
    Observable<ResultData<RowsType>> checkIsUserLiked(@Body Map<String, Object> param);

    /**
     * 增加播放量
     *
     * @param param
     * @return
     */
    @POST("/userwork/incPlayCount")
    Observable<ResultData<EmptyType>> incPlayCount(@Body Map<String, Object> param);

    /**
     * 加载用户点赞的作品和关注的用户
     *
     * @param param
     * @return
     */
    @POST("/user/loadUserLikeWorksAndAttentionUsers")
    Observable<ResultData<UserLikeWorkAndAttentionUserData>> loadUserLikeWorksAndAttentionUsers(@Body Map<String, Object> param);

    /**
     * 点赞作品
     *
     * @param param
     * @return
     */
    @POST("/user/addLikeuserwork")
    Observable<ResultData<EmptyType>> addLikeuserwork(@Body Map<String, Object> param);

    /**
     * 取消点赞作品
     *
     * @param param
     * @return
     */
    @POST("/user/cancelLikeuserwork")
    Observable<ResultData<EmptyType>> cancelLikeuserwork(@Body Map<String, Object> param);

    /**
     * 发送反馈
     *
     * @param param
     * @return
     */
    @POST("/feed/addFeedback")
    Observable<ResultData<RowsType>> sendFeedback(@Body Map<String, Object> param);

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("/files")
    Observable<ResultData<RowsType>> uploadUserFace(@Part("usericon") TypedFile avatar,
                                                    @Part("nickname") String nickname);

    /**
     * 未读消息列表
     *
     * @param param
     * @return
     */
    @POST("/msg/unreadedMsgs")
    Observable<ResultListData<Msg>> unreadedMsgs(@Body Map<String, Object> param);

    /**
     * 将所有消息设为已读状态
     *
     * @param param
     * @return
     */
    @POST("/msg/makeAllMsgReaded")
    Observable<ResultData<RowsType>> makeAllMsgReaded(@Body Map<String, Object> param);

    /**
     * 将消息设为已读状态
     *
     * @param param
     * @return
     */
    @POST("/msg/makeMsgReaded")
    Observable<ResultData<RowsType>> makeMsgReaded(@Body Map<String, Object> param);


    /**
     * 添加作品评论
     *
     * @param param
     * @return
     */
    @POST("/userwork/addUserworkComment")
    Observable<ResultData<EmptyType>> addUserworkComment(@Body Map<String, Object> param);
}
