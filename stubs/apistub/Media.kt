// Stand-in for the app's API server: the HLS streams and channel logos it serves (silent audio, plain colour squares).
package apistub

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Locale
import javax.imageio.ImageIO

/**
 * Every channel streams the same VOD media playlist of SEGMENTS segments; each segment is an
 * MPEG-TS of silent mono AAC (44.1 kHz) in one PES, with a PAT and a PMT, so that a player can
 * prepare and play it.
 */
object Media {
    private const val SEGMENTS = 60
    private const val FRAMES = 430 // AAC frames of 1024 samples per segment: 9.984 s
    private const val AUDIO_PID = 0x100
    private const val PMT_PID = 0x1000

    // An ADTS header (AAC LC, 44.1 kHz, mono, 11 bytes long) and a silent raw data block.
    private val SILENT_FRAME = bytes(0xFF, 0xF1, 0x50, 0x40, 0x01, 0x7F, 0xFC, 0x01, 0x00, 0x00, 0x07)

    fun playlist(channelId: Int): String = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        for (i in 0 until SEGMENTS) append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%d/%d.ts\n", FRAMES * 1024 / 44100.0, channelId, i))
        append("#EXT-X-ENDLIST\n")
    }

    fun segment(index: Int): ByteArray {
        val out = ByteArrayOutputStream()
        // PAT: program 1 -> PMT_PID; PMT: one ADTS AAC stream on AUDIO_PID, no PCR.
        packets(out, 0, section(0x00, bytes(0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xE0 or (PMT_PID shr 8), PMT_PID and 0xFF)))
        packets(out, PMT_PID, section(0x02, bytes(0x00, 0x01, 0xC1, 0x00, 0x00, 0xFF, 0xFF, 0xF0, 0x00,
            0x0F, 0xE0 or (AUDIO_PID shr 8), AUDIO_PID and 0xFF, 0xF0, 0x00)))
        val audio = ByteArrayOutputStream()
        repeat(FRAMES) { audio.write(SILENT_FRAME) }
        val pts = 90_000L + index.toLong() * FRAMES * 1024 * 90_000 / 44_100
        val pes = ByteArrayOutputStream()
        pes.write(bytes(0x00, 0x00, 0x01, 0xC0, (audio.size() + 8) shr 8, (audio.size() + 8) and 0xFF, 0x80, 0x80, 0x05))
        pes.write(bytes(
            0x21 or ((pts shr 29).toInt() and 0x0E), (pts shr 22).toInt() and 0xFF, ((pts shr 14).toInt() and 0xFE) or 1,
            (pts shr 7).toInt() and 0xFF, ((pts shl 1).toInt() and 0xFE) or 1
        ))
        audio.writeTo(pes)
        packets(out, AUDIO_PID, pes.toByteArray())
        return out.toByteArray()
    }

    // A 96x96 PNG in a colour of the channel's own.
    fun logo(channelId: Int): ByteArray {
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.getHSBColor(channelId * 0.137f % 1f, 0.55f, 0.85f)
            fillRect(0, 0, 96, 96)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // A PSI section behind its pointer field: table id, length, body, CRC.
    private fun section(tableId: Int, body: ByteArray): ByteArray {
        val length = body.size + 4
        val head = bytes(tableId, 0xB0 or (length shr 8), length and 0xFF) + body
        val crc = crc32(head)
        return bytes(0x00) + head + bytes(crc ushr 24, crc ushr 16, crc ushr 8, crc)
    }

    // Splits a payload into 188-byte TS packets; the last one is filled up by adaptation stuffing.
    private fun packets(out: ByteArrayOutputStream, pid: Int, payload: ByteArray) {
        var offset = 0
        var counter = 0
        while (offset < payload.size) {
            val size = minOf(184, payload.size - offset)
            out.write(bytes(0x47, (if (offset == 0) 0x40 else 0) or (pid shr 8), pid and 0xFF,
                (if (size < 184) 0x30 else 0x10) or (counter and 0x0F)))
            if (size < 184) {
                val stuffing = 183 - size
                out.write(stuffing)
                if (stuffing > 0) {
                    out.write(0x00)
                    repeat(stuffing - 1) { out.write(0xFF) }
                }
            }
            out.write(payload, offset, size)
            offset += size
            counter++
        }
    }

    // The MPEG-2 CRC-32 of PSI sections.
    private fun crc32(data: ByteArray): Int {
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
}
