/*
 * Checks that DefaultThreadPool joins tasks with equal taskKey: the first Blocking task runs and
 * holds a thread on the release latch, a second with the same key is enqueued while it is pending,
 * and the test expects that second task's listener to fire even though execute ran only once.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import task.Task;

public class DefaultThreadPoolTest
{
    final CountDownLatch release = new CountDownLatch(1);
    final AtomicInteger runs = new AtomicInteger();

    class Blocking extends Task
    {
        Blocking(TaskListener listener)
        {
            super(null, listener);
        }

        @Override
        public String taskKey()
        {
            // All instances share this key, so any two are duplicates to the pool.
            return "same";
        }

        @Override
        public void execute(TaskExecutor pool)
        {
            runs.incrementAndGet();
            try
            {
                // The timeout keeps a stuck pool from hanging the test.
                release.await(5, TimeUnit.SECONDS);
            }
            catch (InterruptedException ignored)
            {
            }
        }
    }

    @Test
    public void sameKeyTaskJoinsThePendingOne() throws Exception
    {
        DefaultThreadPool pool = new DefaultThreadPool("t", 2);
        CountDownLatch notified = new CountDownLatch(1);
        pool.enqueue(new Blocking(null));
        pool.enqueue(new Blocking(task -> notified.countDown()));
        release.countDown();
        assertTrue(notified.await(5, TimeUnit.SECONDS));
        // Counts execute calls across both tasks, so 1 means the second never ran its own.
        assertEquals(1, runs.get());
    }
}
