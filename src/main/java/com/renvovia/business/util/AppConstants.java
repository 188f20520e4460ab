/*
 * Site-dependent constants computed once when the class loads. They hold the site name from
 * EnvManager, a mail address built from it, and a package name chosen by whether
 * EnvManager.isSavana() holds.
 */
package com.renvovia.business.util;

import app.device.EnvManager;
import app.storage.Helpers;

public abstract class AppConstants {
    public static final String siteName = EnvManager.getSite().getSiteName();
    public static final String emailDomain;
    public static final String packageName;
    public static final String siteNameText;

    static {
        String name;
        emailDomain = Helpers.concat2(siteName, "@mail.example");
        if (EnvManager.isSavana()) {
            name = "com.savana.in";
        } else {
            name = "com.renvovia";
        }
        packageName = name;
        siteNameText = String.valueOf(siteName);
    }
}
