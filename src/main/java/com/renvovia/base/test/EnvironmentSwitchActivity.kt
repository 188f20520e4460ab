/*
 * Test screen for pointing the app at another backend environment. onCreate fills three URL
 * fields: test and pre come from the current country's domain entry, and production comes from
 * ApiHostProvider. It also fills a spinner of isolation environments, requests more entries
 * asynchronously, and binds a switch for showing resource keys. Each button sends its field's text
 * and a fixed environment tag to switchEnvironment. That method clears login state, saves the
 * choice, rebuilds Retrofit, recreates open activities and then ends the process.
 */
package com.renvovia.base.test

import com.renvovia.android.site.bean.Domain
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.work.b0_2
import androidx.work.impl.x_2
import app.chat.ChatSupport
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.R
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusRefreshData
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.common.net.DomainManager
import com.renvovia.common.net.NetInitializer
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.ActivityStack
import com.renvovia.vessel.cache.VesselCache
import app.context.AppContext
import apihost.ApiHostProvider
import app.resources.PlaceholderResources
import java.io.Serializable
import java.util.Locale
import java.util.Objects
import customer.KustomerHolder
import login.LoginCache
import model.CategoryCache
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import app.tasks.AppUtils
import util.DensityUtils

open class EnvironmentSwitchActivity : AbstractBaseActivity(), View.OnClickListener {

    lateinit var testUrlInput: EditText
    lateinit var preUrlInput: EditText
    lateinit var wwwUrlInput: EditText

    lateinit var switchBtn: SwitchCompat
    val envConfig: ApiHostProvider
    var initialized = true

    init {
        this.envConfig = ApiHostProvider.instance
    }

    override fun onClick(v: View) {
        TrackInstrument.trackViewOnClick(v)
        val id = v.id
        // The tag stored as current_env is also passed to VesselCache.refreshManifest.
        if (id == R.id.btn_test) {
            switchEnvironment(testUrlInput.text.toString(), "env_test")
        } else if (id == R.id.btn_pre) {
            switchEnvironment(preUrlInput.text.toString(), "env_pre")
        } else if (id == R.id.btn_www) {
            switchEnvironment(wwwUrlInput.text.toString(), "env_pro")
        } else if (id == R.id.exit) {
            finish()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.env_switch_activity)

        testUrlInput = findViewById<EditText>(R.id.et_test)
        val btnTest = findViewById<Button>(R.id.btn_test)
        preUrlInput = findViewById<EditText>(R.id.et_pre)
        val btnPre = findViewById<Button>(R.id.btn_pre)
        wwwUrlInput = findViewById<EditText>(R.id.et_www)
        val btnWww = findViewById<Button>(R.id.btn_www)

        btnTest.setOnClickListener(this)
        btnPre.setOnClickListener(this)
        btnWww.setOnClickListener(this)

        // Shows an empty field when the country has no Domain entry or that stage is null.
        testUrlInput.setText(
            (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.test?.newDomain ?: ""
        )
        preUrlInput.setText(
            (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?)?.pre?.newDomain ?: ""
        )
        wwwUrlInput.setText(envConfig.langApiDomain())
        val spinnerAdapter = ArrayAdapter<TestEnvItem>(this, R.layout.item_select)
        spinnerAdapter.setDropDownViewResource(R.layout.item_drapdown)
        val spinner = findViewById<Spinner>(R.id.spinner)
        spinner.setPrompt("选择测试隔离环境")

        // Position 0 is always the none item. A pendingEnvItem is added at position 1 and selected
        // by the count check below.
        spinnerAdapter.add(TestEnvItem.newNone())
        pendingEnvItem?.let {
            spinnerAdapter.add(it)
        }
        spinner.setAdapter(spinnerAdapter)
        if (spinnerAdapter.count > 1) spinner.setSelection(1)
        spinner.setOnItemSelectedListener(
            EnvItemSelectedListener(
                this,
                spinnerAdapter
            )
        )

        // The request uses a new client. EnvConfigCallback gets the adapter and spinner, so any
        // results reach the spinner only after onCreate has returned.
        val request = TrackInstrument.trackOkHttpBuilder(OkHttpClient.Builder())
            .newCall(
                Request.Builder()
                    .get()
                    .url("https://project-api.example/project/api/v1/isolation/simple?size=100")
                    .build()
            )
        FirebasePerfOkHttpClient.enqueue(
            request,
            EnvConfigCallback(this@EnvironmentSwitchActivity, spinnerAdapter, spinner)
        )

        val exit = findViewById<View>(R.id.exit)
        exit.setOnClickListener(this)

        val tvUrl = findViewById<TextView>(R.id.tv_url)
        tvUrl.text = "目前的域名是: ${AppContext.currentDomain}"

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = "目前的版本号是: ${AppUtils.getPackageInfo(baseContext).versionName}(${AppUtils.getPackageInfo(baseContext).versionCode})"

        switchBtn = findViewById<SwitchCompat>(R.id.switch_btn)
        // The switch starts at the current PlaceholderResources.showResourceKeys value.
        switchBtn.isChecked = PlaceholderResources.showResourceKeys
        switchBtn.setOnCheckedChangeListener(EnvSwitchCheckedListener())
    }

    /**
     * Logs the user out, stores the chosen environment, rebuilds the network client,
     * recreates the open activities and then exits the process.
     */
    fun switchEnvironment(url: String, env: String) {
        // Login state is cleared first: the logged-in flag, the user number and, further down, the
        // tokens and token headers. In test mode the library config's global, local and pending
        // item maps are also emptied.
        AppCacheHelper.putBooleanPref(AppContext.getApplication(), "user_is_log_in", false)
        LoginCache.setUserNo("")
        if (DensityUtils.isTestMode) {
            val ubConfig = LibraryConfig.getDefaultInstance()
            ubConfig.globalItems = emptyMap()
            ubConfig.localItems = emptyMap()
            ubConfig.pendingItems = emptyMap()
        }
        val kustomerApi = KustomerHolder.api
        kustomerApi?.loginOut()
        ChatSupport.logout(this)

        LoginCache.setTokens("", "")
        x_2.k!!.c(null, null, null, null)
        AppCacheHelper.getEditor(AppContext.getApplication())
            .remove("push_permission_check_date_india").apply()
        // Removes one key per country in the site list, built with Locale.ROOT lowercasing. For
        // example, site key IN gives push_permission_check_date_in. The india key is removed on
        // its own above.
        for (siteKey in SiteConfigHolder.config.countryList) {
            AppCacheHelper.getEditor(AppContext.getApplication())
                .remove("push_permission_check_date_" + siteKey.lowercase(Locale.ROOT)).apply()
        }

        // These events reach only subscribers registered at this moment, and they are posted
        // before the network client is rebuilt.
        EventBus.getDefault().post(EventBusWishCount())
        EventBus.getDefault().post(EventBusCartCount())
        EventBus.getDefault().post(EventBusShoppingCartRefresh())
        EventBus.getDefault().post(EventBusRefreshData())

        CategoryCache.clear()

        val netHolder = NetInitializer.netHolder

        RetrofitHelper.putHeader("vtoken", "")
        RetrofitHelper.putHeader("token", "")

        val editApplication = AppCacheHelper.getEditor(AppContext.getApplication())
        // commit writes synchronously, so both values are stored before System.exit below. The
        // shared editor holds current_env and then env_base_url.
        editApplication.putString("current_env", env).commit()
        editApplication.putString("env_base_url", url).commit()
        // AppContext.currentDomain is reassigned here and then used as the new Retrofit base URL.
        AppContext.currentDomain = envConfig.baseUrl()
        DomainManager.setLangApiDomain(envConfig.langApiDomain())
        val currentDomain = AppContext.currentDomain
        // Reuses the existing builder with only the base URL changed. Anything else already set on
        // it carries into the new instance.
        val newBuilder = netHolder.retrofitBuilder
        newBuilder.baseUrl(currentDomain)
        netHolder.retrofit = newBuilder.build()

        val allActivities = ActivityStack.activityStack
        // Each activity is flagged to clear its ViewModel store and is recreated. The one
        // exception: when the top activity is CountryOrRegionActivity, activities of that class
        // are skipped.
        if (allActivities != null && !allActivities.isEmpty()) {
            for (activity in allActivities as List<android.app.Activity>) {
                if (activity is ComponentActivity) {
                    activity.getIntent().putExtra("should_clear_view_model_store", true)
                }
                if (ActivityStack.getTopActivity() != null
                    && ("com.renvovia.user.main.view.CountryOrRegionActivity".equals(ActivityStack.getTopActivity()!!.localClassName)
                            && "com.renvovia.user.main.view.CountryOrRegionActivity".equals(activity.localClassName))
                ) {
                    continue
                }
                activity.recreate()
            }
        }

        // The manifest refresh gets the lowercase country code and the same environment tag that
        // was saved as current_env.
        VesselCache.refreshManifest(
            AppContext.getApplication(),
            b0_2.n(),
            CountryConfig.getCountryOrDefault().lowercase(Locale.ROOT),
            env,
            true
        )

        // The process ends here, so only what was persisted above remains for the next launch.
        System.exit(0)
    }

    /**
     * An entry in the environment spinner. ArrayAdapter shows toString, so each row reads as
     * name(tag) plus a trailing newline.
     */
    open class TestEnvItem : Serializable {
        var name: String? = null
        var tag: String? = null
        var description: String? = null


        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            // Comparing exact classes means a subclass instance is never equal to a base
            // TestEnvItem, even when all three fields match.
            if (o == null || javaClass != o.javaClass) return false
            val item = o as TestEnvItem
            return name == item.name && tag == item.tag && description == item.description
        }

        /**
         * The hash uses the same three fields as equals, so equal items hash alike.
         */
        override fun hashCode(): Int {
            return Objects.hash(name, tag, description)
        }

        override fun toString(): String {
            return "$name($tag)\n"
        }

        companion object {
            @JvmStatic
            fun newNone(): TestEnvItem {
                val item = TestEnvItem()
                item.name = "无"
                item.tag = ""
                item.description = ""
                return item
            }
        }
    }

    companion object {
        /**
         * Companion state outlives any one instance of this screen while the process lives.
         * onCreate adds it to the spinner when it is set.
         */
        @JvmField
        var pendingEnvItem: TestEnvItem? = null
    }
}
