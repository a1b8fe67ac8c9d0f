package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import app.proxy.M3u8Stream;
import app.task.TaskExecutor;
import app.task.TaskHost;
import lib.base.IO;
import task.Task;

/**
 * Fetches one segment into stream.fileIn(ts), decrypted when the stream has a key. It is written
 * under another name and renamed when complete, since the proxy serves any segment file that exists.
 */
public class SegmentDownloader extends Task
{
    public final M3u8Stream stream;
    public final String ts;

    public SegmentDownloader(TaskHost host, M3u8Stream stream, String ts, TaskListener listener)
    {
        super(host, listener);
        this.stream = stream;
        this.ts = ts;
    }

    @Override
    public String taskKey()
    {
        return stream.baseUrl + "|" + ts;
    }

    @Override
    public void execute(TaskExecutor pool) throws IOException
    {
        File file = stream.fileIn(ts);
        if (file.exists())
            return;
        File part = stream.fileIn(ts + ".part");
        part.getParentFile().mkdirs();
        OutputStream output = new FileOutputStream(part);
        try
        {
            if (stream.getKeyUrl() != null)
            {
                Cipher cipher = stream.createCipher(ts);
                if (cipher == null)
                    throw new IOException("No cipher for " + stream);
                output = new CipherOutputStream(output, cipher);
            }
            PlaylistDownloader.fetch(ts.matches("https?://.*") ? ts : stream.withPrefix(ts), output);
            output.close();
            if (!part.renameTo(file))
                throw new IOException("Cannot save " + file);
        }
        finally
        {
            IO.Close(output);
            part.delete();
        }
    }
}
