/*
 * Constant integer IDs naming XML resource files, reached only as static fields; the private
 * constructor blocks outside instantiation.
 */
package com.renvovia.android.domain.user;

public final class R$xml {
    public static final int common_file_provider_paths = 0x7f170000;
    public static final int ga_ad_services_config = 0x7f170001;
    public static final int image_share_filepaths = 0x7f170002;
    public static final int remote_config_defaults = 0x7f170008;

    private R$xml() {
    }
}
