/*
 * Process-wide one-shot flags held in memory. put arms a key, and the next get of that key reports
 * onOnce and clears it; any other get reports onNotOnce. The flags are lost when the process ends.
 */
package com.caltevex.ysyspai.commons;

import java.util.HashSet;
import java.util.Set;

/**
 * 内存中的一次性标记：put之后第一次get回调onOnce
 */
public class MemeryOnce {
    private static final MemeryOnce instance = new MemeryOnce();
    private final Set<String> keys = new HashSet<>();

    public static MemeryOnce instance() {
        return instance;
    }

    public synchronized void put(String key) {
        keys.add(key);
    }

    public void get(String key, OnceCallback callback) {
        boolean once;
        synchronized (this) {
            // remove returns true only if the key was armed, so checking and clearing happen in
            // one locked step; two callers cannot both get onOnce.
            once = keys.remove(key);
        }
        if (once) {
            callback.onOnce();
        } else {
            callback.onNotOnce();
        }
    }

    /**
     * Reuses Once's callback shape so the same handler works for both classes.
     */
    public interface OnceCallback extends Once.OnceCallback {
    }
}
