/*
 * Builds RFC 1035 DNS query messages for DoH requests and reads A records out of the responses.
 * buildDnsQuery writes a 12-byte header (id 0, recursion desired, one question), then the encoded
 * name, query type and class. encodeDnsQueryForGet turns that query into unpadded Base64url text,
 * and uses java.util.Base64 if the Android encoder throws. parseDnsResponse reads the header
 * counts, skips the questions and walks the answer records in order.
 */
package com.renvovia.android.library.network.diagnosis

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * DNS Wire Format 编码/解码，用于 RFC 8484 DoH POST/GET 请求
 */
object DnsWireFormat {
    const val TYPE_A = 1
    const val TYPE_AAAA = 28
    const val CLASS_IN = 1
    const val FLAG_RECURSION_DESIRED = 0x0100

    /**
     * Each non-empty label is written as one length byte and then its ASCII bytes, and a zero byte
     * ends the name; "a.bc." becomes 1,'a',2,'b','c',0. Skipping empty labels keeps a trailing dot
     * from adding an early terminator.
     */
    private fun encodeDomainName(hostname: String, output: ByteArrayOutputStream) {
        for (label in hostname.split(".")) {
            if (label.isNotEmpty()) {
                output.write(label.length)
                output.write(label.toByteArray(Charsets.US_ASCII))
            }
        }
        output.write(0)
    }

    private fun skipDomainName(buffer: ByteBuffer) {
        while (buffer.hasRemaining()) {
            val len = buffer.get().toInt() and 0xFF
            if (len == 0) break
            // When the top two bits are set, this is a compression pointer two bytes long that
            // always ends the name, so only its second byte is consumed and the pointer is not
            // followed.
            if ((len and 0xC0) == 0xC0) {
                buffer.get()
                break
            }
            // Moves past the label's bytes to the next length byte.
            buffer.position(buffer.position() + len)
        }
    }

    /** 构建 DNS 查询报文（RFC 1035 标准格式，用于 DoH wire format） */
    fun buildDnsQuery(hostname: String, queryType: Int = TYPE_A): ByteArray {
        val output = ByteArrayOutputStream()
        output.write(0); output.write(0)  // id = 0
        // The flag 0x0100 is written as high byte 0x01 and then low byte 0x00.
        output.write((FLAG_RECURSION_DESIRED shr 8) and 0xFF); output.write(FLAG_RECURSION_DESIRED and 0xFF)  // flags = RD
        output.write(0); output.write(1)   // QDCOUNT = 1
        output.write(0); output.write(0)   // ANCOUNT = 0
        output.write(0); output.write(0)   // NSCOUNT = 0
        output.write(0); output.write(0)   // ARCOUNT = 0

        encodeDomainName(hostname, output)

        // The type is written big-endian, so TYPE_AAAA (28) becomes 0x00, 0x1C.
        output.write((queryType shr 8) and 0xFF)
        output.write(queryType and 0xFF)
        output.write((CLASS_IN shr 8) and 0xFF)
        output.write(CLASS_IN and 0xFF)
        return output.toByteArray()
    }

    /**
     * 将 DNS 查询编码为 DoH GET 的 dns= 参数（Base64url 无填充）
     */
    fun encodeDnsQueryForGet(hostname: String, queryType: Int = TYPE_A): String {
        val query = buildDnsQuery(hostname, queryType)
        return try {
            android.util.Base64.encodeToString(
                query,
                android.util.Base64.URL_SAFE or
                    android.util.Base64.NO_WRAP or
                    android.util.Base64.NO_PADDING,
            )
        } catch (_: Exception) {
            @Suppress("NewApi")
            java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(query)
        }
    }

    /** 解析 DNS 响应，返回 A 记录 IP 列表 */
    fun parseDnsResponse(responseData: ByteArray): List<String> {
        // Twelve bytes is the fixed header size that the reads below need.
        if (responseData.size < 12) throw IllegalArgumentException("DNS response too short")
        val buffer = ByteBuffer.wrap(responseData).order(ByteOrder.BIG_ENDIAN)

        buffer.short // id
        buffer.short // flags
        val qdcount = buffer.short.toInt()
        val ancount = buffer.short.toInt()
        buffer.short // nscount
        buffer.short // arcount

        repeat(qdcount) {
            skipDomainName(buffer)
            buffer.short // qtype
            buffer.short // qclass
        }

        val answers = mutableListOf<String>()
        repeat(ancount) {
            skipDomainName(buffer)
            // Masking with 0xFFFF reads the type as unsigned.
            val type = buffer.short.toInt() and 0xFFFF
            buffer.short // class
            buffer.int   // ttl
            val rdlength = buffer.short.toInt() and 0xFFFF
            if (type == TYPE_A && rdlength == 4) {
                val ip = ByteArray(4)
                buffer.get(ip)
                // Each byte is masked with 0xFF so a signed byte such as -64 prints as 192.
                answers.add("${ip[0].toInt() and 0xFF}.${ip[1].toInt() and 0xFF}.${ip[2].toInt() and 0xFF}.${ip[3].toInt() and 0xFF}")
            } else {
                // Records of any other type or length are skipped by rdlength, so the buffer stays
                // at the start of the next record.
                buffer.position(buffer.position() + rdlength)
            }
        }
        return answers
    }
}
