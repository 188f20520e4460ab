/*
 * Checks rules of the network diagnosis that need no Android: the DNS query and answer formats,
 * the parsing of Server-Timing and the API time left once server time is taken out, and the
 * refusal of a diagnosis that has no config.
 */
package com.renvovia.android.library.network.diagnosis

import com.renvovia.business.net.NetworkDiagnosisException
import com.renvovia.business.net.NetworkDiagnosisMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer

class DiagnosisRulesTest {

    @Test
    fun anAnswerGivesItsAddressesPastCompressedNamesAndOtherRecords() {
        val query = DnsWireFormat.buildDnsQuery("shop.example.")
        // The name as labels, the trailing dot's empty label dropped: 4 shop 7 example 0.
        assertEquals("4shop7example0", String(query.copyOfRange(12, query.size - 4).map { if (it < 10) (it + 48).toByte() else it }.toByteArray()))

        val answer = ByteBuffer.allocate(512)
            .put(query.copyOfRange(0, 6)).putShort(2).putShort(0).putShort(0).put(query.copyOfRange(12, query.size))
            // A CNAME (type 5) to a name given by a pointer, then its A record.
            .putShort(0xC00C.toShort()).putShort(5).putShort(1).putInt(60).putShort(2).putShort(0xC00C.toShort())
            .putShort(0xC00C.toShort()).putShort(1).putShort(1).putInt(60).putShort(4).put(byteArrayOf(10, 0, 0, -2))
        // Only the A record's address comes back and the CNAME is passed over. The byte -2 reads
        // as 254.
        assertEquals(listOf("10.0.0.254"), DnsWireFormat.parseDnsResponse(answer.array().copyOf(answer.position())))
        // Eleven bytes are fewer than the twelve of a DNS header.
        assertThrows(IllegalArgumentException::class.java) { DnsWireFormat.parseDnsResponse(ByteArray(11)) }
    }

    @Test
    fun theServersOwnTimeIsLeftOutOfAnApisTime() {
        val timing = parseServerTiming("db;dur=53, app;desc=\"render\";dur=7.5, cache;dur=-")
        // desc is ignored, and cache, whose dur is not a number, gets no entry.
        assertEquals(mapOf("db" to "53", "app" to "7.5"), timing)
        assertNull(parseServerTiming(" "))
        // A total of 100 ms, less the 53 and 7.5 ms of server time, comes to 40.
        assertEquals(40L, NetworkDiagnosisMgr.apiTimeMs(ResourceTestResult("https://a/", "api", 200, 100, serverTiming = timing)))
        // 50 ms less 60.5 would be negative, and the result is 0.
        assertEquals(0L, NetworkDiagnosisMgr.apiTimeMs(ResourceTestResult("https://a/", "api", 200, 50, serverTiming = timing)))
    }

    @Test
    fun aDiagnosisNeedsAConfig() {
        // config lives on a shared object, so it is put back in finally for the tests that follow.
        val before = NetworkDiagnosisMgr.config
        NetworkDiagnosisMgr.config = null
        try {
            val refused = assertThrows(NetworkDiagnosisException::class.java) {
                NetworkDiagnosisMgr.runDiagnosis(NetworkDiagnosisMgr.DiagnosisTriggerType.MANUAL, object : DiagnosisProgressCallback {
                    override fun onDiagnosisComplete(result: DiagnosisResult) {}
                })
            }
            // -100 is the code for a missing config.
            assertEquals(-100, refused.code)
        } finally {
            NetworkDiagnosisMgr.config = before
        }
    }
}
