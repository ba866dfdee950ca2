// Small working replacement for xUtils' HttpRequest: only the HTTP method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST here; xUtils' HttpMethod also has GET, PUT, DELETE and others.
         */
        POST
    }
}
