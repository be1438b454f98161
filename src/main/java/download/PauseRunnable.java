/*
 * Runnable that tells a task's pause listener, if one is set, that the task paused.
 */
package download;

public class PauseRunnable implements Runnable {
   public final DownloadTask task;

   public PauseRunnable( DownloadTask task ) {
      this.task = task;
   }

   @Override
   public void run() {
      if( task.pauseListener != null ) task.pauseListener.onPause();
   }
}
