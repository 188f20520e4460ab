// Stand-in for androidx.work.multiprocess.parcelable.ParcelableForegroundRequestInfo
// (work-multiprocess, not served): a work id and the foreground info to set for it.
package androidx.work.multiprocess.parcelable

import androidx.work.ForegroundInfo

class ParcelableForegroundRequestInfo(val id: String?, val foregroundInfo: ForegroundInfo?)
