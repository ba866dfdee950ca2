/*
 * Plain public-field record of a user, filled by Gson from JSON field names.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    public String id;
    public String username;
    public String password;
    public String accountstatus;
    public String nickname;
    public String platform;
    /**
     * Typed Object, so Gson chooses its runtime type from whatever the JSON holds.
     */
    public Object platformid;
    public String sex;
    public String usericon;
    public String signtext;

    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
}
