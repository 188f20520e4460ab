package com.renvovia.android.library.scanner

import android.content.Intent
import android.os.Bundle

import com.king.zxing.BarcodeCameraScanActivity

import rg.CameraScan
import rg.ScanResult

import util.DensityUtils

import scan.zxing.DecodeConfig
import scan.zxing.DecodeHints

import xg.ScanOptions

class QRCodeScanActivity : BarcodeCameraScanActivity() {

    lateinit var qrScanConfig: QRScanConfig

    override fun l(): Int {
        return R.layout.activity_qrcode_scan
    }

    override fun k(): Int {
        return -1
    }

    override fun j(): ScanOptions {
        val options = DecodeConfig().apply {
            hints = DecodeHints.QR_CODE_HINTS
            areaRectRatio = 0.8f
        }
        return ScanOptions(options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate because reading a lateinit before assignment throws.
        qrScanConfig =
            if (intent.hasExtra(QRScanConfig.KEY_QRCODE_SCAN_CONFIG)) {
                // A missing or unreadable extra falls back to beep, vibration and analysis all
                // enabled.
                DensityUtils.getParcelableExtra(
                    intent,
                    QRScanConfig.KEY_QRCODE_SCAN_CONFIG,
                    QRScanConfig::class.java
                ) as QRScanConfig? ?: QRScanConfig(true, true, true)
            } else {
                QRScanConfig(true, true, true)
            }
        super.onCreate(savedInstanceState)
    }

    override fun m(cameraScan: CameraScan) {
        // Base setup runs first, then these flags override its beep and vibration settings.
        super.m(cameraScan)
        // 是否播放扫码声音
        cameraScan.beepManager?.playBeep = qrScanConfig.enableBeep
        //是否震动
        cameraScan.beepManager?.vibrate = qrScanConfig.enableVibration
        //设置是否分析解析
        cameraScan.analyzeImage = qrScanConfig.autoStopAnalyze
    }

    override fun e(result: ScanResult) {
        // Cleared on every decoded result, before the text is returned under EXTRA_TEXT.
        QRCodeScanner.isScanning = false
        setResult(RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, result.result.text))
        finish()
    }
}
