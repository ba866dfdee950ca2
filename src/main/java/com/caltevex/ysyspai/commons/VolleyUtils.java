/*
 * Lazily created singleton holding one Volley request queue and an ImageLoader whose cache is a
 * small in-memory LruCache. Callers share both through getInstance.
 */
package com.caltevex.ysyspai.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局的Volley请求队列和图片加载器
 */
public class VolleyUtils {
    private static VolleyUtils instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyUtils(Context context) {
        // The application context is used so the singleton does not keep an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Without a sizeOf override, LruCache counts entries, so at most 20 bitmaps are kept.
        final LruCache<String, Bitmap> cache = new LruCache<>(20);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Only the first caller's context is used; later calls get the existing instance.
     */
    public static synchronized VolleyUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtils(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
