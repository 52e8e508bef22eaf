package com.talsabex.aroundme;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
