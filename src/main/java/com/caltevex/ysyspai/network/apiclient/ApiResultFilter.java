/*
 * Screens a server JSON reply by its "code" field. A negative code shows the reply's "message" as
 * a toast and returns false; code 0 or any positive code returns true. For example
 * {"code":-100,"message":"x"} toasts "x" and yields false. A reply without an integer "code" is
 * printed and treated as valid.
 */
package com.caltevex.ysyspai.network.apiclient;

import android.app.Activity;

import com.caltevex.ysyspai.commons.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultFilter {

    /**
     * 检测返回结果
     *
     * @param jsonObject 服务端返回的结果
     * @return 是否是有效结果
     */
    public static boolean checkResult(Activity act, JSONObject jsonObject, int requestCode) {

        boolean result = true;
        try {
            int code = jsonObject.getInt("code");
            if (code < 0) {
                ToastUtil.show(jsonObject.optString("message"));
                switch (code) {
                    case ApiClient.ERROR_CODE_TOKEN_EXPIRE:
                        result = false;
                        break;
                    default:
                        result = false;
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
