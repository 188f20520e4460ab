/*
 * Checks that an image certificate accepted by the user earlier doesn't turn a refusal by the
 * wrapped system trust manager into acceptance. The test stores the acceptance flag and builds a
 * one-certificate chain from a real system root. It then expects the refusal thrown by Refusing to
 * come out of ImageSslTrustManager with its own message.
 */
package com.renvovia.common.imageloader.ssl

import collector.ImageCollectorBase
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.ssl.ImageSslUserConfirmHandler
import com.renvovia.start.ShopTestApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import trust.SystemTrustManager
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class)
class ImageSslTrustManagerTest {

    @Before
    @After
    fun freshPreferences() {
        // Runs both before and after each test, so the helper has no cached preferences or editor
        // at the start of a test and fetches them again on its next read or write.
        AppCacheHelper.cachePrefs = null
        AppCacheHelper.cacheEditor = null
    }

    @Test
    fun aChainTheSystemRefusesStaysRefusedOnceTheUserTrustedAnEarlierOne() {
        ImageCollectorBase.sslHandler = ImageSslUserConfirmHandler()
        AppCacheHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "is_accepted_image_ssl", true)
        // Any well-formed certificate will do, because Refusing throws without looking at the
        // chain.
        val chain = arrayOf(SystemTrustManager.get().acceptedIssuers.first())

        val refused = assertThrows(CertificateException::class.java) {
            ImageSslTrustManager(Refusing()).checkServerTrusted(chain, "RSA", "img.example.com")
        }
        assertEquals("untrusted", refused.message)
    }

    /** The system's trust manager as it answers for a chain it doesn't trust. */
    class Refusing : X509TrustManager {
        /**
         * An overload that also takes the host, and it throws the same way, so the refusal comes
         * whichever of the two forms is called.
         */
        fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String): List<X509Certificate> =
            throw CertificateException("untrusted")

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            throw CertificateException("untrusted")
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            throw CertificateException("untrusted")
        }

        override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
    }
}
