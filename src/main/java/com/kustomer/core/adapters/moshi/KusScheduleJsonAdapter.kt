/*
 * Converts a JSON document whose primary data is a schedule into a KusSchedule, parsing the
 * envelope once and filling in the attributes, id, raw JSON and included holidays from it; any
 * other primary type is logged locally and remotely and yields null.
 */
package com.kustomer.core.adapters.moshi

import com.kustomer.core.models.KusModel
import com.kustomer.core.models.KusModelType
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.KusSchedule
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.KusRemoteLog
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class KusScheduleJsonAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        scheduleAdapter: JsonAdapter<KusSchedule>,
        holidayAdapter: JsonAdapter<KusSchedule.KusHoliday>,
        objectBaseModelAdapter: JsonAdapter<KusObjectBaseModel>
    ): KusSchedule? {
        var schedule: KusSchedule? = null
        // The whole document is read once as a generic value so that the same tree can be parsed
        // as an envelope and also kept as rawJson.
        val rawJsonValue = jsonReader.readJsonValue()
        val objectBaseModel = objectBaseModelAdapter.fromJsonValue(rawJsonValue)
        val data: KusModel? = objectBaseModel?.data

        // A null envelope or null data also goes to the logging branch, because null never equals
        // SCHEDULE.
        if (data?.type == KusModelType.SCHEDULE) {
            data.checkRequiredValuePresence(KusSchedule.requiredProperties)
            schedule = scheduleAdapter.fromJsonValue(data.attributes)
            schedule?.apply {
                id = data.id
            }

            schedule?.apply {
                // This is the whole envelope, not only the attributes.
                rawJson = rawJsonValue
            }

            val holidays: MutableList<KusSchedule.KusHoliday> = mutableListOf()
            objectBaseModel?.included?.forEach { kusModel ->
                if (kusModel.type == KusModelType.HOLIDAY) {
                    val holiday: KusSchedule.KusHoliday? = holidayAdapter.fromJsonValue(kusModel.attributes)
                    holiday?.apply {
                        holidays.add(this)
                    }
                }

                // This assignment sits inside the loop, so with null or empty included the
                // holidays property keeps whatever the schedule adapter gave it; each pass assigns
                // the same growing list.
                schedule?.apply {
                    this.holidays = holidays
                }
            }
        }
        else {
            KusRemoteLog.logError(KusScheduleJsonAdapter::class.toString(), "Expected Document type is: schedules. Returned Document type is: ${data?.type}\"")
            KusLog.kusLogError("Error in conversion of Model object. Expected Document type is: schedules. Returned Document type is: " + data?.type)
        }
        return schedule
    }
}
