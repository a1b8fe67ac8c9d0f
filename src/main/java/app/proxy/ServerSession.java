/*
 * Serves as the task host for proxy work: playlist lookups go to the ServiceContext, and submitted
 * tasks are enqueued on the thread pool, which must be a DefaultThreadPool because submit casts
 * it.
 */
package app.proxy;

import net.jalvovia.server.ServiceContext;

import app.task.DefaultThreadPool;
import task.Task;
import app.task.TaskExecutor;
import app.task.TaskHost;

public class ServerSession implements TaskHost
{
    public ServiceContext context;
    public TaskExecutor pool;

    @Override
    public M3u8Stream getM3U8(String server_address, String password)
    {
        return context.getM3U8(server_address, password);
    }

    @Override
    public TaskExecutor getThreadPool()
    {
        return pool;
    }

    public ServerSession(ServiceContext context, String prefix, TaskExecutor threadPool)
    {
        this.context = context;
        this.pool = threadPool;
    }

    @Override
    public boolean submit(Task task)
    {
        // Returns whatever enqueue reports for the task.
        return ((DefaultThreadPool) pool).enqueue(task);
    }
}
