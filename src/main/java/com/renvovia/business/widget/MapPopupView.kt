/*
 * Shows a bottom popup with a map card and a list of nearby places, and reports what the user sees
 * and taps. onCreate binds the views, sizes the map card and starts loading the map with mapKey.
 * It also binds exposure and close-click tracking and registers activity lifecycle callbacks,
 * which onDismiss unregisters. nearbySearch sends the same key with its request, then either fills
 * the list through a PoiAdapter or shows the empty view, and in every outcome dispatches the same
 * "map:nearbysearch" callback event. The views are lateinit, so nearbySearch must not run before
 * onCreate.
 */
package com.renvovia.business.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.google.firebase.b_2
import com.google.gson.JsonObject
import com.renvovia.business.location.nearbySearchRequest
import com.lxj.xpopup.core.BottomPopupView
import com.ola.mapsdk.camera.MapControlSettings
import com.ola.mapsdk.view.OlaMapView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.R
import com.renvovia.business.body.NearbySearchResp
import com.renvovia.business.location.LocationRepo
import com.renvovia.business.location.PoiAdapter
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean
import app.coupon.ui.ClickDispatcher
import tracking.EventTracker

class MapPopupView(context: Context) : BottomPopupView(context) {
   private lateinit var closeView: View

   private lateinit var mapView: OlaMapView
     private lateinit var mapContainer: CardView

   private lateinit var emptyView: LinearLayout

   private lateinit var recyclerView: RecyclerView

   /**
    * Copied into the adapter when nearbySearch builds it, so a listener assigned afterwards
    * reaches only lists built after that.
    */
   var poiSelectListener: ((JsonObject) -> Unit)? = null

   private val mapKey: String = "YOUR_OLA_MAPS_API_KEY"

   override fun getImplLayoutId(): Int {
      return R.layout.map_popup_view
   }

   override fun onCreate() {
      closeView = findViewById(R.id.close_view)
      mapView = findViewById(R.id.map_view)
      mapContainer = findViewById(R.id.map_container)
      emptyView = findViewById(R.id.empty_view)
      recyclerView = findViewById(R.id.recycler_view)
      recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      // The two margins add up to 320, the value passed with the context into the height
      // calculation below.
      val marginInterval = 140 + 180
      mapContainer.layoutParams?.apply {
         height = b_2.k() - b_2.h(context, marginInterval)
      }
      val callback = MapCallbackImpl()
      val settings = MapControlSettings.Builder().setCompassEnabled(false).build()
      mapView.getMap(mapKey, callback, settings)
      //上报曝光
      val eventBean = EventTracker.buildEvent("map", "addressDetail", "app-eca56d04")
      EventTracker.bindExposure(mapView, PageManager.getPager(), eventBean)

      val closeBean = EventTracker.buildEvent("map:close", "addressDetail", "app-f369223e")
      EventTracker.bindClick(
         closeView, PageManager.getPager(), closeBean, ClickDispatcher(this, 15)
      )
      // Kept in a field so onDismiss unregisters this same instance; if onCreate never ran, the
      // field stays null and nothing is unregistered.
      lifecycleCallbacks = MapPopupLifecycleCallbacks(this)
      AppContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks!!)
   }

   override fun onDismiss() {
      super.onDismiss()
      lifecycleCallbacks?.let {
         AppContext.getApplication().unregisterActivityLifecycleCallbacks(it)
      }
   }


   /**
    * location must be "lat,lng"; for "12.97,77.59" the event gets lat "12.97" and lng "77.59".
    * searchType is only reported, never sent with the request.
    */
   suspend fun nearbySearch(location: String, searchType: String) {
      // Only the request is guarded here; code inside onSuccess runs outside this runCatching, so
      // anything it throws reaches the caller.
      runCatching {
         nearbySearchRequest(mapKey, location)
      }.onSuccess { result ->
         if (result != null) {
               // Parsed under its own runCatching so a body Gson cannot map yields null and falls
               // to the empty state instead of throwing.
               val resp = runCatching {
                  GsonUtils.getGson().fromJson(result, NearbySearchResp::class.java)
               }.getOrNull()
               // The list shows only when status is exactly "ok" and at least one prediction
               // exists; anything else is handled like a failed request.
               if (resp != null && resp.status == "ok" && !resp.predictions.isNullOrEmpty()) {
                  recyclerView.visibility = View.VISIBLE
                  emptyView.visibility = View.GONE
                  val adapter = PoiAdapter(resp.predictions, result)
                  adapter.onItemClick = poiSelectListener
                  recyclerView.adapter = adapter
                  //  s 事件上报
                  val eventBean = NbEventBean(
                     eventType = "callback",
                     extend = mapOf<String, Any?>("t_name" to "addressDetail", "t_key" to "map:nearbysearch"),
                     code = "app-366bdecc"
                  )
                  val latLon = location.split(",")
                  // If location has no comma, latLon[1] throws and extend keeps its t_name/t_key
                  // map; otherwise that map is replaced by these four keys.
                  runCatching {
                     eventBean.extend = mapOf(
                        "lat" to latLon[0],
                        "lng" to latLon[1],
                        "type" to searchType,
                        "count" to resp.predictions?.size.toString(),
                     )
                  }
                  NBManager.getInstance().dispatchEvent(PageManager.getPager(), eventBean)
                  // e 事件上报

               } else {
                  showEmptyState()
                       // s 事件上报
                  val eventBean = NbEventBean(
                        eventType = "callback",
                        extend = mapOf<String, Any?>("t_name" to "addressDetail", "t_key" to "map:nearbysearch"),
                        code = "app-366bdecc"
                     )
                     val latLon = location.split(",")
                     runCatching {
                        eventBean.extend = mapOf(
                           "lat" to latLon[0],
                           "lng" to latLon[1],
                           "type" to searchType,
                           "count" to "null",
                        )
                     }
                     NBManager.getInstance().dispatchEvent(PageManager.getPager(), eventBean)
                     // e 事件上报

               }

         } else {
            showEmptyState()
             val eventBean = NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("t_name" to "addressDetail", "t_key" to "map:nearbysearch"),
                code = "app-366bdecc"
             )
             val latLon = location.split(",")
             runCatching {
                eventBean.extend = mapOf(
                   "lat" to latLon[0],
                   "lng" to latLon[1],
                   "type" to searchType,
                   "count" to "null",
                )
             }
             NBManager.getInstance().dispatchEvent(PageManager.getPager(), eventBean)
         }
      }.onFailure {
         showEmptyState()
         // s 事件上报
         val eventBean = NbEventBean(
            eventType = "callback",
            extend = mapOf<String, Any?>("t_name" to "addressDetail", "t_key" to "map:nearbysearch"),
            code = "app-366bdecc"
         )
         val latLon = location.split(",")
         runCatching {
            eventBean.extend = mapOf(
               "lat" to latLon[0],
               "lng" to latLon[1],
               "type" to searchType,
               "count" to "null",
            )
         }
         NBManager.getInstance().dispatchEvent(PageManager.getPager(), eventBean)
         // e 事件上报
      }
   }


   /**
    * 显示空状态
    */
   private fun showEmptyState() {
      // Only visibility changes; an adapter set by an earlier search stays attached to the hidden
      // list.
      recyclerView.visibility = View.GONE
      emptyView.visibility = View.VISIBLE
   }


   private var lifecycleCallbacks: MapPopupLifecycleCallbacks? = null

}
