package xg

import com.google.zxing.DecodeHintType
import com.king.zxing.analyze.QRCodeAnalyzer
import scan.zxing.DecodeConfig

/**
 * QR code analyzer built from the scanner's [DecodeConfig]: its hints, multi-decode flag and
 * analyze-area ratio.
 */
class ScanOptions(config: DecodeConfig) : QRCodeAnalyzer(
    com.king.zxing.DecodeConfig()
        .setHints(@Suppress("UNCHECKED_CAST") (config.hints as Map<DecodeHintType, Any>))
        .setMultiDecode(config.multiDecode)
        .setAreaRectRatio(config.areaRectRatio)
)
