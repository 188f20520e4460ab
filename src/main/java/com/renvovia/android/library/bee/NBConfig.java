/*
 * Holds logging and upload settings as a value object. Four flags and needLocalLog come from the
 * constructor, the rest start at fixed defaults, and the non-final flags can be changed afterwards
 * through their public fields. equals, hashCode and toString cover the same fourteen fields in the
 * same order, so configs equal under equals hash alike. uploadImmediately is left out of all
 * three, so changing it affects neither equality nor hash.
 */
package com.renvovia.android.library.bee;

public final class NBConfig {

    public final boolean debug;
    public final boolean enableLog;
    public boolean enableNewBeeEventLog;
    public boolean enableNewBeePerfLog;
    public boolean disableP0;
    public boolean disableP1;
    public boolean disableP2;
    public boolean disableP3;
    public boolean beeFlowEnable;
    public boolean clickActionFirst;
    /**
     * Never set by the constructor, so it starts false.
     */
    public boolean uploadImmediately;
    /**
     * The three intervals are final and always 600 after construction, whatever the arguments.
     */
    public final long ulogUploadInterval;
    public final long beeEventUploadInterval;
    public final long beePerfUploadInterval;
    public final boolean needLocalLog;

    // Bit 0x2000 of defaultsMask makes needLocalLog fall back to false
    public NBConfig(boolean debug, boolean enableLog, boolean enableNewBeeEventLog, boolean enableNewBeePerfLog, boolean needLocalLog, int defaultsMask) {
        boolean resolvedNeedLocalLog = false;

        // 8192 is 0x2000; e.g. defaultsMask 8192 yields false even when needLocalLog is true,
        // while defaultsMask 0 keeps the argument.
        if ((defaultsMask & 8192) == 0) {
            resolvedNeedLocalLog = needLocalLog;
        }

        this.debug = debug;
        this.enableLog = enableLog;
        this.enableNewBeeEventLog = enableNewBeeEventLog;
        this.enableNewBeePerfLog = enableNewBeePerfLog;
        // Priority, flow and click-order flags always start false; callers flip them through the
        // public fields after construction.
        this.disableP0 = false;
        this.disableP1 = false;
        this.disableP2 = false;
        this.disableP3 = false;
        this.beeFlowEnable = false;
        this.clickActionFirst = false;
        this.ulogUploadInterval = 600L;
        this.beeEventUploadInterval = 600L;
        this.beePerfUploadInterval = 600L;
        this.needLocalLog = resolvedNeedLocalLog;
    }

    /** Whether a click runs its action before the click event is sent. */
    public boolean getDispatchClickFirst() {
        return clickActionFirst;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1 or 0, then the running sum is multiplied by 31 before the next
        // field; e.g. with only debug true, i1 is 31 and stays 31 until the next true flag adds to
        // it.
        int debugHash = this.debug ? 1 : 0;
        int i1 = debugHash * 31;
        int enableLogHash = this.enableLog ? 1 : 0;
        int i2 = (i1 + enableLogHash) * 31;
        int eventLogHash = this.enableNewBeeEventLog ? 1 : 0;
        int i3 = (i2 + eventLogHash) * 31;
        int perfLogHash = this.enableNewBeePerfLog ? 1 : 0;
        int i4 = (i3 + perfLogHash) * 31;
        int disableP0Hash = this.disableP0 ? 1 : 0;
        int i5 = (i4 + disableP0Hash) * 31;
        int disableP1Hash = this.disableP1 ? 1 : 0;
        int i6 = (i5 + disableP1Hash) * 31;
        int disableP2Hash = this.disableP2 ? 1 : 0;
        int i7 = (i6 + disableP2Hash) * 31;
        int disableP3Hash = this.disableP3 ? 1 : 0;
        int i8 = (i7 + disableP3Hash) * 31;
        int beeFlowHash = this.beeFlowEnable ? 1 : 0;
        int i9 = (i8 + beeFlowHash) * 31;
        int clickActionHash = this.clickActionFirst ? 1 : 0;

        long ulogInterval = this.ulogUploadInterval;

        // The three intervals are folded in declaration order through nested a_2.b calls, each
        // given the running value, 31 and one interval; needLocalLog is then added as 1 or 0 with
        // no further multiply.
        int intervalsHash = androidx.media3.common.a_2.b(androidx.media3.common.a_2.b(androidx.media3.common.a_2.b((i9 + clickActionHash) * 31, 31, ulogInterval), 31, this.beeEventUploadInterval), 31, this.beePerfUploadInterval);
        return intervalsHash + (this.needLocalLog ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise the instanceof check also rejects null, and
        // fields are compared one by one, returning false at the first mismatch.
        if (this != obj) {
            if (!(obj instanceof NBConfig)) {
                return false;
            }
            NBConfig other = (NBConfig) obj;
            if (this.debug != other.debug) {
                return false;
            }
            if (this.enableLog != other.enableLog) {
                return false;
            }
            if (this.enableNewBeeEventLog != other.enableNewBeeEventLog) {
                return false;
            }
            if (this.enableNewBeePerfLog != other.enableNewBeePerfLog) {
                return false;
            }
            if (this.disableP0 != other.disableP0) {
                return false;
            }
            if (this.disableP1 != other.disableP1) {
                return false;
            }
            if (this.disableP2 != other.disableP2) {
                return false;
            }
            if (this.disableP3 != other.disableP3) {
                return false;
            }
            if (this.beeFlowEnable != other.beeFlowEnable) {
                return false;
            }
            if (this.clickActionFirst != other.clickActionFirst) {
                return false;
            }
            if (this.ulogUploadInterval != other.ulogUploadInterval) {
                return false;
            }
            if (this.beeEventUploadInterval != other.beeEventUploadInterval) {
                return false;
            }
            if (this.beePerfUploadInterval != other.beePerfUploadInterval) {
                return false;
            }

            if (this.needLocalLog != other.needLocalLog) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public String toString() {
        boolean debug = this.debug;
        boolean enableLog = this.enableLog;
        boolean enableNewBeeEventLog = this.enableNewBeeEventLog;
        boolean enableNewBeePerfLog = this.enableNewBeePerfLog;
        boolean disableP0 = this.disableP0;
        boolean disableP1 = this.disableP1;
        boolean disableP2 = this.disableP2;
        boolean disableP3 = this.disableP3;
        boolean beeFlowEnable = this.beeFlowEnable;
        boolean clickActionFirst = this.clickActionFirst;
        long ulogUploadInterval = this.ulogUploadInterval;
        long beeEventUploadInterval = this.beeEventUploadInterval;
        long beePerfUploadInterval = this.beePerfUploadInterval;
        boolean needLocalLog = this.needLocalLog;
        // Output reads like NBConfig(debug=true, enableLog=false, ...), one name=value pair per
        // field in declaration order.
        StringBuilder sb = new StringBuilder("NBConfig(debug=");
        sb.append(debug);
        sb.append(", enableLog=");
        sb.append(enableLog);
        sb.append(", enableNewBeeEventLog=");
        sb.append(enableNewBeeEventLog);
        sb.append(", enableNewBeePerfLog=");
        sb.append(enableNewBeePerfLog);
        sb.append(", disableP0=");
        sb.append(disableP0);
        sb.append(", disableP1=");
        sb.append(disableP1);
        sb.append(", disableP2=");
        sb.append(disableP2);
        sb.append(", disableP3=");
        sb.append(disableP3);
        sb.append(", beeFlowEnable=");
        sb.append(beeFlowEnable);
        sb.append(", clickActionFirst=");
        sb.append(clickActionFirst);
        sb.append(", ulogUploadInterval=");
        sb.append(ulogUploadInterval);
        sb.append(", beeEventUploadInterval=");
        sb.append(beeEventUploadInterval);
        sb.append(", beePerfUploadInterval=");
        sb.append(beePerfUploadInterval);
        sb.append(", needLocalLog=");
        sb.append(needLocalLog);
        sb.append(")");
        return sb.toString();
    }
}
