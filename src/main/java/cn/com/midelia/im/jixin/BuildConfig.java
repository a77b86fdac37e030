package cn.com.midelia.im.jixin;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
