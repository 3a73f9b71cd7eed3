package com.hz.qmjw.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
