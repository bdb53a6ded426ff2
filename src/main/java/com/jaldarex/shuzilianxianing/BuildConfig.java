package com.jaldarex.shuzilianxianing;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
