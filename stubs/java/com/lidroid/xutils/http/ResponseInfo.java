// Small working replacement for xUtils' ResponseInfo: what onSuccess gets for a finished request (the app reads nothing from it).
package com.lidroid.xutils.http;

/**
 * Empty, unlike xUtils' ResponseInfo, which carries result and statusCode.
 */
public class ResponseInfo<T> {
}
