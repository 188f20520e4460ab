/*
 * Shows a camera screen that scans QR codes and returns the decoded text to its caller as
 * Intent.EXTRA_TEXT with RESULT_OK. The launching intent may carry a QRScanConfig. onCreate reads
 * it, and initCameraScan later applies its beep, vibration and auto-stop settings. The analyzer is
 * built with QR code hints and an area ratio of 0.8.
 */
package com.renvovia.android.library.scanner

import android.content.Intent
import android.os.Bundle

import com.king.zxing.BarcodeCameraScanActivity

import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan

import androidx.core.content.IntentCompat

import scan.zxing.DecodeConfig
import scan.zxing.DecodeHints

import xg.ScanOptions

class QRCodeScanActivity : BarcodeCameraScanActivity() {

    lateinit var qrScanConfig: QRScanConfig

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_scan
    }

    override fun getFlashlightId(): Int {
        return -1
    }

    override fun createAnalyzer(): ScanOptions {
        val options = DecodeConfig().apply {
            hints = DecodeHints.QR_CODE_HINTS
            areaRectRatio = 0.8f
        }
        return ScanOptions(options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit field is assigned before super.onCreate, so it is ready for any base-class
        // setup that reaches initCameraScan. A missing extra, or one that reads back as null,
        // falls back to all three options on.
        qrScanConfig =
            if (intent.hasExtra(QRScanConfig.KEY_QRCODE_SCAN_CONFIG)) {
                IntentCompat.getParcelableExtra(
                    intent,
                    QRScanConfig.KEY_QRCODE_SCAN_CONFIG,
                    QRScanConfig::class.java
                ) ?: QRScanConfig(true, true, true)
            } else {
                QRScanConfig(true, true, true)
            }
        super.onCreate(savedInstanceState)
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 是否播放扫码声音
        cameraScan.setPlayBeep(qrScanConfig.enableBeep)
        //是否震动
        cameraScan.setVibrate(qrScanConfig.enableVibration)
        //设置识别到结果后是否自动停止分析
        cameraScan.setAutoStopAnalyze(qrScanConfig.autoStopAnalyze)
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // The QRCodeScanner flag is cleared before the text is returned and the screen closes.
        QRCodeScanner.isScanning = false
        setResult(RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, result.result.text))
        finish()
    }
}
