/*
 * Gives tasks access to M3U8 streams, the executor, and submission.
 */
package app.task;

import app.proxy.M3u8Stream;
import task.Task;

public interface TaskHost{

   M3u8Stream getM3U8(String url, String def);

   TaskExecutor getThreadPool();
   boolean submit(Task task);
}
