package download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.proxy.M3u8Stream;
import app.task.TaskExecutor;
import app.task.TaskHost;
import task.Task;

/**
 * Fetches the stream's key file; its bytes, one char each, become the key value M3u8Stream.createCipher uses.
 */
public class KeyDownloader extends Task
{
    public final M3u8Stream stream;

    public KeyDownloader(TaskHost host, M3u8Stream stream, TaskListener listener)
    {
        super(host, listener);
        this.stream = stream;
    }

    @Override
    public String taskKey()
    {
        return "key:" + stream.baseUrl;
    }

    @Override
    public void execute(TaskExecutor pool) throws IOException
    {
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        PlaylistDownloader.fetch(stream.getResolvedUrl(), key);
        stream.setKeyValue(new String(key.toByteArray(), StandardCharsets.ISO_8859_1));
    }
}
