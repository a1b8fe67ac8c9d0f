package download;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proxy.M3u8Stream;
import app.task.TaskExecutor;
import app.task.TaskHost;
import lib.base.IO;
import lib.net.Request;
import lib.net.Response;
import task.Task;

/**
 * Fetches the source playlist and writes the one the proxy serves: the same lines, segments named
 * relative to the stream (so their requests come back as /proxy/<alias>/<name>), and no
 * EXT-X-KEY line, since SegmentDownloader serves the segments already decrypted.
 */
public class PlaylistDownloader extends Task
{
    public static final Pattern keyAttribute = Pattern.compile("(?<=[:,])(METHOD|URI|IV)=(\"[^\"]*\"|[^,]*)");
    public final M3u8Stream stream;

    public PlaylistDownloader(TaskHost host, M3u8Stream stream, TaskListener listener)
    {
        super(host, listener);
        this.stream = stream;
    }

    @Override
    public String taskKey()
    {
        return "m3u8:" + stream.baseUrl;
    }

    @Override
    public void execute(TaskExecutor pool) throws IOException
    {
        ByteArrayOutputStream source = new ByteArrayOutputStream();
        fetch(stream.baseUrl, source);
        StringBuilder served = new StringBuilder();
        ArrayList<String> segments = new ArrayList<>();
        for (String line : new String(source.toByteArray(), StandardCharsets.UTF_8).split("\r?\n"))
        {
            line = line.trim();
            if (line.startsWith("#EXT-X-KEY:"))
            {
                String method = null, uri = null, iv = null;
                Matcher attr = keyAttribute.matcher(line);
                while (attr.find())
                    switch (attr.group(1))
                    {
                        case "METHOD": method = attr.group(2); break;
                        case "URI": uri = attr.group(2); break;
                        default: iv = attr.group(2);
                    }
                if (method != null && !"NONE".equals(method))
                {
                    stream.setKeyMethod(method);
                    stream.setKeyUrl(uri);
                    stream.setKeyIv(iv);
                }
                continue;
            }
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:"))
                stream.mediaSequence = Long.parseLong(line.substring(22).trim());
            if (!line.isEmpty() && !line.startsWith("#"))
            {
                if (line.startsWith(stream.prefix))
                    line = line.substring(stream.prefix.length());
                segments.add(line);
            }
            served.append(line).append('\n');
        }
        try (OutputStream output = new FileOutputStream(stream.getIndexFile()))
        {
            output.write(served.toString().getBytes(StandardCharsets.UTF_8));
        }
        stream.saveConfig();
        // 最后设置切片：hasSegments() 为真时播放列表和密钥信息都已就绪
        stream.setSegments(segments);
    }

    /**
     * GETs url into output; any failure (including an HTTP error status) throws.
     */
    static void fetch(String url, final OutputStream output) throws IOException
    {
        Response response = new Request(url).SynRequest(new Response()
        {
            @Override
            protected boolean onResponse(InputStream input) throws Throwable
            {
                IO.Copy(input, output, Integer.MAX_VALUE);
                return true;
            }
        });
        if (!response.IsSuccess())
            throw new IOException("GET " + url + " failed", response.getLastException());
    }
}
