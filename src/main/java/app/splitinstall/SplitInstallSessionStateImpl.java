/*
 * Value object for one split-install session held in final fields: the id, status, error code,
 * byte counts, module and language lists, a resolution PendingIntent and split file intents, all
 * stored exactly as given. equals and hashCode cover all nine fields and tolerate nulls, so states
 * with matching values behave alike as map keys. toString prints every field.
 */
package app.splitinstall;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

public final class SplitInstallSessionStateImpl extends SplitInstallSession {
    public final long bytesDownloaded;
    public final int errorCode;
    public final ArrayList languages;
    public final ArrayList moduleNames;
    public final PendingIntent resolutionIntent;
    public final ArrayList splitFileIntents;
    public final int status;
    public final int sessionId;
    public final long totalBytesToDownload;

    /**
     * Parameters map in order to sessionId, status, errorCode, bytesDownloaded,
     * totalBytesToDownload, moduleNames, languages, then the PendingIntent and the split file
     * intents. The lists are stored by reference, not copied.
     */
    public SplitInstallSessionStateImpl(int i, int i2, int i3, long j, long j2, ArrayList arrayList, ArrayList arrayList2, PendingIntent pendingIntent, ArrayList arrayList3) {
        this.sessionId = i;
        this.status = i2;
        this.errorCode = i3;
        this.bytesDownloaded = j;
        this.totalBytesToDownload = j2;
        this.moduleNames = arrayList;
        this.languages = arrayList2;
        this.resolutionIntent = pendingIntent;
        this.splitFileIntents = arrayList3;
    }

    public final int getStatus() {
        return this.status;
    }

    public final List getSplitFileIntents() {
        // The stored list itself is returned, so a caller's changes to it show up in this state
        // and in its hashCode.
        return this.splitFileIntents;
    }

    @Override
    public final boolean equals(Object obj) {
        // After the identity shortcut, the five numeric fields are compared first, then the four
        // references.
        if (obj == this) {
            return true;
        }
        if (obj instanceof SplitInstallSession) {
            SplitInstallSessionStateImpl other = (SplitInstallSessionStateImpl) ((SplitInstallSession) obj);
            if (this.sessionId == other.sessionId && this.status == other.status && this.errorCode == other.errorCode && this.bytesDownloaded == other.bytesDownloaded && this.totalBytesToDownload == other.totalBytesToDownload) {
                ArrayList arrayList = other.moduleNames;
                ArrayList arrayList2 = this.moduleNames;
                // Each reference field counts as equal when both sides are null, or when equals on
                // this side returns true.
                if (arrayList2 == null ? arrayList == null : arrayList2.equals(arrayList)) {
                    ArrayList arrayList3 = other.languages;
                    ArrayList languages = this.languages;
                    if (languages == null ? arrayList3 == null : languages.equals(arrayList3)) {
                        PendingIntent pendingIntent = other.resolutionIntent;
                        PendingIntent pendingIntent2 = this.resolutionIntent;
                        if (pendingIntent2 == null ? pendingIntent == null : pendingIntent2.equals(pendingIntent)) {
                            ArrayList arrayList4 = other.splitFileIntents;
                            ArrayList arrayList5 = this.splitFileIntents;
                            if (arrayList5 == null ? arrayList4 == null : arrayList5.equals(arrayList4)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying the running hash by 1000003 and XORing in the
        // next field's hash, starting from a fixed seed.
        int hash = ((this.sessionId ^ 0xf4243) * 1000003 ^ this.status) * 1000003 ^ this.errorCode;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        // Each long is folded to an int by XORing its high and low halves: bytesDownloaded
        // 4294967301 (2^32 + 5) gives j ^ 1, which casts to the int 4.
        hash = ((hash * 1000003 ^ (int) (j ^ (j >>> 32))) * 1000003 ^ (int) ((j2 >>> 32) ^ j2)) * 1000003;
        ArrayList moduleNames = this.moduleNames;
        // A null field contributes 0, which matches equals treating two nulls as equal.
        hash = (hash ^ (moduleNames == null ? 0 : moduleNames.hashCode())) * 1000003;
        ArrayList languages = this.languages;
        hash = (hash ^ (languages == null ? 0 : languages.hashCode())) * 1000003;
        PendingIntent pendingIntent = this.resolutionIntent;
        hash = (hash ^ (pendingIntent == null ? 0 : pendingIntent.hashCode())) * 1000003;
        ArrayList arrayList = this.splitFileIntents;
        return hash ^ (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null list or intent into the text null instead of throwing.
        String valueOf = String.valueOf(this.moduleNames);
        String languages = String.valueOf(this.languages);
        String valueOf2 = String.valueOf(this.resolutionIntent);
        String valueOf3 = String.valueOf(this.splitFileIntents);
        return "SplitInstallSessionState{sessionId=" + this.sessionId + ", status=" + this.status + ", errorCode=" + this.errorCode + ", bytesDownloaded=" + this.bytesDownloaded + ", totalBytesToDownload=" + this.totalBytesToDownload + ", moduleNamesNullable=" + valueOf + ", languagesNullable=" + languages + ", resolutionIntent=" + valueOf2 + ", splitFileIntents=" + valueOf3 + "}";
    }
}
