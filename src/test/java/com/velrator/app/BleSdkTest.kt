package com.velrator.app

import com.galrenex.app.blesdk.v2.entry.QuecBleInfo
import com.galrenex.basic.common.utils.ttlv.DecodeTools
import com.galrenex.basic.common.utils.ttlv.EncodeTools
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.listener.IParseDataListener
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the add-device flow rests on: TTLV frames there and back, and reading an advertisement. */
@RunWith(RobolectricTestRunner::class)
class BleSdkTest {

    /**
     * Collects decoded frames and the messages for dropped ones.
     */
    private class Frames : IParseDataListener {
        val decoded = mutableListOf<QuecTtlvCommandModel>()
        val dropped = mutableListOf<String>()
        override fun onSuccess(commandModel: QuecTtlvCommandModel) { decoded += commandModel }
        override fun onProcessing(exceptionMsg: String) { dropped += exceptionMsg }
    }

    private fun frame(cmd: Int, vararg items: TTLVData<*>): ByteArray =
        EncodeTools.getInstance().startEncode(QuecTtlvCommandModel().apply {
            this.cmd = cmd
            payloads = items.toList()
        }).cmdData

    @Test
    fun framesGoThereAndBackInPiecesAndABrokenOneIsDropped() {
        // One item for each kind of value the flow sends, including an empty byte array and a
        // negative number.
        val wifi = frame(0x7001,
            TTLVData(1, 5, "家里的Wi-Fi".toByteArray()),
            TTLVData(2, 5, ByteArray(0)),
            TTLVData(6, 1, true),
            TTLVData(7, 2, -1234L),
            TTLVData(8, 2, 21.5))
        val decoder = DecodeTools()
        val frames = Frames()
        // A notification carries at most one MTU: the frame arrives in pieces, after a stray byte.
        decoder.packetSlice(byteArrayOf(0x01) + wifi.copyOfRange(0, 7), frames)
        // The decoder keeps the partial frame between calls, so one DecodeTools must serve one
        // stream.
        assertTrue(frames.decoded.isEmpty())
        decoder.packetSlice(wifi.copyOfRange(7, wifi.size), frames)

        val payloads = frames.decoded.single().payloads
        assertEquals(0x7001, frames.decoded.single().cmd)
        assertEquals("家里的Wi-Fi", QuecTtlvUtil.getListItemString(payloads, 1))
        // An open network's empty password stays an (empty) item of its own.
        assertEquals("", QuecTtlvUtil.getListItemString(payloads, 2))
        // Items come back in the order they were written.
        assertEquals(listOf(1, 2, 6, 7, 8), payloads.map { it.id })
        assertEquals(true, QuecTtlvUtil.getListItem<Boolean>(payloads, 6))
        assertEquals(-1234L, QuecTtlvUtil.getListItem<Long>(payloads, 7))
        assertEquals(21.5, QuecTtlvUtil.getListItem<Double>(payloads, 8)!!, 0.0)

        val broken = frame(0x7002, TTLVData(3, 5, "p11velr".toByteArray()))
        // One changed byte fails the frame's check. The next frame in the same call still decodes.
        broken[broken.size - 1] = (broken[broken.size - 1] + 1).toByte()
        decoder.packetSlice(broken + frame(0x7003, TTLVData(6, 1, true)), frames)
        assertEquals(listOf("crc error"), frames.dropped)
        assertEquals(0x7003, frames.decoded.last().cmd)
    }

    @Test
    fun stuffedBytesABareStructMemberAndAMistypedItemReadBack() {
        // A key holding the header pair and the escape pair: on the wire each such 0xAA gets a 0x55 after it.
        val key = byteArrayOf(0x11, 0xAA.toByte(), 0x55, 0xAA.toByte(), 0xAA.toByte(), 0x22)
        val bare = TTLVData(9, 1, true).apply { ttlv = false }
        val wire = frame(0x7002, TTLVData(3, 5, key), TTLVData(4, 4, arrayListOf(bare, TTLVData(1, 2, 7L))), TTLVData(5, 2, 42L))
        // The six key bytes 11 AA 55 AA AA 22 become eight on the wire: 11 AA 55 55 AA 55 AA 22.
        // The index is above zero because the frame header comes first.
        val stuffed = wire.toList().windowed(8).indexOf(listOf(0x11, 0xAA, 0x55, 0x55, 0xAA, 0x55, 0xAA, 0x22).map { it.toByte() })
        assertTrue(stuffed > 0)

        // The notification ends right after the first stuffed pair; the next begins with the real 0x55.
        val decoder = DecodeTools()
        val frames = Frames()
        // The first piece ends with 11 AA 55, the stuffed pair.
        decoder.packetSlice(wire.copyOfRange(0, stuffed + 3), frames)
        decoder.packetSlice(wire.copyOfRange(stuffed + 3, wire.size), frames)

        assertEquals(emptyList<String>(), frames.dropped)
        val payloads = frames.decoded.single().payloads
        assertTrue(key.contentEquals(QuecTtlvUtil.getListItem<ByteArray>(payloads, 3)))
        assertEquals(listOf(1), QuecTtlvUtil.getListItem<List<TTLVData<*>>>(payloads, 4)!!.map { it.id })
        assertEquals(42L, QuecTtlvUtil.getListItem<Long>(payloads, 5))
        // A number asked for as a string is no string.
        assertNull(QuecTtlvUtil.getListItemString(payloads, 5))
    }

    @Test
    fun advertisementsOutsideTheQuecLayoutReadAsNotConfigured() {
        // pk "p11velr", dk a4c138f0e1a7, then the flag: Wi-Fi configured, capabilities 1.
        val quec = byteArrayOf(0x51, 0x55, 0x45, 0x43, 0x01, 0x00, 7) + "p11velr".toByteArray() +
            byteArrayOf(6, 0xA4.toByte(), 0xC1.toByte(), 0x38, 0xF0.toByte(), 0xE1.toByte(), 0xA7.toByte(), 0x11, 0x00)
        assertTrue(QuecBleInfo.decodeData(quec).isWifiConfig)
        // The same advertisement with its last two bytes changed reads as not configured.
        assertFalse(QuecBleInfo.decodeData(quec.copyOf(quec.size - 2) + byteArrayOf(0x01, 0x00)).isWifiConfig)

        // Another maker's data (Apple's company id first), one cut short, and none at all.
        val foreign = byteArrayOf(0x4C, 0x00, 0x02, 0x15) + ByteArray(21) { 0xFF.toByte() }
        assertFalse(QuecBleInfo.decodeData(foreign).isWifiConfig)
        // Input cut short, input of the wrong layout, empty input and null all read as not
        // configured, and none of them throw.
        assertFalse(QuecBleInfo.decodeData(quec.copyOf(12)).isWifiConfig)
        assertFalse(QuecBleInfo.decodeData(ByteArray(0)).isWifiConfig)
        assertFalse(QuecBleInfo.decodeData(null).isWifiConfig)
    }
}
