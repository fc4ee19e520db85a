package com.quatevia.theorystudy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
