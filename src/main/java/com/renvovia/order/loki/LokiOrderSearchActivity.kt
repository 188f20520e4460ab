/*
 * Shows order search results as a server-driven layout: the keyword comes from the launching
 * intent, and the view model's search results are rendered into the content container through a
 * Loki engine. The search runs again on every resume and from the retry button. Loki update events
 * with a request description trigger a GET or POST whose successful data replaces the layout, and
 * "orderPaySubmit" events are tracked and handed to the pay handler. That handler also receives
 * activity results and is unregistered on destroy. initData must run before rendering or any pay
 * handler use, because it creates lokiContext and loki.
 */
package com.renvovia.order.loki

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.R
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.list.OrderListActionBean
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.components.util.LokiComponentUtil
import androidx.lifecycle.Observer
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.order.databinding.ActivityLokiOrderSearchBinding
import com.renvovia.order.loki.event.LokiPayEventHandler
import com.renvovia.order.loki.vm.LokiOrderSearchViewModel
import com.xiaojinzi.component.anno.RouterAnno
import app.device.EnvManager
import loki.footer.FooterComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.annotation.CacheKey
import albedor.EventTracker

@RouterAnno(
   host = "feature_order",
   path = "search"
)
@CacheKey("order/search-result")
class LokiOrderSearchActivity : RenvoviaBizActivity<LokiOrderSearchViewModel, ActivityLokiOrderSearchBinding>() {
   /**
    * Keyword from the "search_content" extra; when it is null or blank, onLoadRetry starts no
    * search.
    */
   var searchContent: String? = null;
   private var errorView: View? = null;
   private lateinit var lokiContext: LokiContext
   private lateinit var loki: Loki

   /**
    * Lazy so that it is built on first use, which must come after initData has assigned
    * lokiContext; earlier use would hit an uninitialized lateinit.
    */
   private val lokiPayEventHandler: LokiPayEventHandler by lazy {
      LokiPayEventHandler(this, lokiContext, viewModel, viewModel.orderDomain)
   }

   /**
    * Draws a transparent status bar with dark text over the statusBar placeholder view, and a
    * white navigation bar with dark icons; init() applies these settings.
    */
   public override fun setupImmersionBar() {
      val statusBar: View = binding.statusBar;
      val immersionBar: ImmersionBar = ImmersionBar.with(this);
      immersionBar.barParams.statusBarColor = Color.TRANSPARENT;
      immersionBar.statusBarView(statusBar);
      immersionBar.statusBarDarkFont(true);
      immersionBar.navigationBarColor(com.renvovia.common.R.color.common_white);
      immersionBar.navigationBarDarkIcon(true).init();
   }

   public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every activity result is passed on to the pay handler after the base class has seen it.
      lokiPayEventHandler.forwardActivityResult(requestCode, resultCode, data);
   }

   public override fun onDestroy() {
      // The payment callback is removed before the base teardown runs.
      lokiPayEventHandler.unregisterPaymentCallback();
      super.onDestroy();
   }

   public override fun onResume() {
      super.onResume();
      // Runs the search on the first start and again whenever the screen returns to the
      // foreground, so the results are reloaded after coming back from another screen.
      onLoadRetry();
   }

   public override fun handleIntent(intent: Intent) {
      searchContent = intent.getStringExtra("search_content");
   }

   public override fun initData(savedInstanceState: Bundle?) {
      binding.toolBar.setHint("");
      binding.toolBar.setContent(searchContent ?: "");
      binding.toolBar.setMaxInputLength(120);
      // The left button gets a listener built with 0; the right button and the keyboard action
      // share listeners built with 1, so both start the same path.
      binding.toolBar.setLeftClickListener(OrderSearchClickListener(this, 0));
      // Only the event name "btn:search" and the area "navBar" are set; the bean drives exposure
      // tracking of the right-side text on this pager.
      val searchEvent = NbEventBean(null, null, null, "btn:search", "navBar", null, null, null, null, null, null, null, null, null, null);
      ExposeHelper.bindExpose(binding.toolBar.rightText, pager, searchEvent, ExposeConfig.defaultConverter());
      binding.toolBar.setRightClickListener(OrderSearchClickListener(this, 1));
      binding.toolBar.setOnEditorActionListener(OrderSearchClickListener(this, 1));
      // The context must exist before Loki is built from it and before the lazy pay handler is
      // first used.
      lokiContext = LokiContext(this, binding.myContent, viewModel, lifecycleScope);
      loki = Loki(lokiContext);
      // An update without actionParam reruns the keyword search; one with actionParam issues its
      // own request and renders the reply.
      loki.registerUpdateListener { bean ->
         if (bean?.actionParam == null) {
            onLoadRetry();
         } else {
            lifecycleScope.launch {
               // 6 shows the loading state, 7 hides it
               handleLoadingState(6);
               // Any exception from the request becomes a null result, so the stack trace is
               // printed and the loading state is still hidden at the end; a null url also yields
               // null, and nothing is rendered.
               val result = runCatching {
                  if (bean.actionParam?.url == null) {
                     null
                  } else if (bean.actionParam?.method == "get") {
                     val model: LokiViewModel = viewModel;
                     val url = bean.actionParam!!.url!!;
                     val params = LokiComponentUtil.resolveMapValues(lokiContext, bean.actionParam?.params);
                     val retryOnNetworkError = bean.actionParam?.retryOnNetworkError;
                     withContext(Dispatchers.IO) {
                        // GET parameters are converted to strings with asString, while POST sends
                        // the resolved values unchanged.
                        val response = model.model.get(url, params?.mapValues { (_, value) -> value?.asString() }, retryOnNetworkError);
                        val httpResponse = HttpResponse<String>();
                        // When the value returned here is not null, it becomes the response data;
                        // otherwise data keeps its default.
                        val data = android.support.v4.media.session.a_2.i(response, httpResponse) as String?;
                        if (data != null) {
                           httpResponse.data = data;
                        }
                        httpResponse
                     }
                  } else {
                     val model: LokiViewModel = viewModel;
                     val url = bean.actionParam!!.url!!;
                     val params = LokiComponentUtil.resolveMapValues(lokiContext, bean.actionParam?.params);
                     val retryOnNetworkError = bean.actionParam?.retryOnNetworkError;
                     withContext(Dispatchers.IO) {
                        val response = model.model.post(url, params, retryOnNetworkError);
                        val httpResponse = HttpResponse<String>();
                        val data = android.support.v4.media.session.a_2.i(response, httpResponse) as String?;
                        if (data != null) {
                           httpResponse.data = data;
                        }
                        httpResponse
                     }
                  }
               };
               result.exceptionOrNull()?.printStackTrace();
               val response = result.getOrNull();
               // A failed or empty response leaves the current layout in place.
               if (response != null && response.isSuccess()) {
                  render(response.data);
               }

               handleLoadingState(7);
            }
         }
      };
      loki.registerEventHandler("orderPaySubmit") { bean, _ ->
         if (bean != null) {
            // The click is tracked only when extObj "data" is an OrderListActionBean; the bean is
            // passed to the pay handler either way.
            val data = bean.extObj?.get("data");
            if (data is OrderListActionBean) {
               EventTracker.trackClick("ORDERLIST:${data.orderId?.data}", "button:pay:${data.orderNo?.data}");
            }

            lokiPayEventHandler.handleAction(bean);
         }
      };
   }

   public override fun initViewObservable() {
      // render is a suspend function, so each emission is rendered inside a coroutine on
      // lifecycleScope.
      viewModel.getResults().observe(this, Observer { html ->
         lifecycleScope.launch {
            render(html as String);
         }
      });
   }

   public override fun handleLoadingState(state: Int) {
      super.handleLoadingState(state);
      // Stops here while the activity is closing, so no error view is inflated.
      if (isFinishing) {
         return;
      }

      // States 3 and 4 replace the content with the retry view
      if (state == 3 || state == 4) {
         val dialog = loadingDialog;
         if (dialog != null && dialog.isShowing) {
            dialog.dismiss();
         }

         // A ViewStub can be inflated only once, so the inflated view is cached and shown again on
         // later errors.
         if (errorView == null) {
            errorView = binding.viewStubErrorNet.inflate();
         }

         val view = errorView;
         if (view != null) {
            view.visibility = View.VISIBLE;
            val refreshButton: View? = view.findViewById(R.id.btn_refresh);
            if (refreshButton != null) {
               refreshButton.setOnClickListener(SwitchClickListener(15, view, this));
            }

            binding.myContent.visibility = View.GONE;
         }
      }
   }

   public override fun isHomeActivity(): Boolean {
      return true;
   }

   public override fun onLoadRetry() {
      val content = searchContent;
      // A keyword of "   " trims to empty and starts no search.
      if (content != null && content.trim().isNotEmpty()) {
         viewModel.searchByKeyword(content);
      }
   }

   private suspend fun render(html: String) {
      // Clears the old views first so that repeated renders do not stack; the footer is appended
      // after each render.
      binding.myContent.removeAllViews();
      loki.render(binding.myContent, html, EnvManager.isRtl(this));
      loki.appendBodyDataList(listOf(FooterComponent("renvovia_footer", "renvovia_footer")));

      // If the placeholder cannot be read from the state path, the failure is swallowed and the
      // toolbar keeps its current hint.
      runCatching {
         val placeholder = LokiComponentUtil.readStateValue(lokiContext, "$.root_1.placeholder");
         binding.toolBar.setHint(placeholder);
      };
   }
}
