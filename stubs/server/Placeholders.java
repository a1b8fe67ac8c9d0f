// Part of the server replacement: the small plain media it serves in place of real art and video.
// Images are one solid colour; an HLS stream is a playlist, an AES-128 key and two encrypted segments.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Placeholders {
    public static final int SEGMENTS = 2;

    private Placeholders() {
    }

    /** A 32x32 PNG of one colour, picked from the name so that images tell apart. */
    public static byte[] png(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[length];
        System.arraycopy(buffer, 0, idat, 0, length);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static String playlist(String media) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.key\",IV=0x" + "0".repeat(32) + "\n");
        for (int i = 0; i < SEGMENTS; i++) {
            m3u8.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The stream's key: 16 printable characters, as the app's video keys are. */
    public static byte[] key(String media) {
        String key = (Integer.toHexString(media.hashCode()) + "0123456789abcdef").substring(0, 16);
        return key.getBytes(StandardCharsets.US_ASCII);
    }

    /** The plain bytes of a segment: a few MPEG-TS sync-byte packets that name the media. */
    public static byte[] plainSegment(String media, int index) {
        byte[] segment = new byte[188 * 4];
        byte[] label = (media + "/seg" + index).getBytes(StandardCharsets.US_ASCII);
        for (int p = 0; p < 4; p++) {
            segment[p * 188] = 0x47;
            System.arraycopy(label, 0, segment, p * 188 + 4, Math.min(label.length, 184));
        }
        return segment;
    }

    /** A segment encrypted with the stream's key and the all-zero IV the playlist names. */
    public static byte[] segment(String media, int index) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(media), "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(plainSegment(media, index));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain file (video, song, APK) that names itself. */
    public static byte[] file(String name) {
        return ("placeholder " + name + "\n").repeat(64).getBytes(StandardCharsets.US_ASCII);
    }
}
