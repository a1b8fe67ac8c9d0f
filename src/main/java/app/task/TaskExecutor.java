package app.task;

/**
 * What runs tasks; callers cast it to DefaultThreadPool to queue them.
 */
public interface TaskExecutor{
}
