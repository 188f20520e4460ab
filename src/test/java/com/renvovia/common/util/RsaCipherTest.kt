package com.renvovia.common.util

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RsaCipherTest {

    @Test
    fun encryptsLongTextInKeySizedBlocks() {
        val text = "p".repeat(300)
        val first = RsaCipher.encrypt(1, text)!!
        // 300 bytes under a 1024-bit key: blocks of 117, 117 and 66 bytes, 128 bytes out each.
        assertEquals(3 * 128, Base64.decode(first, Base64.NO_WRAP or Base64.NO_PADDING).size)
        // PKCS#1 padding is random, so the same text never gives the same ciphertext twice.
        assertNotEquals(first, RsaCipher.encrypt(1, text))
        // The 2048-bit key of type 3 takes 245 bytes a block: two blocks of 256 bytes.
        assertEquals(2 * 256, Base64.decode(RsaCipher.encrypt(3, text), Base64.NO_WRAP).size)
    }

    @Test
    fun returnsEmptyOrNullTextUnchanged() {
        assertEquals("", RsaCipher.encrypt(2, ""))
        assertEquals(null, RsaCipher.encrypt(2, null))
    }
}
