/*
 * Constant integer IDs naming XML resource files, exposed as static final fields.
 */
package com.renvovia.android.domain.me;

public final class R$xml {
  public static final int common_file_provider_paths = 0x7f170000;

  public static final int ga_ad_services_config = 0x7f170001;

  public static final int image_share_filepaths = 0x7f170002;

  public static final int remote_config_defaults = 0x7f170008;

  /**
   * Private constructor blocks instantiation from outside.
   */
  private R$xml() {}
}
