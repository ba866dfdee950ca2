/*
 * Extends UserWorkEntity with a message and a forward_at timestamp read by Gson.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.SerializedName;

public class MyforwardItem extends UserWorkEntity {
    public String msg;

    @SerializedName("forward_at")
    public String forwardAt;

}
