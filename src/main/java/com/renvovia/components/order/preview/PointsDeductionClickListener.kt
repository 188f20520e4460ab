/*
 * Drives the points-deduction card's option rows and confirm action, with mode choosing the
 * handler for each click. Modes 0, 1 and 2 each mark one row selected and toggle the custom input
 * and tip views. Each of these modes also writes selectedPoints and selectedType on the card,
 * taken from pointOptions entry 0, 1 or 2, or from the typed text. Any other mode copies those two
 * card fields into the request params of the first action's onClick event, asks loki to update,
 * and reports the choice to tracking and event dispatch. The confirm path sends whatever state the
 * last option click or pricing callback left on the card.
 */
package com.renvovia.components.order.preview

import android.view.View
import androidx.camera.core.impl.utils.q_2
import com.google.gson.reflect.TypeToken
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.business.body.order.NewOrderPreviewRequestBody
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.lopt.component.bean.ComponentBean
import albedor.EventTracker

class PointsDeductionClickListener(
    private val card: PointsDeductionCard,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any value outside 0 to 2 falls through to the confirm path.
        when (mode) {
            0 -> handleSelectNone()
            1 -> handleSelectRecommend()
            2 -> handleSelectCustom()
            else -> handleEnterAmount()
        }
    }

    private fun handleSelectNone() = with(card) {
        binding.clNotUse.isSelected = true
        binding.clRecommendation.isSelected = false
        binding.clCustom.isSelected = false
        binding.tvCustomize.visibility = View.VISIBLE
        binding.llInput.visibility = View.GONE
        selectedPoints = 0
        // runCatching covers a pointOptions list shorter than one entry, so selectedType becomes
        // an empty string instead of throwing.
        selectedType = runCatching { binding.data?.pointOptions?.get(0)?.type?.data.orEmpty() }
            .getOrDefault("")
        binding.tvAvailablePointsAmount.visibility = View.GONE
        binding.tvPointsDeductionTips.visibility = View.GONE
    }

    private fun handleSelectRecommend() = with(card) {
        binding.clNotUse.isSelected = false
        binding.clRecommendation.isSelected = true
        binding.clCustom.isSelected = false
        binding.tvCustomize.visibility = View.VISIBLE
        binding.llInput.visibility = View.GONE
        // Parses the recommended amount. For example, "120" gives 120, while a non-numeric or
        // absent value gives 0.
        selectedPoints = runCatching {
            binding.data?.pointOptions?.get(1)?.value?.data?.toInt() ?: 0
        }.getOrDefault(0)
        selectedType = runCatching { binding.data?.pointOptions?.get(1)?.type?.data.orEmpty() }
            .getOrDefault("")
        binding.tvAvailablePointsAmount.visibility = View.GONE
        binding.tvPointsDeductionTips.visibility = View.GONE
    }

    private fun handleSelectCustom() = with(card) {
        binding.clNotUse.isSelected = false
        binding.clRecommendation.isSelected = false
        binding.clCustom.isSelected = true
        binding.tvCustomize.visibility = View.GONE
        binding.llInput.visibility = View.VISIBLE
        // Takes the text already typed, so an empty field gives 0. Later edits update
        // selectedPoints through PointsInputWatcher's pricing callback.
        selectedPoints = runCatching {
            binding.etPoints.text.toString().toInt()
        }.getOrDefault(0)
        selectedType = runCatching { binding.data?.pointOptions?.get(2)?.type?.data.orEmpty() }
            .getOrDefault("")
        binding.tvAvailablePointsAmount.visibility = View.VISIBLE
        binding.tvPointsDeductionTips.visibility = View.VISIBLE
    }

    private fun handleEnterAmount() = with(card) {
        // 在checkout请求body中 添加积分抵扣字段
        binding.data?.actions?.firstOrNull()
            ?.title?.eventList
            ?.forEach { event ->
                if ("onClick" == event.type) {
                    // Only the first inner event of each onClick entry is rebuilt and sent.
                    event.event?.firstOrNull()?.let { newRespBody ->
                        val oldBody = gson.fromJson(
                            gson.toJson(newRespBody.actionParam?.params),
                            NewOrderPreviewRequestBody::class.java
                        )
                        oldBody.userPointAmount = selectedPoints
                        oldBody.userPointType = selectedType
                        // Converts the updated body back to a plain map, because ActionParam takes
                        // params as a map.
                        val params = gson.fromJson<Map<String, Any?>>(
                            gson.toJson(oldBody),
                            TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
                        )
                        // Keeps the original action type, url, method, retry flag and subActions,
                        // so only params differ from the server-supplied action.
                        val newReactBody = ComponentBean.ActionBean(
                            newRespBody.actionType,
                            ComponentBean.ActionBean.ActionParam(
                                newRespBody.actionParam?.url,
                                newRespBody.actionParam?.method,
                                newRespBody.actionParam?.retryOnNetworkError,
                                params
                            ),
                            newRespBody.subActions
                        )
                        lokiContext?.loki?.requestUpdate(newReactBody)
                    }
                }
            }

        // Tracking fires even when no onClick event was found above.
        EventTracker.trackClick("PREVIEW:order:onChange", "select:$selectedType")
        val activity = q_2.c(lokiContext?.context)
        // The event dispatch is skipped when this check fails.
        if (activity is AbstractBaseActivity) {
            NBManager.getInstance()
                .dispatchEvent(
                    activity.pager,
                    ExposeConfig.getEventConverter().convert(
                        NbEventBean(
                            eventType = "click",
                            extend = mapOf<String, Any?>("actionRef" to "point:confirm", "pageRef" to "PREVIEW:point", "clientIp" to "YOUR_APP_ID") + mapOf(
                                "pointType" to selectedType,
                                "amount" to selectedPoints.toString()
                            )
                        )
                    )
                )
        }
    }
}
