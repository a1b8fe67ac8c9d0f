/*
 * Base for work units run by an executor, carrying a host and a set of listeners that
 * notifyListeners calls with this task.
 */
package task;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.task.TaskExecutor;
import app.task.TaskHost;

public abstract class Task{
   public final TaskHost host;
   public boolean done = false;
   /**
    * A set, so a listener added twice or merged from a duplicate is notified once; null listeners
    * are never added.
    */
   public final Set<TaskListener> listeners = new HashSet<>();

   public Task(TaskHost host, TaskListener listener){
      this.host = host;
      addListener(listener);
   }

   public void mergeListeners(Task dual){
      if(this != dual){
         listeners.addAll(dual.listeners);
      }
   }

   public void addListener(TaskListener listener){
      if(listener != null){
         listeners.add(listener);
      }
   }

   public void notifyListeners(TaskExecutor pool){
      for(var listener : listeners){
         listener.onNotify(this);
      }
   }

   /**
    * DefaultThreadPool treats tasks with equal keys as duplicates; null opts out.
    */
   public abstract String taskKey();
   public abstract void execute(TaskExecutor pool) throws IOException;

   public boolean isDeferred(){
      return false;
   }

   public interface TaskListener{
      void onNotify(Task task);
   }
}
