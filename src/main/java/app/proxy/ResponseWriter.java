/*
 * Writes one HTTP/1.1 response to a connection from a file, a string body or neither, the last
 * giving 500 with no body. execute builds the status and headers, with contentKind choosing the
 * Content-Type, honors a single Range header by skipping into the source and sending 206, writes
 * headers then body, and finally closes the source and half-closes both directions of the socket.
 * Every constructor passes a null listener.
 */
package app.proxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import lib.base.IO;

import net.jalvovia.server.ServiceContext;

import task.Task;
import app.task.TaskExecutor;
import app.task.TaskHost;

public class ResponseWriter extends Task
{
    public HttpConnection connection;

    public File file;
    /**
     * 1 gives the playlist type, 2 octet-stream, 3 video/mp2t; 0 and other values send no
     * Content-Type.
     */
    public int contentKind;
    public String body;

    public ResponseWriter(TaskHost host, HttpConnection connection, File file, int contentKind)
    {
        super(host, null);
        this.connection = connection;
        this.file = file;
        this.body = null;
        this.contentKind = contentKind;
    }

    public ResponseWriter(TaskHost host, HttpConnection connection, String body, int contentKind)
    {
        super(host, null);
        this.connection = connection;
        this.file = null;
        this.body = body;
        this.contentKind = contentKind;
    }

    public ResponseWriter(TaskHost host, HttpConnection connection)
    {
        super(host, null);
        this.connection = connection;
        this.file = null;
        this.body = null;
        this.contentKind = 0;
    }

    @Override
    public String toString()
    {
        return "W" + connection.remoteAddress() + " < " + ((file != null) ? file.getName() : ((body != null) ? body : "null"));
    }

    @Override
    public String taskKey()
    {
        return null;
    }

    public final String buildEtag(long length)
    {
        long timestamp = 0;
        if (file != null)
            timestamp = file.lastModified();
        else if (body != null)
            timestamp = body.hashCode();
        else
            return null;
        // The file's modification time or the body's hash plus the length, cut to 32 bits, then
        // the low 24 bits of the length: hash 16 and length 256 give "00000110-000100".
        return String.format("\"%08x-%06x\"", (int) (timestamp + length), ((int) length) & 0x00ffffff);
    }

    /**
     * Returns null without a bytes= Range header, {-1, -1} for text that fails to parse or has
     * more than one dash, else start and end. With length 1000: 100- gives 100..999, 100-199 gives
     * 100..199, and -300 gives 700..999; execute checks the bounds.
     */
    public final long[] parseRange(long length)
    {
        String range = connection.getRange();
        if (range != null && range.startsWith("bytes="))
            try
            {
                range = range.substring(6);
                long start = -1, end = -1;
                String ranges[] = range.split("-");
                if (ranges.length == 1)
                {
                    start = Long.parseLong(ranges[0]);
                    end = length - 1;
                }
                else if (ranges.length == 2)
                {
                    end = Long.parseLong(ranges[1]);
                    if (ranges[0].length() > 0)
                        start = Long.parseLong(ranges[0]);
                    else
                    {
                        start = length - end;
                        end = length - 1;
                    }
                }
                return new long[]{start, end};
            }
            catch (Throwable ex)
            {
            }
        else
            return null;
        return new long[]{-1, -1};
    }

    @Override
    public void execute(TaskExecutor executor)
    {
        OutputStream output = connection.getOutput();
        if (output == null)
        {
            connection.close();
            return;
        }
        InputStream input = null;
        try
        {
            int status_code = 200;
            String status_text = "OK";
            long length = -1;
            if (body != null || file != null)
            {
                if (body != null)
                {
                    // ISO-8859-1 maps each char to one byte, so a key value goes out as the same
                    // raw bytes createCipher uses and length equals the byte count.
                    length = body.getBytes(StandardCharsets.ISO_8859_1).length;
                    input = new ByteArrayInputStream(body.getBytes(StandardCharsets.ISO_8859_1));
                }
                else
                {
                    if (file.exists())
                    {
                        length = file.length();
                        input = new FileInputStream(file);
                    }
                    else
                    {
                        // A missing file leaves input null and length -1, so headers go out with
                        // 500 and no body.
                        status_code = 500;
                        status_text = "Internal Server Error";
                    }
                }
            }
            else
            {
                status_code = 500;
                status_text = "Internal Server Error";
            }

            ArrayList<String> response_hdrs = new ArrayList<>(20);
            response_hdrs.add("Server: nginx");
            // -1 asks formatHttpDate for the current time.
            response_hdrs.add("Date: " + HttpConnection.formatHttpDate(-1));

            response_hdrs.add("Access-Control-Allow-Origin: *");
            response_hdrs.add("Access-Control-Allow-Methods: GET");
            response_hdrs.add("Access-Control-Allow-Headers: *");

            switch (contentKind)
            {
                case 1:
                    response_hdrs.add("Content-Type: " + "application/vnd.apple.mpegurl");
                    break;
                case 2:
                    response_hdrs.add("Content-Type: " + "application/octet-stream");
                    break;
                case 3:
                    response_hdrs.add("Content-Type: " + "video/mp2t");
                    break;
            }

            long[] range;
            long contentLength = -1;
            // Ranges and Content-Length apply only to a non-empty source; otherwise contentLength
            // stays equal to length (0 or -1) and no body is copied.
            if (length > 0)
            {
                // The end is clamped to length-1 and the start must lie in 0..end: with length
                // 1000, 900-2000 sends 900..999 as 100 bytes, while 1200- or {-1, -1} gives 416.
                if ((range = parseRange(length)) != null)
                    if (range[0] >= 0 && range[0] <= (range[1] = Math.min(range[1], length - 1)))
                    {
                        // Skipping start bytes makes the copy begin at the range start.
                        input.skip(range[0]);
                        contentLength = range[1] + 1 - range[0];
                        status_code = 206;
                        status_text = "Partial Content";
                        // Content-Range is added only for the playlist and segment kinds.
                        if (contentKind == 3 || contentKind == 1)
                            response_hdrs.add(String.format("Content-Range: bytes %d-%d/%d", range[0], range[1], length));
                    }
                    else
                    {
                        // A 416 leaves contentLength at -1, so only headers are sent.
                        status_code = 416;
                        status_text = "Range Not Satisfiable";
                    }
                else // 支持断点续传，发送文件块
                {
                    response_hdrs.add("Accept-Ranges: bytes");
                    contentLength = length;
                }

                if (contentLength >= 0)
                {
                    response_hdrs.add("Content-Length: " + contentLength);
                    // The ETag is built from the full length even for a partial response, so every
                    // range of one source shares it.
                    String et = buildEtag(length);
                    String ifMatch = connection.getHeader("if-match");
                    String noneMatch = connection.getHeader("if-none-match");
                    response_hdrs.add("ETag: " + et);
                    if (file != null)
                        response_hdrs.add("Last-Modified: " + HttpConnection.formatHttpDate(file.lastModified()));
                }
            }
            else
                contentLength = length;

            // Keep-alive is echoed from the request, while the finally block half-closes the
            // socket either way.
            if (connection.isKeepAlive())
                response_hdrs.add("Connection: keep-alive");
            else
                response_hdrs.add("Connection: close");

            if (ServiceContext.DEBUG)
                System.out.println(String.format("%s %d %s", "HTTP/1.1", status_code, status_text));

            output.write(String.format("%s %d %s\r\n", "HTTP/1.1", status_code, status_text).getBytes());
            for (String hdr : response_hdrs)
            {
                output.write(hdr.getBytes());
                output.write("\r\n".getBytes());
            }
            output.write("\r\n".getBytes());
            output.flush();

            if (input != null && contentLength > 0)
            {
                // contentLength is passed to IO.Copy as the byte count to send.
                int ws = IO.Copy(input, output, (int) contentLength);
                if (ServiceContext.DEBUG)
                    System.out.println("ws=" + ws + ";  contentLength=" + contentLength + ";  length=" + length);
            }
            output.flush();
        }
        catch (SocketException ignored)
        { // 客户端关闭连接。
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // The source stream is closed and both directions shut down on every exit, but the
            // socket itself is not closed here.
            IO.Close(input);
            connection.shutdownOutput();
            connection.shutdownInput();
        }
    }

    @Override
    public void notifyListeners(TaskExecutor pool)
    {
        super.notifyListeners(pool);
    }
}
