/*
 * Holds two id lists, created empty so callers can add to them without a null check.
 */
package com.caltevex.ysyspai.module;

import java.util.ArrayList;

// 我喜欢的作品和我关注的用户id列表
public class UserLikeWorkAndAttentionUserData {
    public ArrayList<Integer> likeWorkIds = new ArrayList<Integer>();
    public ArrayList<Integer> attentionUserIds = new ArrayList<Integer>();
}
