package com.caltevex.ysyspai;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
