/*
 * Comment on a work as parsed from JSON: author id, nickname, text and last update time.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.SerializedName;

/**
 * 作品的一条评论
 */
public class UserWorkCommentEntity {
    private String userid;
    private String nickname;
    private String commentcontent;
    /**
     * Maps the JSON key updated_at onto this field.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    /**
     * userid has a setter but no getter in this class.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUpdatedAt() {
        // A "yyyy-MM-dd HH:mm:ss" string can go to RelativeDateFormat.format; anything else is
        // shown unchanged.
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
