/*
 * Runs the HLS proxy end to end against a loopback HttpServer that serves an AES-128 encrypted
 * playlist, its key and two segments from the origin map. Each get call writes one raw HTTP/1.1
 * request to a local ServerSocket, accepts that connection, and hands it to a ProxyRequest on the
 * pool. The session's getM3U8 is overridden to keep one M3u8Stream per alias, created only when a
 * URL is supplied. So each test fetches index.m3u8 with the upstream URL first, and its segment
 * requests, which carry no URL, then find the stream by alias.
 */
package app.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.DefaultThreadPool;

@RunWith(RobolectricTestRunner.class)
public class ProxyRequestTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The origin map stores this same array as the key body, so a test that overwrites its bytes
     * changes both the served key and what encrypt uses.
     */
    final byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    /**
     * Matches the playlist's IV attribute byte for byte; the array is mutable because one test
     * rewrites it before re-encrypting.
     */
    final byte[] iv = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Neither length is a multiple of the 16-byte AES block, so PKCS5 padding adds bytes (3001
     * becomes 3008), and matching output shows the proxy strips the padding.
     */
    final byte[] seg0 = new byte[5000], seg1 = new byte[3001];
    /**
     * A concurrent map because the server's handler thread reads it while the test thread replaces
     * entries.
     */
    final Map<String, byte[]> origin = new ConcurrentHashMap<>();
    /**
     * Filled only by the overridden getM3U8, keyed by the alias in the proxy path, such as n1.
     */
    final Map<String, M3u8Stream> streams = new HashMap<>();
    HttpServer server;
    ServerSocket proxy;
    DefaultThreadPool pool = new DefaultThreadPool("sc", 3);
    ServerSession session;
    String playlistUrl;

    @Before
    public void setUp() throws Exception
    {
        // Fixed seeds give the same segment bytes on every run.
        new Random(7).nextBytes(seg0);
        new Random(8).nextBytes(seg1);
        origin.put("/hls/k.key", key);
        origin.put("/hls/seg0.ts", encrypt(seg0));
        origin.put("/hls/seg1.ts", encrypt(seg1));
        origin.put("/hls/list.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\",IV=0x0102030405060708090a0b0c0d0e0f10\n"
                + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port; a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = origin.get(exchange.getRequestURI().getPath());
            // In HttpServer a length of -1 means no body, so a missing path answers 404 with
            // nothing after the headers.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The playlist's relative URIs (k.key, seg0.ts) resolve against /hls/ on this server.
        playlistUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/hls/list.m3u8";
        // Port 0 again; no accept loop runs, because each get call accepts exactly one connection
        // itself.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        File cache = tmp.newFolder("proxy");
        // ServiceContext needs wlan0, so the session keeps its own alias table here.
        session = new ServerSession(null, "test", new DefaultThreadPool("io", 4))
        {
            @Override
            public M3u8Stream getM3U8(String alias, String url)
            {
                // With a URL, the first call for an alias creates a stream cached in the temp
                // folder and later calls return that same stream; with null it only looks up and
                // yields null for an unknown alias.
                return (url == null) ? streams.get(alias) : streams.computeIfAbsent(alias, a -> new M3u8Stream(cache, url));
            }
        };
    }

    @After
    public void tearDown() throws Exception
    {
        server.stop(0);
        proxy.close();
    }

    byte[] encrypt(byte[] plain) throws Exception
    {
        // AES/CBC with PKCS5 padding, the cipher the playlist's METHOD=AES-128 describes.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(plain);
    }

    /** Sends one GET through the proxy; returns the raw response. */
    byte[] get(String path) throws Exception
    {
        return get(path, "");
    }

    byte[] get(String path, String headers) throws Exception
    {
        // The connect completes in the listen backlog, so the request below can be written before
        // the proxy accepts it.
        try (Socket client = new Socket(proxy.getInetAddress(), proxy.getLocalPort()))
        {
            // Bounds a proxy that never closes, since readAllBytes waits for end of stream.
            client.setSoTimeout(20000);
            OutputStream out = client.getOutputStream();
            // Each extra header must end in CRLF; the final CRLF ends the header block.
            out.write(("GET " + path + " HTTP/1.1\r\nHost: tv\r\n" + headers + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Accepting on the test thread pairs this client with its own ProxyRequest before the
            // pool runs it.
            pool.enqueue(new ProxyRequest(new HttpConnection(proxy.accept()), session, null));
            // Reads until the proxy closes the socket, so the whole response must end with that
            // close.
            return client.getInputStream().readAllBytes();
        }
    }

    static String head(byte[] response)
    {
        // ISO-8859-1 maps each byte to one char, so the head's length equals its byte count, which
        // body relies on.
        return new String(response, StandardCharsets.ISO_8859_1).split("\r\n\r\n", 2)[0];
    }

    static byte[] body(byte[] response)
    {
        // Adding 4 skips the CRLFCRLF separator: a 100-char head means the body starts at byte
        // 104.
        return Arrays.copyOfRange(response, head(response).length() + 4, response.length);
    }

    @Test
    public void servesPlaylistWithoutKeyAndDecryptedSegments() throws Exception
    {
        // The upstream playlist URL is passed as the whole raw query string after index.m3u8.
        byte[] index = get("/proxy/n1/index.m3u8?" + playlistUrl);
        assertTrue(head(index), head(index).startsWith("HTTP/1.1 200"));
        String playlist = new String(body(index), StandardCharsets.UTF_8);
        assertTrue(playlist, playlist.contains("\nseg0.ts\n") && playlist.contains("\nseg1.ts\n"));
        // The key line is gone because the proxy serves segments already decrypted.
        assertFalse(playlist, playlist.contains("EXT-X-KEY"));

        byte[] segment = get("/proxy/n1/seg1.ts");
        assertTrue(head(segment), head(segment).startsWith("HTTP/1.1 200"));
        assertArrayEquals(seg1, body(segment));
    }

    @Test
    public void withoutAnIvSegmentsDecryptWithTheirMediaSequenceNumber() throws Exception
    {
        Arrays.fill(iv, (byte) 0);
        // With no IV attribute, AES-128 HLS uses the segment's media sequence number as a
        // big-endian 16-byte IV; sequence starts at 7, so seg1 is 8 in the last byte. Only seg1 is
        // re-encrypted because only seg1 is fetched.
        iv[15] = 8; // seg1 is media sequence 7 + 1
        origin.put("/hls/seg1.ts", encrypt(seg1));
        origin.put("/hls/list.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n"
                + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        get("/proxy/n1/index.m3u8?" + playlistUrl);
        assertArrayEquals(seg1, body(get("/proxy/n1/seg1.ts")));
    }

    @Test
    public void aKeyOfRawBinaryBytesDecryptsSegments() throws Exception
    {
        // Bytes run from 0x80 to 0xF7, each with the high bit set.
        for (int i = 0; i < key.length; i++)
            key[i] = (byte) (0x80 + 9 * i); // not text in any charset the key could be decoded with
        origin.put("/hls/seg1.ts", encrypt(seg1));
        get("/proxy/n1/index.m3u8?" + playlistUrl);
        assertArrayEquals(seg1, body(get("/proxy/n1/seg1.ts")));
    }

    @Test
    public void rangePastTheEndServesTheSegmentsLastBytes() throws Exception
    {
        get("/proxy/n1/index.m3u8?" + playlistUrl);
        // The segment has 3001 bytes, so its last index is 3000 and the end 9999 is clamped to it:
        // one byte, status 206, range 3000-3000/3001.
        byte[] tail = get("/proxy/n1/seg1.ts", "Range: bytes=3000-9999\r\n");
        assertTrue(head(tail), head(tail).startsWith("HTTP/1.1 206"));
        assertTrue(head(tail), head(tail).contains("Content-Range: bytes 3000-3000/3001"));
        assertArrayEquals(new byte[]{seg1[3000]}, body(tail));
    }

    @Test
    public void missingUpstreamSegmentFailsAndIsNotCached() throws Exception
    {
        origin.remove("/hls/seg1.ts");
        get("/proxy/n1/index.m3u8?" + playlistUrl);
        // The upstream 404 surfaces as a 500 from the proxy.
        assertTrue(head(get("/proxy/n1/seg1.ts")).startsWith("HTTP/1.1 500"));
        origin.put("/hls/seg1.ts", encrypt(seg1));
        // Restoring the segment and fetching again must return the full bytes, so the failed fetch
        // left nothing cached.
        assertArrayEquals(seg1, body(get("/proxy/n1/seg1.ts")));
    }
}
