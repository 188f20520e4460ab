// Stand-in for androidx.work.multiprocess.parcelable.ParcelableUpdateRequest (work-multiprocess, not
// served): a work id and the progress data to set for it.
package androidx.work.multiprocess.parcelable

import androidx.work.Data
import java.util.UUID

class ParcelableUpdateRequest(val id: UUID?, val data: Data?)
