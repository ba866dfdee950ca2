/*
 * Sends the app's API calls to one backend server. The calls are JSON POSTs through a shared
 * Volley queue, and the two multipart uploads go through xUtils. Each request method builds a JSON
 * body, usually with the current user id from AppContext, and hands it to a request whose headers
 * carry the session token and user id. The server's reply goes straight to the caller's listeners.
 * The static helpers turn server-relative paths into absolute image or resource URLs. The
 * error-code constants are the values the server returns in its "code" field, and ApiResultFilter
 * reads that field.
 */
package com.caltevex.ysyspai.network.apiclient;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.VolleyUtils;
import com.caltevex.ysyspai.core.AppContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private final static String URL_API_SERVER_URL_TEST = "http://192.168.5.15"; // 测试环境
    private final static String URL_API_SERVER_URL_REALSERVER = "https://203.0.113.10";    //正式环境

    /**
     * The API and image hosts are both overridden by the same "ysyspai.server" system property, so
     * setting it moves both together; without it the real-server constants are used.
     */
    private static String URL_API_SERVER_URL = System.getProperty("ysyspai.server", URL_API_SERVER_URL_REALSERVER); //默认使用realserver

    private final static String URL_IMAGE_SERVER_URL_TEST = "http://192.168.5.15"; // 测试环境
    private final static String URL_IMAGE_SERVER_URL_REALSERVER = "https://203.0.113.10"; // 正式环境

    private static String URL_IMAGE_SERVER_URL = System.getProperty("ysyspai.server", URL_IMAGE_SERVER_URL_REALSERVER); //默认使用realserver
    /**
     * Built once when the class is initialised, so a later change to the system property does not
     * reach any endpoint below, or the Retrofit client that also uses this prefix.
     */
    public static final String URL_API_SERVER_URL_PREFIX = URL_API_SERVER_URL + "/api/v1";

    private final static int HTTP_POST_METHOD = Request.Method.POST;

    public static final int PAGE_SIZE = 20;

    /**
     * Any negative code counts as a failure in ApiResultFilter.checkResult; 0 is success.
     */
    public static final int ERROR_CODE_ERROR = -101;
    public static final int ERROR_CODE_TOKEN_EXPIRE = -100;
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_PASSWORD = -2;//密码错误
    public static final int ERROR_CODE_SAYHELLO_OUTOFCOUNT = -3;//打招呼次数用完了

    private final static String URL_GetHotList = URL_API_SERVER_URL_PREFIX + "/hot/list";
    private final static String URL_SIGNIN = URL_API_SERVER_URL_PREFIX + "/user/signin";
    private final static String URL_CHECKUSER = URL_API_SERVER_URL_PREFIX + "/checkuser";
    private final static String URL_UserWorkCommentList = URL_API_SERVER_URL_PREFIX + "/userwork/comments";
    private final static String URL_UserWorkDetail = URL_API_SERVER_URL_PREFIX + "/userwork/details";
    public final static String URL_UploadUserWork = URL_API_SERVER_URL_PREFIX + "/user/uploadwork";
    public final static String URL_UploadUserFace = URL_API_SERVER_URL_PREFIX + "/user/uploaduserface";

    /**
     * Taken from VolleyUtils when the singleton is built and shared by every JSON request here;
     * the uploads do not use it.
     */
    private final RequestQueue mRequestQueue;

    private Context context;

    private static ApiClient instance;

    /**
     * Lazily creates the single instance on first call and keeps that first Context; the Context
     * passed on any later call is ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (null == instance) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    private ApiClient(Context context) {
        this.context = context;
        mRequestQueue = VolleyUtils.getInstance(context).getRequestQueue();
    }

    private String getUserId() {
        return AppContext.instance().getUserId();
    }

    /**
     * Empty input and the literal string "null" (any case) both map to the default icon on the
     * image server. Anything starting with "http" is returned unchanged. Otherwise a leading slash
     * is added if absent and the image host is prefixed, so "a/b.png" and "/a/b.png" both become
     * URL_IMAGE_SERVER_URL + "/a/b.png".
     */
    public static String buildImageUrl(String path) {
        if (TextUtils.isEmpty(path) || "null".equalsIgnoreCase(path)) {
            path = URL_IMAGE_SERVER_URL + "/defaulticon.png";
        } else {
            if (!path.startsWith("http") && !path.startsWith("https")) {
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }
                path = URL_IMAGE_SERVER_URL + path;
            }
        }

        return path;
    }

    /**
     * Works the same way as buildImageUrl, except that empty or "null" input yields an empty
     * string rather than a default file.
     */
    public static String buildResourceUrl(String url) {
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            url = "";
        } else {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                url = URL_IMAGE_SERVER_URL + url;
            }
        }

        return url;
    }

    private String getToken() {
        return AppContext.instance().getToken();
    }

    /**
     * Called from getHeaders, which Volley invokes when it sends the request, so it reads the
     * token and user id current at send time. With no token the map stays empty and neither header
     * is sent.
     */
    private HashMap<String, String> buildHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        String token = getToken();
        String userid = getUserId();
        if (token != null) {
            headers.put("token", token);
            headers.put("userid", userid);
        }

        return headers;
    }

    public void signin(String userid, String username, String passwd, String platform, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("userid", userid);
            body.put("username", username);
            body.put("password", passwd);
            body.put("platform", platform);

            // log a copy without the password
            JSONObject logBody = new JSONObject(body.toString());
            logBody.remove("password");
            LogUtils.logFmt("signin body >> %s", logBody.toString());

            // The header override returns an empty map, so signin goes out with no token or userid
            // header.
            JsonObjectRequest req = new JsonObjectRequest(HTTP_POST_METHOD, URL_SIGNIN,
                    body.toString(), successListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }
            };

            mRequestQueue.add(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkUser(String userid, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("userid", userid);

            LogUtils.logFmt("signup body >> %s", body.toString());

            // As in signin, no session headers are attached; the body holds only the user id.
            JsonObjectRequest req = new JsonObjectRequest(HTTP_POST_METHOD, URL_CHECKUSER,
                    body.toString(), successListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }
            };

            mRequestQueue.add(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The current user id is read from AppContext, and each page holds PAGE_SIZE (20) entries. If
     * building the body throws, the error is only printed and the request is still sent with the
     * fields added so far.
     */
    public void hotList(int page, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        String userid = getUserId();
        try {
            body.put("userid", userid);
            body.put("page", page);
            body.put("page_size", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logFmt("hotList=====body==>%s", body.toString());

        JsonObjectRequest req = new JsonObjectRequest(HTTP_POST_METHOD, URL_GetHotList, body.toString(), successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = buildHeader();
                return headers;
            }
        };
        // Raises the initial timeout to 20000 ms and keeps Volley's default retry count and
        // backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        mRequestQueue.add(req);
    }

    /**
     * Goes through a fresh xUtils HttpUtils instead of the Volley queue. The user id and token are
     * added straight onto the caller's params as headers, and the outcome reaches only the
     * caller's callback.
     */
    public void uploadUserWork(RequestParams params, RequestCallBack requestCallBack) {
        String userid = getUserId();
        String token = getToken();

        buildHeader();

        params.addHeader("userid", userid);
        params.addHeader("token", token);

        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, URL_UploadUserWork, params, requestCallBack);
    }



    /**
     * Same path as uploadUserWork, sent to the user-face upload endpoint.
     */
    public void uploadUserFace(RequestParams params, RequestCallBack requestCallBack) {
        String userid = getUserId();
        String token = getToken();

        buildHeader();

        params.addHeader("userid", userid);
        params.addHeader("token", token);

        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, URL_UploadUserFace, params, requestCallBack);
    }



    /**
     * No logging here; the body pairs the current user id with the requested work id.
     */
    public void userWorkDetails(int userworkId, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        String userid = getUserId();
        try {
            body.put("userid", userid);
            body.put("userworkid", userworkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(HTTP_POST_METHOD, URL_UserWorkDetail, body.toString(), successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = buildHeader();
                return headers;
            }
        };
        mRequestQueue.add(req);
    }

    /**
     * Unlike hotList, the body carries a page number but no page_size, so the server decides how
     * many comments make up a page.
     */
    public void userWorkCommentList(int userworkid, int page, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        String userid = getUserId();
        try {
            body.put("userid", userid);
            body.put("userworkid", userworkid);
            body.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logFmt("userWorkCommentList=====body==>%s", body.toString());

        JsonObjectRequest req = new JsonObjectRequest(HTTP_POST_METHOD, URL_UserWorkCommentList, body.toString(), successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = buildHeader();
                return headers;
            }
        };
        mRequestQueue.add(req);
    }
}
