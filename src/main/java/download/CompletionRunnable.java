/*
 * Runnable that reports a finished task to its completion listener, then unregisters the task and
 * drops all its listeners.
 */
package download;

public class CompletionRunnable implements Runnable {

   public final DownloadTask task;

   public CompletionRunnable( DownloadTask task ) {
      this.task = task;
   }

   @Override
   public void run() {
      if( task.completeListener != null ) task.completeListener.onReady();
      // Release comes after the callback so the listener is still set when onReady runs.
      DownloadTask.release( task );
   }
}
