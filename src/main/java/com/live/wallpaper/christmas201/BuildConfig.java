package com.live.wallpaper.christmas201;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
