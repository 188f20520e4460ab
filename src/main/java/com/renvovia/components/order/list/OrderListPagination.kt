/*
 * Shows a Loki dom component's children as a list inside a refresh layout, with pull-to-refresh
 * and load-more. onBind flattens the children into a LokiViewAdapter, watches the component by
 * name for changes, and sets the load-more state from its pagination. doRefresh and doLoadMore
 * make a blocking GET on the IO dispatcher, take the data string from a successful LokiResponse,
 * and pass it to Loki to re-render or to append. They then end the layout's refresh or load state.
 * updatePagination turns off load-more and appends a footer once the last page is reached.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import apihost.ApiHostProvider
import app.device.EnvManager
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.Component
import com.renvovia.components.databinding.CompOrderListPaginationBinding
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.Pagination
import com.renvovia.loki.lopt.component.bean.ComponentBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loki.footer.FooterComponent
import net.LokiConverterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class OrderListPagination @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompOrderListPaginationBinding>(context, attrs, defStyleAttr) {

    /**
     * DomBlock 引用
     */
    var domBlock: DomBlock? = null
        private set

    /**
     * 内部 adapter 引用，用于没有更多数据时追加 footer
     * 通过 onBind 创建并赋值
     */
    var adapter: LokiViewAdapter? = null

    init {
        with(binding){
            // Load-more starts enabled and stays on until updatePagination finds there is no
            // further page.
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setOnRefreshListener(OrderListPaginationListener(this@OrderListPagination))
            refreshLayout.setOnLoadMoreListener(OrderListPaginationListener(this@OrderListPagination))
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun applyDomBlock(domBlock: DomBlock?, payload: String?, position: Int) {
        super.applyDomBlock(domBlock, payload, position)
        // override for saving domBlock
        this.domBlock = domBlock
    }

    /**
     * 根据 pagination 判断是否还有更多数据，
     * 同时当没有更多数据时在 adapter 中追加 footer。
     */
    fun updatePagination(pagination: Pagination?) {
        // True only when pagination exists and currentPage differs from totalPage. For example,
        // page 2 of 5 gives true, page 5 of 5 gives false, and null pagination gives false.
        val hasMore = pagination?.run { currentPage != totalPage } ?: false
        binding.refreshLayout.setEnableLoadMore(hasMore)

        // 没有更多数据时，追加 footer component
        if (!hasMore) {
            // Nothing is appended while adapter is still null, which is the case before onBind
            // runs. The footer's two constructor arguments are both the dom component name
            // followed by "footer".
            adapter?.appendData(
                listOf(
                    FooterComponent(domComponent?.name + "footer", domComponent?.name + "footer")
                )
            )
        }
    }

    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, type: Int) {
        super.onBind(lokiContext, outerData, type)

        // The listener is keyed by the component name and gets this view, the component, the type
        // and the context.
        lokiContext.observeDomComponent(outerData.name, OrderListDomChangeListener(this, outerData, type, lokiContext))

        // The adapter must exist before updatePagination runs below, or no footer can be added.
        adapter = LokiViewAdapter(lokiContext, Loki.flatComponentTree(outerData.children))
        binding.recyclerView.adapter =adapter
        updatePagination(domComponent?.pagination)
    }

    internal suspend fun doLoadMore(loadMoreEvent: ComponentBean.ActionBean) {
        withContext(Dispatchers.IO) {
            // Any exception thrown while building or sending the request becomes null. A blank
            // action url also gives null. In both cases nothing is rendered, but load-more still
            // finishes.
            runCatching {
                val url = loadMoreEvent.actionParam
                    ?.takeIf { !TextUtils.isEmpty(it.url) }
                    ?: return@runCatching null

                // The action url replaces the base URL's path as an already-encoded path. Each
                // resolved param is added as a query parameter, and a null value adds the name
                // with no value.
                val httpUrl = ApiHostProvider.baseUrl.toHttpUrl()
                    .newBuilder()
                    .encodedPath(url.url!!).apply {
                        LokiComponentUtil.resolveMapValues(
                            lokiContext,
                            loadMoreEvent.actionParam?.params
                        )
                            .forEach { (k, v) -> addQueryParameter(k, v?.asString()) }
                    }
                    .build()

                return@runCatching httpUrl?.let {
                    // execute blocks, which is why it runs inside Dispatchers.IO. use closes the
                    // response, and the body is read only for a successful HTTP status.
                    RetrofitHelper.client!!.newCall(
                        Request.Builder()
                            .url(httpUrl)
                            .get()
                            .build()
                    ).execute().use { resp ->
                        resp.takeIf { it.isSuccessful }?.body?.string()
                    }
                }
            }.getOrNull()
        }?.let { body ->
                val response = LokiConverterFactory.GSON.fromJson(
                    body,
                    LokiResponse::class.java
                )
                // JSON parsing happens after leaving the IO context. Only a response whose
                // isSuccess is true yields its data, cast to a nullable String.
                if (response?.isSuccess == true) response.data as String? else null
            }?.let { append ->
                domComponent?.let { dom ->
                    lokiContext!!.loki.renderAppend(dom, append, EnvManager.isRtl(context))
                }
            }

        // Runs whether or not data was appended, so the loading indicator always stops.
        binding.refreshLayout.finishLoadMore(true)
    }


    /**
     * Uses the same request and parse steps as doLoadMore. The difference is that reRender
     * replaces the component's content instead of appending to it.
     */
    internal suspend fun doRefresh(refreshEvent: ComponentBean.ActionBean) {

        withContext(Dispatchers.IO) {
            runCatching {
                val url = refreshEvent.actionParam
                    ?.takeIf { !TextUtils.isEmpty(it.url) }
                    ?: return@runCatching null

                val httpUrl = ApiHostProvider.baseUrl.toHttpUrl()
                    .newBuilder()
                    .encodedPath(url.url!!).apply {
                        LokiComponentUtil.resolveMapValues(
                            lokiContext,
                            refreshEvent.actionParam?.params
                        )
                            .forEach { (k, v) -> addQueryParameter(k, v?.asString()) }
                    }
                    .build()

                return@runCatching httpUrl?.let {
                    RetrofitHelper.client!!.newCall(
                        Request.Builder()
                            .url(httpUrl)
                            .get()
                            .build()
                    ).execute().use { resp ->
                        resp.takeIf { it.isSuccessful }?.body?.string()
                    }
                }
            }.getOrNull()
        }?.let { body ->
                val response = LokiConverterFactory.GSON.fromJson(
                    body,
                    LokiResponse::class.java
                )
                if (response?.isSuccess == true) response.data as String? else null
            }?.let { append ->
                domComponent?.let { dom ->
                    lokiContext!!.loki.reRender(dom, append, EnvManager.isRtl(context))
                }
            }

        // Called on every path, including failed or empty responses.
        binding.refreshLayout.finishRefresh()
    }

    internal suspend fun appendFloatComponents(
        floatDomComponents: List<LokiDomComponent>,
        lokiContext: LokiContext,
    ) {
        // An empty list returns early, before any Loki instance is created.
        if (floatDomComponents.isEmpty()) {
            return
        }
        // append float components to the loki container
        val loki = Loki(lokiContext)
        // A new Loki built on the given context, not this view's own context, adds the float
        // components to that context's lokiContainer.
        loki.appendFloat(floatDomComponents, lokiContext.lokiContainer)
    }
}
