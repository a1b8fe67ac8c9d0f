/*
 * Wraps one accepted client socket: the constructor records the endpoint text and peer host, sets
 * a read timeout and takes the socket's streams, request headers are collected into a map for
 * later lookups, and the shutdown and close methods end the connection without throwing.
 * formatHttpDate builds the GMT date text used in response headers.
 */
package app.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class HttpConnection
{
    public final static String dayNames[] = {
            "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    public final static String monthNames[] = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public Socket socket;
    /**
     * The lookups below use lowercase names such as range, password and connection, so callers
     * must store keys in lowercase for them to be found.
     */
    public final HashMap<String, String> headers = new HashMap<>(10);
    public String endpoint;
    public String host;
    public InputStream input;
    public OutputStream output;

    public HttpConnection(Socket socket) throws IOException
    {
        this.socket = socket;
        this.input = null;
        this.output = null;
        endpoint = socket.getRemoteSocketAddress() + " >> " + socket.getLocalSocketAddress();
        host = socket.getInetAddress().getHostAddress();
        // A read that blocks for 15 seconds throws SocketTimeoutException instead of holding the
        // thread.
        socket.setSoTimeout(15000);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }

    public String remoteAddress()
    {
        return socket.getRemoteSocketAddress().toString();
    }

    @Override
    public String toString()
    {
        return endpoint;
    }

    public String getHost()
    {
        return host;
    }

    public InputStream getInput()
    {
        return input;
    }

    public OutputStream getOutput()
    {
        return output;
    }

    public synchronized void shutdownInput()
    {
        // Returns quietly on a closed or unconnected socket, and a failing shutdown is ignored, so
        // this can be called more than once from cleanup paths.
        if (socket.isClosed() || !socket.isConnected())
            return;
        if (!socket.isInputShutdown())
            try
            {
                socket.shutdownInput();
            }
            catch (IOException ex)
            {
            }
    }

    public synchronized void shutdownOutput()
    {
        if (socket.isClosed() || !socket.isConnected())
            return;
        if (!socket.isOutputShutdown())
            try
            {
                socket.shutdownOutput();
            }
            catch (IOException e)
            {
            }
    }

    public synchronized void close()
    {
        // Input and output are half-closed before close, each skipped if already shut down; only a
        // failing close is printed.
        if (socket.isClosed())
            return;

        if (!socket.isInputShutdown())
            try
            {
                socket.shutdownInput();
            }
            catch (IOException ex)
            {
            }
        if (!socket.isOutputShutdown())
            try
            {
                socket.shutdownOutput();
            }
            catch (IOException e)
            {
            }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void putHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public static String formatHttpDate(long timestamp)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        // A timestamp of zero or less keeps the calendar at the current time, which is how callers
        // ask for now.
        if (timestamp > 0)
            calendar.setTimeInMillis(timestamp);
        // Calendar 以周日为 1，dayNames 从周一开始
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int Hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // (day + 5) % 7 maps Sunday (1) to 6 and Monday (2) to 0; Calendar.MONTH is zero-based, so
        // January indexes Jan directly.
        return String.format("%s, %02d %s %04d %02d:%02d:%02d GMT",
                             dayNames[(day + 5) % 7], date, monthNames[month], year, Hour, minute, second);
    }

    public String getHeader(String name)
    {
        return headers.get(name);
    }

    public String getRange()
    {
        return headers.get("range");
    }

    public String getPassword()
    {
        return headers.get("password");
    }

    public boolean isKeepAlive()
    {
        // A missing connection header gives false, and the comparison ignores case.
        return "Keep-Alive".equalsIgnoreCase(headers.get("connection"));
    }
}
