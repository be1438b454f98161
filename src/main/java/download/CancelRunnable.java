/*
 * Runnable that tells a task's cancel listener, when one is set, that the task was cancelled.
 */
package download;

public class CancelRunnable implements Runnable {

   public final DownloadTask task;

   public CancelRunnable( DownloadTask task ) {
      this.task = task;
   }

   @Override
   public void run() {
      if( task.cancelListener != null ) task.cancelListener.onCancel();
   }
}
