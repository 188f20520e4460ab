/*
 * Constant integer IDs naming raw resource files; the private constructor stops instantiation.
 */
package com.renvovia.android.domain.me;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f130002;

  public static final int firebase_crashlytics_keep = 0x7f130003;

  public static final int keep_cronet_api = 0x7f130004;

  private R$raw() {}
}
