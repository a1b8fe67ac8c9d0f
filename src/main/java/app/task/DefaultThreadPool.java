/*
 * Runs Task objects on up to maxThreads worker threads that are started on demand and all take
 * from one blocking queue. enqueue drops a task whose key is already pending and merges its
 * listeners into the pending one; the key is cleared only after the earlier task has finished
 * executing. The running flag is both the lock guarding pending and the stop check each worker
 * makes after a task.
 */
package app.task;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.jalvovia.server.ServiceContext;
import task.Task;

public class DefaultThreadPool implements TaskExecutor{

   public final Thread[] threads;
   public final int maxThreads;
   public int threadCount;
   public final AtomicInteger activeCount;
   public final String threadName;
   public final LinkedBlockingQueue<Task> queue;
   public final AtomicBoolean running = new AtomicBoolean(true);
   public final HashMap<String, Task> pending = new HashMap<>();

   public DefaultThreadPool(String threadName, int maxThreads){
      queue = new LinkedBlockingQueue<>();
      this.maxThreads = maxThreads;
      threads = new Thread[maxThreads];
      this.threadName = threadName;
      threadCount = 0;
      activeCount = new AtomicInteger(0);
      running.set(true);
   }

   /**
    * 提交排队任务
    */
   public boolean enqueue(Task task){
      try{
         var key = task.taskKey();
         if(key != null){
            synchronized(running){
               var dual = pending.get(key);
               if(dual != null){
                  dual.mergeListeners(task);
                  return true;
               }
               pending.put(key, task);
            }
         }
         queue.put(task);
         spawnThreads();
         return true;
      }catch(InterruptedException e){
         e.printStackTrace();
      }
      return false;
   }

   /**
    * Workers blocked waiting in take plus threads not yet started: with maxThreads 4, two started
    * and one waiting, it gives 1 + 4 - 2 = 3.
    */
   public int remainingCapacity(){
      return activeCount.get() + maxThreads - threadCount;
   }

   /**
    * Starts at most one new worker per queued task until the cap: three queued, one running and a
    * cap of two start one more. Synchronized so concurrent enqueue calls cannot overrun the
    * threads array or threadCount.
    */
   public final synchronized void spawnThreads(){
      var queueSize = queue.size();
      while(queueSize-- > 0){
         if(threadCount < maxThreads){
            var name = String.format("%s.%d", threadName, threadCount + 1);
            var thread = new Thread(new Worker(name));
            thread.start();
            threads[threadCount] = thread;
            threadCount++;
         }
      }
   }

   public class Worker implements Runnable{
      public final String threadName;

      public Worker(String name){
         this.threadName = name;
      }

      @Override
      public void run(){
         var cu = Thread.currentThread();
         cu.setName(threadName);
         cu.setPriority(Thread.NORM_PRIORITY);
         while(true){
            Task task = null;
            try{
               // activeCount counts this worker as idle while it blocks on take.
               activeCount.incrementAndGet();
               task = queue.take();
            }catch(InterruptedException e){
               e.printStackTrace();
            }
            if(task != null){
               task.isDeferred();
               activeCount.decrementAndGet();
               var execCnt = 0;
               var start = System.currentTimeMillis();
               // up to three attempts; cleanup and notification run once afterwards
               try{
                  while(execCnt++ < 3){
                     try{
                        task.execute(DefaultThreadPool.this);
                        break;
                     }catch(Throwable e){
                        e.printStackTrace();
                     }
                  }
               }finally{
                  // The key is freed before listeners run, so a duplicate enqueued during
                  // notification is queued as a new task rather than merged.
                  synchronized(running){
                     pending.remove(task.taskKey());
                  }
                  // Listener failures are caught so the worker keeps looping.
                  try{
                     var time = System.currentTimeMillis() - start;
                     if(ServiceContext.DEBUG){
                        System.out.println(threadName + "->" + task.getClass().getSimpleName() + "(" + task + "):" + time + "ms;  Tasks=" + threadCount + "/" + remainingCapacity() + "/" + queue.size());
                     }
                     task.notifyListeners(DefaultThreadPool.this);
                  }catch(Throwable e){
                     e.printStackTrace();
                  }
               }
            }
            if(!running.get()){
               break;
            }
         }
      }
   }
}
