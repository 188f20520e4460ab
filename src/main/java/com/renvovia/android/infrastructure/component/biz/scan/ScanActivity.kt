/*
 * A routable screen that hosts the QR scan fragment under a toolbar. initData reads the scan
 * remote config as JSON and parses it into scanConfig. It then reuses the fragment tagged "scan"
 * or creates and adds one, and finally sets the toolbar title. The status bar is made transparent
 * with dark icons, and the toolbar's left button closes the screen.
 */
package com.renvovia.android.infrastructure.component.biz.scan

import android.os.Bundle
import androidx.media3.common.a_2
import app.annotation.CacheKey
import viewmodel.CategoryListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.biz.databinding.ActivityScanBinding
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.scanner.QRScanConfig
import com.renvovia.business.remoteconfig.RemoteScanConfig
import com.renvovia.common.R as CommonR
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.util.GsonUtils
import com.xiaojinzi.component.anno.RouterAnno
import qrscan.QRScanFragment
import qrscan.ScanResultListener
import scanfactory.QRScanFragmentFactory
import util.DensityUtils

@RouterAnno(
    host = "biz_component",
    path = "scan_activity"
)
@CacheKey("scan")
class ScanActivity :
    MvvmBaseActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityScanBinding>(),
    ScanResultListener {

    /**
     * Stays null when the config JSON is empty, because Gson returns null for empty input.
     */
    var scanConfig: RemoteScanConfig? = null

    var scanFragment: QRScanFragment? = null

    override fun setupImmersionBar() {
        val statusBarView = binding.statusBar
        ImmersionBar.with(this).run {
            transparentStatusBar()
            statusBarView(statusBarView)
            statusBarDarkFont(true)
            a_2.A(this, CommonR.color.common_white, true, this, "navigationBarDarkIcon(...)")
        }
    }

    /**
     * The remote config lookup is skipped, and the JSON left empty, until DensityUtils reports it
     * is initialized.
     */
    override fun initData(bundle: Bundle?) {
        // Remote config is only read once it is available
        val json = if (DensityUtils.isInitialized) {
            a_2.h(
                "com_app_scan_config",
                "key",
                "com_app_scan_config"
            )?.value ?: ""
        } else ""

        scanConfig = GsonUtils.gson.fromJson(json, RemoteScanConfig::class.java)
        // After the activity is recreated the FragmentManager restores the fragment, so looking it
        // up by tag first avoids adding a second scanner.
        scanFragment = supportFragmentManager.findFragmentByTag("scan") as QRScanFragment?
        if (null == scanFragment) {
            scanFragment = QRScanFragmentFactory.create(
                QRScanConfig(false, false, false)
            )
            // The tag "scan" must match the lookup above, or every recreation would add another
            // fragment.
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, scanFragment!!, "scan").commit()
        }

        binding.toolBar.setTitle(R.string.me_scanQR_title)
        binding.toolBar.requestLayout()
    }

    override fun initListener() {
        // The toolbar's left button only closes the activity.
        binding.toolBar.setLeftClickListener {
            finish()
        }
    }

}
