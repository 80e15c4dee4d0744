package com.velnofen.youyi;

public final class BuildConfig {
  /** Whether the build type is debuggable, or not. */
  public static final boolean DEBUG = true;
}
