/*
 * One process-wide set of in-memory caches. Resources, works and users are keyed by string id, and
 * the logged-in user's liked work ids and followed user ids are kept as lists. The public final
 * collections are read and changed directly by callers, and init empties them all.
 */
package com.caltevex.ysyspai.commons;

import android.content.Context;

import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.module.UserWorkEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存缓存：资源、作品、用户，以及登录用户点赞的作品和关注的用户
 */
public class AppCache {
    /**
     * Created when the class loads, so instance() never returns null.
     */
    private static final AppCache instance = new AppCache();

    public final Map<String, ResourceInfo> resourceItemCache = new HashMap<>();
    public final Map<String, UserWorkEntity> userworkCache = new HashMap<>();
    public final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /**
     * A List allows duplicates, so callers have to check contains before adding an id.
     */
    public final List<Integer> userLikeWorkIds = new ArrayList<>();
    public final List<Integer> userAttentionUserIds = new ArrayList<>();

    public static AppCache instance() {
        return instance;
    }

    /**
     * Empties every collection in place; references callers hold to these collections stay valid
     * but become empty.
     */
    public void init(Context context) {
        resourceItemCache.clear();
        userworkCache.clear();
        userInfoCache.clear();
        userLikeWorkIds.clear();
        userAttentionUserIds.clear();
    }
}
