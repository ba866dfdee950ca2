/*
 * Message record filled by Gson, with snake_case JSON keys mapped through SerializedName; the two
 * timestamps also carry ORM Column names, though the class declares no table.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;

public class Msg {
    /**
     * msgtype is held as a String while these codes are ints, so comparing them requires
     * converting one side.
     */
    public static int MsgType_NewFans = 1;
    public static int MsgType_NewComment = 2;
    public static int MsgType_NewLike = 3;

    public int id;
    // 消息类型
    public String msgtype;
    public String msg;
    // 额外的信息，如作品id
    public String extrainfo;
    @SerializedName("from_userid")
    public int fromUserid;
    @SerializedName("to_userid")
    public int toUserid;
    @SerializedName("from_user_nickname")
    public String fromUserNickname;
    @SerializedName("to_user_nickname")
    public String toUserNickname;
    @Column("created_at")
    @SerializedName("created_at")
    public String createdat;
    @Column("updated_at")
    @SerializedName("updated_at")
    public String updatedat;
    public String readed;
}
