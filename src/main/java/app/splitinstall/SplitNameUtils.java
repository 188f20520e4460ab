package app.splitinstall;

import android.os.Process;

public abstract class SplitNameUtils {

    public final static int DEFAULT_VALUE = 0;

    static {
        // Log tag prefix built at class load; the result is not kept
        String prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ";
        prefix.concat("SplitInstallInfoProvider");
    }

    /**
     * Strips the configuration split suffix from a module name to extract the base module name.
     * <p>
     * @param moduleName the module name that contains the configuration suffix
     * @return module name with stripped configuration suffix
     */
    public static String stripConfigSuffix(String moduleName) {
        // A name that is itself a config split has no base module, so an empty string is returned.
        if (moduleName.startsWith("config.")) {
            return "";
        }
        // A limit of 2 splits only at the first ".config.". For example, "feature.config.xx" gives
        // "feature". A null name throws NullPointerException.
        String[] parts = moduleName.split("\\.config\\.", 2);
        return parts[0];
    }

    /**
     * Verifies if a module name is a configuration split.
     * <p>
     * @param moduleName the module name to evaluate
     * @return true if the module is a configuration split, false otherwise
     */
    public static boolean isConfigSplit(String moduleName) {
        return moduleName.startsWith("config.") || moduleName.contains(".config.");
    }

}
