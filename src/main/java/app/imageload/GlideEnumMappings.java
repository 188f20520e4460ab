/*
 * Lookup tables that turn the ordinal of a ScaleType or DiskCacheStrategy constant into a small
 * case number for switch statements. ScaleType gives CenterCrop 1, CenterInside 2 and FitCenter 3.
 * DiskCacheStrategy gives All 1, NONE 2, RESOURCE 3, DATA 4 and AUTOMATIC 5. A constant with no
 * entry keeps 0, which matches no case. Each entry is set in its own try block, so a constant
 * missing from the enum at run time leaves only that entry at 0 and the class still loads.
 */
package app.imageload;

import com.renvovia.common.imageloader.glide.GlideConfigInfoImpl;

public abstract class GlideEnumMappings {
    /**
     * Indexed by ordinal and sized to the enum's value count, so every constant has a slot even
     * when it has no case number.
     */
    public static final int[] $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$ScaleType = new int[GlideConfigInfoImpl.ScaleType.values().length];
    /**
     * Final but assigned only in the static block, after the ScaleType entries are filled.
     */
    public static final int[] $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy;

    static {
        // NoSuchFieldError is thrown if this constant no longer exists; catching it skips only
        // this one entry.
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$ScaleType[GlideConfigInfoImpl.ScaleType.CenterCrop.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$ScaleType[GlideConfigInfoImpl.ScaleType.CenterInside.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$ScaleType[GlideConfigInfoImpl.ScaleType.FitCenter.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized to the number of DiskCacheStrategy values, like the ScaleType table.
        $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy = new int[GlideConfigInfoImpl.DiskCacheStrategy.values().length];
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy[GlideConfigInfoImpl.DiskCacheStrategy.All.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy[GlideConfigInfoImpl.DiskCacheStrategy.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy[GlideConfigInfoImpl.DiskCacheStrategy.RESOURCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy[GlideConfigInfoImpl.DiskCacheStrategy.DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvovia$common$imageloader$glide$GlideConfigInfoImpl$DiskCacheStrategy[GlideConfigInfoImpl.DiskCacheStrategy.AUTOMATIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
