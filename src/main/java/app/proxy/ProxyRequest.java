/*
 * Handles one client request on the proxy port: execute reads the request line and headers,
 * accepts only GET paths of the form /proxy/<server>/<name>, and routes them to the playlist or
 * segment path. Playlist requests resolve an M3u8Stream through the host, apply a key value taken
 * from the name or the password header, and serve the cached index or download it first; segment
 * requests serve the cached file or download it first. Responses are ResponseWriter tasks queued
 * on the host's pool, and segment requests also queue downloads of the segments that follow.
 */
package app.proxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.base.IO;

import net.jalvovia.server.ServiceContext;

import download.KeyDownloader;
import download.PlaylistDownloader;
import download.SegmentDownloader;
import app.task.DefaultThreadPool;
import task.Task;
import app.task.TaskExecutor;

/**
 * 受理请求
 */
public class ProxyRequest extends Task
{
    /**
     * Group 1 is the lazy text up to the first '/' after /proxy/ and group 2 the rest, since
     * matches() must cover the whole path: /proxy/abc/x/index.m3u8 gives abc and x/index.m3u8.
     */
    public static final Pattern proxyPattern = Pattern.compile("^/proxy/(.+?)/(.*?)");
    public HttpConnection connection;

    public ProxyRequest(HttpConnection connection, ServerSession host, TaskListener listener)
    {
        super(host, listener);
        this.connection = connection;
    }

    @Override
    public String toString()
    {
        return "R" + connection.remoteAddress();
    }

    @Override
    public String taskKey()
    {
        return null;
    }

    public final void fetchSegment(M3u8Stream stream, String ts)
    {
        // Nothing is fetched until the stream has segment names.
        if (!stream.hasSegments())
            return;
        File file = stream.fileIn(ts);
        if (!file.exists())
            host.submit(new SegmentDownloader(host, stream, ts, null));
        prefetchSegments(stream, ts);
    }

    public final void prefetchSegments(M3u8Stream stream, String ts)
    {
        // The count n of queued downloads is compared with the pool's remaining capacity, which is
        // read again on each pass.
        Iterator<String> iter = stream.segmentsFrom(ts);
        TaskExecutor pool = host.getThreadPool();
        // 已缓存的切片不计入预取数量
        for (int n = 0; iter.hasNext() && n < ((DefaultThreadPool) pool).remainingCapacity(); )
        {
            String seg = iter.next();
            File file = stream.fileIn(seg);
            if (file.exists())
                continue;
            ((DefaultThreadPool) pool).enqueue(new SegmentDownloader(host, stream, seg, null));
            n++;
        }
    }

    public final void sendPlaylist(TaskExecutor pool, M3u8Stream stream, boolean playNow)
    {
        String keyUrl = stream.getKeyUrl();
        String keyValue = stream.getKeyValue();
        // Nothing happens for a stream without a key URL. With playNow false, as serveIndex passes
        // it, the only effect is starting a key download when the key value is still missing.
        if (keyUrl != null) // 说明ts需要解密
            if (keyValue != null)
            { // 可以直接发送授权文件
                if (playNow)
                {
                    // Content kind 2 sends the key value as application/octet-stream.
                    ResponseWriter keyResponse = new ResponseWriter(host, connection, keyValue, 2);
                    ((DefaultThreadPool) pool).enqueue(keyResponse);
                }
            }
            else
            { // 加载授权文件，加载过程是异步的
                host.submit(new KeyDownloader(host, stream, new TaskListener()
                {
                    @Override
                    public void onNotify(Task task)
                    {
                        if (playNow)
                        {
                            ResponseWriter keyResponse = new ResponseWriter(host, connection, stream.getKeyValue(), 2);
                            ((DefaultThreadPool) pool).enqueue(keyResponse);
                        }
                    }
                }));
            }
    }

    public final void sendSegment(TaskExecutor pool, M3u8Stream stream, String ts)
    {
        final File file = stream.fileIn(ts);
        if (file.exists())
        {
            // Kind 3 sends the segment as video/mp2t.
            ResponseWriter response = new ResponseWriter(host, connection, file, 3);
            ((DefaultThreadPool) pool).enqueue(response);
        }
        else
            host.submit(new SegmentDownloader(host, stream, ts, new TaskListener()
            {
                @Override
                public void onNotify(Task task)
                {
                    // Runs after the download task notifies; if the file still does not exist
                    // then, ResponseWriter answers 500.
                    ResponseWriter response = new ResponseWriter(host, connection, file, 3);
                    ((DefaultThreadPool) pool).enqueue(response);
                }
            }));

        // Prefetching starts right away, whether the requested segment was cached or is still
        // downloading.
        prefetchSegments(stream, ts);
    }

    public final void serveIndex(final TaskExecutor pool, final M3u8Stream stream)
    {
        // With segment names known the saved index is served at once; otherwise the playlist is
        // downloaded and the listener performs the same three steps.
        if (stream.hasSegments())
        {
            ResponseWriter response = new ResponseWriter(host, connection, stream.getIndexFile(), 1);
            ((DefaultThreadPool) pool).enqueue(response);
            sendPlaylist(pool, stream, false);
            fetchSegment(stream, stream.firstSegment());
        }
        else
            host.submit(new PlaylistDownloader(host, stream, new TaskListener()
            {
                @Override
                public void onNotify(Task task)
                {
                    ResponseWriter response = new ResponseWriter(host, connection, stream.getIndexFile(), 1);
                    ((DefaultThreadPool) pool).enqueue(response);
                    sendPlaylist(pool, stream, false);
                    fetchSegment(stream, stream.firstSegment());
                }
            }));
    }

    public final String readLine(InputStream input) throws IOException
    {
        // Reads byte by byte up to CRLF, a bare LF or end of stream; null comes back only when the
        // stream ends before the first byte, and a cut-off line comes back partial. Bytes become a
        // String with the platform default charset.
        int b, cnt = 0;
        byte[] buffer = IO.obtain();
        try
        {
            b = input.read();
            if (b == -1)
                return null;
            while (true)
            {
                if (b == '\r')
                {
                    b = input.read();
                    if ('\n' == b)
                        break;
                    // A CR not followed by LF is kept, and the byte read after it is stored just
                    // below, so both stay in the line.
                    buffer[cnt++] = '\r';
                }
                else if (b == '\n')
                    break;
                buffer[cnt++] = (byte) b;
                b = input.read();
                if (-1 == b)
                    break;
            }
            return new String(buffer, 0, cnt);
        }
        finally
        {
            IO.recycle(buffer);
        }
    }

    @Override
    public void execute(TaskExecutor threadPool)
    {
        try
        {
            if (ServiceContext.DEBUG)
                System.out.println(">>>>>>>>>  1." + connection.remoteAddress());

            InputStream input = connection.getInput();
            if (input == null)
            {
                connection.close();
                if (ServiceContext.DEBUG)
                    System.out.println(">>>>>>>>>  2." + connection.remoteAddress());
                return;
            }
            // 读取请求行
            String cmd_line = readLine(input);
            // The peer closed without sending a request line.
            if (cmd_line == null)
            {
                connection.close();
                if (ServiceContext.DEBUG)
                    System.out.println(">>>>>>>>>  3." + connection.remoteAddress());
                return;
            }
            else if (ServiceContext.DEBUG)
                System.out.println(">>>>>>>>>  " + connection.remoteAddress() + " " + cmd_line);

            // 读取HTTP请求头
            for (; ; )
            {
                String hdr = readLine(input);
                // An empty line or end of stream ends the header block.
                if (hdr == null || hdr.equals(""))
                    break;
                if (ServiceContext.DEBUG)
                    System.out.println(hdr);
                int pos = hdr.indexOf(":");
                // Names are lowercased to match HttpConnection's lookups and values trimmed; a
                // line without ':' makes substring throw, which reaches the final catch and closes
                // the connection.
                String key = hdr.substring(0, pos).toLowerCase();
                String val = hdr.substring(pos + 1).trim();
                connection.putHeader(key, val);
            }

            // Only the request line and headers are read; input is half-closed before any response
            // is built.
            connection.shutdownInput();
            String tokens[] = cmd_line.split(" ");
            // Anything but GET is closed with no response.
            if (!tokens[0].equalsIgnoreCase("get"))
            {
                if (ServiceContext.DEBUG)
                    System.out.println("----------------------------header------------------ " + cmd_line);
                connection.close();
                return;
            }

            String httpPath = tokens[1];

            String params = null;
            int pos = httpPath.indexOf('?');
            // The query is split off at the first '?', leaving the bare path for the pattern
            // match.
            if (pos > 0)
            {
                params = httpPath.substring(pos + 1);
                httpPath = httpPath.substring(0, pos);
            }

            Matcher proxy = proxyPattern.matcher(httpPath);
            if (!proxy.matches())
            { // 直接返回错误响应
                // A ResponseWriter with neither file nor body answers 500.
                host.submit(new ResponseWriter(host, connection));
                return;
            }

            String server_address = proxy.group(1);
            String filename = proxy.group(2);

            // 请求.ts
            if (params != null && params.endsWith(".ts"))
            {
                filename = M3u8Stream.fileNameOf(params);
                params = null;
            }

            if (params != null) // 请求文件索引
            {
                if (params.charAt(params.length() - 1) == '=') // 去掉末尾的=号
                    params = params.substring(0, params.length() - 1);
                // 获取M3u文件和解密文件的许可密码
                M3u8Stream stream = host.getM3U8(server_address, params);
                // The name without .m3u8 becomes the key value, except index, which takes the
                // password header instead: secret.m3u8 sets secret, index.m3u8 sets the header
                // value if present.
                if (filename.endsWith(".m3u8"))
                    filename = filename.substring(0, filename.length() - 5);
                params = ("index".equals(filename)) ? connection.getPassword() : filename;
                // setKeyValue also wakes a thread blocked in waitForKey.
                if (params != null) // 授权密码
                    stream.setKeyValue(params);
                serveIndex(threadPool, stream);
            }
            else // 请求ts切片
            {
                // Segment lookups pass no password; a null stream is answered with a 500 response.
                M3u8Stream stream = host.getM3U8(server_address, null);
                if (stream == null) // 尚未创建m3u文件
                {
                    if (ServiceContext.DEBUG)
                        System.out.println("重新开始");
                    connection.shutdownInput();
                    ResponseWriter response = new ResponseWriter(host, connection);
                    ((DefaultThreadPool) threadPool).enqueue(response);
                }
                else
                    sendSegment(threadPool, stream, filename);
            }
        }
        catch (SocketTimeoutException ex)
        {
            // Each failure is printed and the connection closed without a response.
            ex.printStackTrace();
            connection.close();
        }
        catch (SocketException ex)
        {
            ex.printStackTrace();
            connection.close();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
            connection.close();
        }
    }
}
