/*
 * Records one resource's exposure: its exposeTimestamp, duration and exposeCount. copy builds a
 * new record that keeps only the source's resourceId. equals, hashCode and toString all use the
 * same four fields.
 */
package app.material

class HomeMaterialExposeEntity(
    val resourceId: String,
    val exposeTimestamp: Long,
    val duration: Long,
    val exposeCount: Int,
) {
    companion object {
        /**
         * The parameters run count, timestamp, duration, but the call passes them in the
         * constructor's order of timestamp, duration, count.
         */
        @JvmStatic
        fun copy(
            entity: HomeMaterialExposeEntity,
            exposeCount: Int,
            exposeTimestamp: Long,
            duration: Long
        ): HomeMaterialExposeEntity {
            val resourceId = entity.resourceId
            return HomeMaterialExposeEntity(resourceId, exposeTimestamp, duration, exposeCount)
        }
    }

    override fun toString(): String {
        return "HomeMaterialExposeEntity(resourceId=$resourceId, exposeCount=$exposeCount, exposeTimestamp=$exposeTimestamp, duration=$duration)"
    }

    /**
     * The hash is built from the same four fields that equals compares, so equal entities get
     * equal hashes.
     */
    override fun hashCode(): Int {
        val result = resourceId.hashCode() * 31
        val partial = androidx.media3.common.a_2.b(
            androidx.media3.common.a_2.a(exposeCount, result, 31), 31, exposeTimestamp
        )
        return duration.hashCode() + partial
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeMaterialExposeEntity) return false

        if (resourceId != other.resourceId) return false
        if (exposeCount != other.exposeCount) return false
        if (exposeTimestamp != other.exposeTimestamp) return false
        return duration == other.duration
    }
}
