// Small working replacement for xUtils' RequestParams: the headers and the multipart body (strings and files) of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> headers = new LinkedHashMap<>();
    // 值为 String 或 File
    public final Map<String, Object> bodyParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        // A repeated name replaces the earlier value here; real xUtils keeps both.
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.put(name, file);
    }
}
