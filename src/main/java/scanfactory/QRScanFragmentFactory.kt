package scanfactory

import android.os.Bundle
import com.renvovia.android.library.scanner.QRScanConfig
import qrscan.QRScanFragment

object QRScanFragmentFactory {
    /**
     * Creates a [QRScanFragment] whose arguments carry [config] under the key the fragment reads
     * in onCreate.
     */
    fun create(config: QRScanConfig): QRScanFragment {
        return QRScanFragment().apply {
            arguments = Bundle().apply { putParcelable(QRScanConfig::class.java.name, config) }
        }
    }
}
