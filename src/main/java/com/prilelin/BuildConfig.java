package com.prilelin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
