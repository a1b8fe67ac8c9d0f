package lib.base;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shared copy buffers and quiet stream helpers.
 */
public final class IO
{
    public static final int BUFFER_SIZE = 16 * 1024;
    public static final int POOL_SIZE = 32;
    static final ConcurrentLinkedQueue<byte[]> pool = new ConcurrentLinkedQueue<>();

    public static byte[] obtain()
    {
        byte[] buffer = pool.poll();
        return (buffer != null) ? buffer : new byte[BUFFER_SIZE];
    }

    public static void recycle(byte[] buffer)
    {
        if (buffer != null && buffer.length == BUFFER_SIZE && pool.size() < POOL_SIZE)
            pool.offer(buffer);
    }

    /**
     * Copies up to count bytes, fewer if input ends first; returns how many were written.
     */
    public static int Copy(InputStream input, OutputStream output, int count) throws IOException
    {
        byte[] buffer = obtain();
        try
        {
            int total = 0, n;
            while (total < count && (n = input.read(buffer, 0, Math.min(buffer.length, count - total))) != -1)
            {
                output.write(buffer, 0, n);
                total += n;
            }
            return total;
        }
        finally
        {
            recycle(buffer);
        }
    }

    public static void Close(Closeable closeable)
    {
        if (closeable != null)
            try
            {
                closeable.close();
            }
            catch (IOException ignored)
            {
            }
    }
}
