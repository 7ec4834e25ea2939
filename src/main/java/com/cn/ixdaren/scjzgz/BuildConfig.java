package com.cn.ixdaren.scjzgz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
