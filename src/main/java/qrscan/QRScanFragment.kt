/*
 * Provides a camera fragment that decodes only QR codes and turns a non-empty result into an
 * activity result, a callback event and either a toast or a navigation. onAttach binds the host as
 * the result listener, and onCreate reads a QRScanConfig from the arguments. initCameraScan then
 * applies that config's vibration, beep and auto-stop flags. On a result, analysis stops, the text
 * is returned as EXTRA_TEXT and dispatched as an event. Non-http(s) text, or text the activity's
 * scanConfig rejects, closes the activity after two seconds, and any other text is routed.
 */
package qrscan

import xg.ScanOptions
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.scanner.QRScanConfig
import com.renvovia.android.library.scanner.R.layout
import com.renvovia.library.bean.NbEventBean
import jp.RouterHelper
import scan.zxing.CameraScanBase
import scan.zxing.DecodeConfig
import scan.zxing.DecodeHints
import thread.MainThread
import app.context.ToastUtils

class QRScanFragment : CameraScanBase() {

    /**
     * Assigned in onAttach; the host must also be a ScanActivity, because the result handler casts
     * it and would throw otherwise.
     */
    lateinit var qrScanCallback: ScanResultListener
    /**
     * Assigned in onCreate and read by initCameraScan, so it must be set before the camera is
     * initialised.
     */
    lateinit var qrScanConfig: QRScanConfig

    override fun getLayoutId(): Int {
        return layout.fragment_qrcode_scan
    }

    /**
     * 创建分析器
     *
     * @return 返回分析器
     */
    override fun createAnalyzer(): ScanOptions {
        val config = DecodeConfig()
        config.hints = DecodeHints.QR_CODE_HINTS // 只识别二维码
        config.areaRectRatio = 0.8f // 设置识别区域比例
        return ScanOptions(config)
    }

    override fun getFlashlightId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        var scanConfig: QRScanConfig? = null
        arguments?.let {
            if (it.containsKey(QRScanConfig::class.java.name)) {
                // API 34 and up use the typed BundleCompat lookup; older versions use the untyped
                // getParcelable with a safe cast, so a value of another type yields null.
                scanConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    BundleCompat.getParcelable(it, QRScanConfig::class.java.name, QRScanConfig::class.java)
                } else {
                    it.getParcelable<Parcelable>(QRScanConfig::class.java.name) as? QRScanConfig
                }
            }
        }
        // A missing or unreadable config falls back to QRScanConfig(true, true, true).
        qrScanConfig = scanConfig ?: QRScanConfig(true, true, true)
        // The config is assigned before super.onCreate, so it is ready for anything the base class
        // does during creation.
        super.onCreate(savedInstanceState)
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 设置是否开启震动反馈功能
        val enableVibration = qrScanConfig.enableVibration
        cameraScan.setVibrate(enableVibration)
        // 设置是否开启发声
        val enableBeep = qrScanConfig.enableBeep
        cameraScan.setPlayBeep(enableBeep)
        // 设置识别到结果后是否自动停止分析
        cameraScan.setAutoStopAnalyze(qrScanConfig.autoStopAnalyze)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScanResultListener) {
            qrScanCallback = context
        } else {
            // A host without ScanResultListener fails here on attach, not later at the first scan
            // result.
            throw IllegalStateException("$context must implement ScanResultListener")
        }
    }

    /**
     * 处理扫码结果
     *
     * @param result 扫码结果
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        val text = result.result.text
        val activity = qrScanCallback as ScanActivity
        // A null decoded text throws here, while empty text is ignored and leaves the scan
        // running.
        val resultText: String = text!!
        if (resultText.isNotEmpty()) {
            // 停止继续识别
            cameraScan.setAnalyzeImage(false)
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, resultText))
            val client = NBClient
            val bean = NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("nbName" to "btn:scan", "nbArea" to "navBar"),
                code = "app-0536ddfc"
            ).apply {
                // The scanned text is added next to nbName and nbArea, so extend ends up with
                // three entries.
                extend = extend.orEmpty() + mapOf("result" to resultText)
            }
            client.dispatchEvent(activity.pager, bean)
            // 非链接或不在白名单内：提示后延迟关闭页面
            if (!resultText.startsWith("http://") && !resultText.startsWith("https://")) {
                ToastUtils.show(string.me_scanQR_notLink)
                // The result was already set to RESULT_OK above; the 2000 ms delay only keeps the
                // toast visible before closing.
                MainThread.handler.postDelayed({ activity.finish() }, 2000L)
            } else {
                val remoteScanConfig = activity.scanConfig
                // With no scanConfig there is no list check, and every http(s) link is routed.
                if (remoteScanConfig != null) {
                    if (!remoteScanConfig.isUrlAllowed(resultText)) {
                        ToastUtils.show(string.me_scanQR_notWhilisted)
                        MainThread.handler.postDelayed({ activity.finish() }, 2000L)
                        // Returning skips navigation, but the activity still finishes after the
                        // delay.
                        return
                    }
                }
                // Passes a callback that finishes the activity as action2.
                RouterHelper.navigate(activity, resultText, action2 = { activity.finish() })
            }
        }
    }
}
