/*
 * Returns the platform default X509 trust manager, and fails with IllegalStateException when the
 * default factory offers none.
 */
package trust

import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SystemTrustManager {

    /**
     * The platform's default trust manager, backed by the system CA store.
     */
    @JvmStatic
    fun get(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null key store makes the factory fall back to the system's installed CA certificates.
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
            ?: throw IllegalStateException("No X509TrustManager among the system trust managers")
    }
}
