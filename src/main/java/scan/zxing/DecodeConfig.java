/*
 * Decode settings with ZXing hints, a multi-decode flag and a scan-area ratio. toString reports
 * these three and fixed values for every other option.
 */
package scan.zxing;

import java.util.EnumMap;

public final class DecodeConfig {
    /**
     * Starts as the shared DecodeHints.DEFAULT_HINTS map itself, so changing it through one config
     * changes it for every config still holding that map.
     */
    public EnumMap hints;
    public final boolean multiDecode;
    public float areaRectRatio;

    public DecodeConfig() {
        this.hints = DecodeHints.DEFAULT_HINTS;
        this.multiDecode = true;
        // The ratio defaults to 0.8, and toString prints it as such.
        this.areaRectRatio = 0.8f;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("DecodeConfig{hints=");
        builder.append(this.hints);
        builder.append(", isMultiDecode=");
        builder.append(this.multiDecode);
        // These options are not fields here, and this text always shows them with fixed values.
        builder.append(", isSupportLuminanceInvert=false, isSupportLuminanceInvertMultiDecode=false, isSupportVerticalCode=false, isSupportVerticalCodeMultiDecode=false, analyzeAreaRect=null, isFullAreaScan=false");
        builder.append(", areaRectRatio=");
        builder.append(this.areaRectRatio);
        builder.append(", areaRectVerticalOffset=0, areaRectHorizontalOffset=0}");
        return builder.toString();
    }
}
