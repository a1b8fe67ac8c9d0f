package app.task;

import app.proxy.M3u8Stream;

public interface TaskHost{

   M3u8Stream getM3U8(String url, String def);

   /**
    * DefaultThreadPool in this package is one TaskExecutor that can back this.
    */
   TaskExecutor getThreadPool();
   boolean submit(Task2 task);
}
