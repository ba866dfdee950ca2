/*
 * Lazily created singleton that names the app's folders under external storage: the root "ysyspai"
 * with "usericon" and "resource" inside it.
 */
package com.caltevex.ysyspai.commons;

import android.os.Environment;

import java.io.File;

/**
 * 应用的文件夹：根目录、用户头像、资源配音
 */
public class PathUtil {
    private static PathUtil instance;

    /**
     * Read once when the singleton is built, so a later change of storage location is not picked
     * up.
     */
    private final File rootPath = new File(Environment.getExternalStorageDirectory(), "ysyspai");

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * mkdirs also creates the root; it returns false when a folder already exists, and that result
     * is ignored here.
     */
    public void initDirs() {
        getUserIconPath().mkdirs();
        getResourcePath().mkdirs();
    }

    public File getUserIconPath() {
        return new File(rootPath, "usericon");
    }

    public File getResourcePath() {
        return new File(rootPath, "resource");
    }
}
