/*
 * Encrypts a string with one of three embedded RSA public keys and returns the result as Base64.
 * encrypt picks the key by type and passes it to keys(text, key). That method parses the X.509 key
 * and splits the UTF-8 bytes into chunks no larger than keys(PublicKey) allows. It encrypts each
 * chunk on its own with PKCS#1 v1.5 padding and joins the ciphertext blocks before encoding.
 */
package com.renvovia.common.util

import android.text.TextUtils
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaCipher {

    @JvmField
    val utf8Charset: Charset = Charset.forName("UTF-8")

    fun encrypt(keyType: Int, text: String?): String? {
        // Null or empty input is returned unchanged, so the !! below only ever sees non-empty
        // text.
        if (TextUtils.isEmpty(text)) return text
        // Selects the RSA public key by type; unknown types use the first key
        val publicKey = when (keyType) {
            2 -> "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChBJ/T4tEsO7TtSUp4kOQhnjnfZRTevu5+EEWozRwpHW2+y/kxe8RCxaQC0MjeRiUK9f4JGPCoybH53cHyuFKlGcYGVTuErFcAJ9RPp/8BV273Q8m0E+rCVyqCEvbdt4mq+zOE3a28rJStDioU6f51G8dGGZa0Ts/e6pg/D2Xp+wIDAQAB"
            3 -> "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0gPBAtGPiyVSSF+2KwFYEx4W0Kbfx6MMm59whZ7R0BY5xrdsEb/Je+0e8EG2R4XXvpmjilKX0apgrP9RvZDKe3eEnxsw7Kac7pqC0daTzqlTYP2zfQt3BvhyKGS7/1mAvEvD0kNKEFy22zVRE86HuTAeaGCUU2uFXeZ9oN++FaXXwx6My8UZNZ7LDf3ZLEUm73GixBEMPSH3o9VMdbjssYjbrA/a3z5sTVvzwqVlQ6MNCyltwJfiVTYO29EEm7GMQFUC2y9iDWFkEZUZVL3CmUKF8lDczQo3VPNAj1vxVTVxfzmnLC6V0+fFklpb2OX9jXoaSBjYUQN1w/mGNs/ORQIDAQAB"
            else -> "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCUG3dFIiZZBGkTAC5BSBx+oNvp25bewY6nT3OOZQhZvdVpliOi8KFQrnnikk6QM6HQZfWKjdWQtwpCum2keHwdhD/hRsO/ccNrY28bRWE2QwV48k2BOG5keAVKqjWlKF1FoTdybQKGUxijtjcwA7q1p3l1XIVlE1WmFvaIH5kawIDAQAB"
        }
        return keys(text!!, publicKey)
    }

    fun keys(text: String, publicKey: String): String {
        val keyFactory = KeyFactory.getInstance("RSA")
        // Base64 flag 3 is NO_PADDING (1) plus NO_WRAP (2). The decoded bytes must be an X.509
        // SubjectPublicKeyInfo encoding for generatePublic to accept them.
        val pubKey: PublicKey =
            keyFactory.generatePublic(X509EncodedKeySpec(Base64.decode(publicKey.toByteArray(charset("UTF-8")), 3)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        val length = text.toByteArray(charset("UTF-8")).size
        var block: ByteArray
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Each chunk must fit in one PKCS#1 block; e.g. a 1024-bit modulus gives 128 - 11 = 117
        // bytes per chunk.
        val blockSize = keys(pubKey)
        var offset = 0
        var blockIndex = 0
        // Offsets count UTF-8 bytes, not characters. doFinal resets the cipher after each call, so
        // the same instance encrypts every chunk. For example, 300 bytes with 117-byte chunks
        // gives chunks of 117, 117 and 66 bytes, which become three modulus-sized ciphertext
        // blocks.
        while (offset < length) {
            if (length - offset > blockSize) {
                block = cipher.doFinal(
                    text.toByteArray(charset("UTF-8")),
                    offset,
                    blockSize
                )
            } else {
                block = cipher.doFinal(
                    text.toByteArray(charset("UTF-8")),
                    offset,
                    length - offset
                )
            }
            byteArrayOutputStream.write(block, 0, block.size)
            blockIndex++
            offset = blockIndex * blockSize
        }
        val toByteArray = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        // The same flags are used for the output, so the result has no padding and no line breaks.
        return String(Base64.encode(toByteArray, 3),
            this.utf8Charset
        )
    }

    // Maximum plaintext block size for PKCS#1 padding; 245 if it cannot be determined
    fun keys(key: PublicKey): Int {
        // The 245 fallback is the limit for a 2048-bit modulus (256 - 11). Any exception,
        // including the one thrown for a non-RSA key, ends up there.
        return runCatching {
            if (key is RSAPublicKey) {
                key.modulus.bitLength() / 8 - 11
            } else {
                throw IllegalArgumentException("Public key is not an RSA public key")
            }
        }.getOrDefault(245)
    }
}
