// Stand-in for ShareSDK's Platform: user info (authorizing first) and sharing answer on the main looper through the listener, as the service would, with the platform's account (see ShareSDK.setAccount).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** 分享的内容 */
    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    // 服务端的账号：id、昵称、头像
    String[] account;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
        account = new String[]{name.toLowerCase() + "_10001", name + "用户", "/defaulticon.png"};
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 取本人资料（先授权），account 只用 null */
    public void showUser(String account) {
        // Unlike ShareSDK, which queries the platform's service, this ignores the argument and
        // answers with the preset account, never authorizing.
        db.userId = this.account[0];
        db.userName = this.account[1];
        db.userIcon = this.account[2];
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        res.put("icon", db.userIcon);
        answer(ACTION_USER_INFOR, res);
    }

    /** 分享成功时回传分享的内容 */
    public void share(ShareParams params) {
        // Always reports success without posting anything, unlike the real share.
        answer(ACTION_SHARE, params);
    }

    private void answer(int action, HashMap<String, Object> res) {
        PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, action, res));
        }
    }
}
