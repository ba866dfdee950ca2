/*
 * Shares a user work through ShareSDK, or copies its link to the clipboard. The work's file path
 * and thumbnail path are turned into full URLs by ApiClient.
 */
package com.caltevex.ysyspai.commons;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.caltevex.ysyspai.module.UserWorkEntity;
import com.caltevex.ysyspai.network.apiclient.ApiClient;

/**
 * 分享作品的标题和地址
 */
public class ShareUtils {
    public static void share(String platformName, UserWorkEntity work, PlatformActionListener listener) {
        String url = ApiClient.buildResourceUrl(work.filepath);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(work.title);
        // The link is also placed in the text, so platforms that show only text still carry it.
        sp.setText(work.title + " " + url);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        sp.setImageUrl(ApiClient.buildImageUrl(work.thumbpath));
        // The platform is looked up by name, and the result arrives through the listener rather
        // than a return value.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    public static void shareQQ(UserWorkEntity work, PlatformActionListener listener) {
        share(QQ.NAME, work, listener);
    }

    public static void shareCopyUrl(Context context, UserWorkEntity work) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The work's title is the clip's label; the copied text is only the resource URL.
        cm.setPrimaryClip(ClipData.newPlainText(work.title, ApiClient.buildResourceUrl(work.filepath)));
        ToastUtil.show("链接已复制");
    }
}
