/*
 * Holds one download's settings and state, and drives its life cycle through shared executors.
 * start registers the task under a key derived from its path and submits a DownloadRunnable to the
 * priority pool. cancel, pause and deliverError hand listener calls to the serial executor, so
 * callbacks run one at a time off the caller's thread. The task is unregistered and its listeners
 * cleared by release: after an error, or through CompletionRunnable on success.
 */
package download;

import com.downloader.Priority;
import com.downloader.Status;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Future;

import app.core.DownloadRunnable;
import app.core.DownloadSettings;
import app.core.TaskRegistry;
import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import app.executor.DefaultExecutors;
import app.executor.ExecutorHolder;
import app.files2.FileDeleter;

public class DownloadTask {
   public String baseDir;
   public String subDirectory;
   public String fileName;
   public Priority priority;
   public Status status;
   public String redirectedUrl;
   public int taskId;
   public int connectTimeout;
   public int readTimeout;
   public long startOffset;
   public long totalLength;

   public ProgressCallback progressListener;
   public ItemCallback completeListener;
   public PauseCallback pauseListener;
   public CancelListener cancelListener;
   public StartListener pauseHandler;

   /**
    * Handle of the submitted job; it stays null until start runs, which cancel allows for.
    */
   public Future future;
   public int sequence;

   /**
    * Clears every listener so a finished task holds no references to callers, and removes the task
    * from the shared registry by its key.
    */
   public static void release( DownloadTask task ) {
      task.progressListener = null;
      task.completeListener = null;
      task.pauseHandler = null;
      task.pauseListener = null;
      task.cancelListener = null;
      TaskRegistry.getInstance().tasks.remove( task.taskId );
   }

   public DownloadTask( DownloadRequest request ) {
      baseDir = request.baseDir;
      subDirectory = request.subDirectory;
      fileName = request.fileName;
      priority = request.priority;
      DownloadSettings settings = DownloadSettings.instance;
      // Unset timeouts fall back to 20000 ms
      if( settings.connTimeout == 0 ) {
         synchronized( DownloadSettings.class ) {
            if( settings.connTimeout == 0 ) settings.connTimeout = 20000;
         }
      }
      connectTimeout = settings.connTimeout;
      if( settings.readTimeout == 0 ) {
         synchronized( DownloadSettings.class ) {
            if( settings.readTimeout == 0 ) settings.readTimeout = 20000;
         }
      }
      readTimeout = settings.readTimeout;
      redirectedUrl = null;
   }

   public void deliverError( final GroupedItems result ) {
      // A cancelled task never reports failure, because cancel sets CANCELLED first.
      if( status != Status.CANCELLED ) {
         status = Status.FAILED;
         ( (DefaultExecutors) ExecutorHolder.getInstance().executors ).serialExecutor.execute( new Runnable() {
            @Override
            public void run() {
               if( completeListener != null ) completeListener.onResult( result );
               // Runs on the serial executor after the listener, so the result is delivered before
               // the listeners are cleared.
               release( DownloadTask.this );
            }
         } );
      }
   }

   public void pause() {
      // Skipped for cancelled tasks; the pause handler runs later on the serial executor.
      if( status != Status.CANCELLED ) ( (DefaultExecutors) ExecutorHolder.getInstance().executors ).serialExecutor.execute( new Runnable() {
         @Override
         public void run() {
            if( pauseHandler != null ) pauseHandler.onStart();
         }
      } );
   }

   /**
    * Stops the task: its listeners hear onCancel, and the partial ".temp" file is deleted in the
    * background.
    */
   public void cancel() {
      // Set before anything else, so a later deliverError or pause call does nothing.
      status = Status.CANCELLED;
      // Passing true lets a running job be interrupted, not only a queued one.
      if( future != null ) future.cancel( true );
      ( (DefaultExecutors) ExecutorHolder.getInstance().executors ).serialExecutor.execute( new CancelRunnable( this ) );
      ( (DefaultExecutors) ExecutorHolder.getInstance().executors ).singleExecutor.execute( new FileDeleter( taskId, subDirectory + File.separator + fileName + ".temp" ) );
   }

   /**
    * The listener is stored before submission so the job can see it. The key is registered before
    * submission, so the task can be found while queued. The returned key is the same taskId that
    * cancel passes to FileDeleter.
    */
   public int start( ItemCallback result ) {
      completeListener = result;
      taskId = generateKey( baseDir, subDirectory, fileName );
      TaskRegistry.getInstance().tasks.put( taskId, this );
      status = Status.QUEUED;
      // Each start takes a fresh value from the registry's shared counter.
      sequence = TaskRegistry.getInstance().sequenceGenerator.incrementAndGet();
      future = ( (DefaultExecutors) ExecutorHolder.getInstance().executors ).priorityPool.submit( new DownloadRunnable( this ) );
      return taskId;
   }

   /**
    * Joins the three parts with the file separator and hashes the UTF-8 bytes with MD5. Each byte
    * is written as two lowercase hex digits, so 0x05 gives "05", and a 16-byte digest gives 32
    * characters. The int is that string's hashCode, so the same three parts always give the same
    * key.
    */
   public static int generateKey( String base, String subDir, String file ) {
      String url = base + File.separator + subDir + File.separator + file;
      byte[] hash;

      try {
         hash = MessageDigest.getInstance( "MD5" ).digest( url.getBytes( "UTF-8" ) );
      } catch( NoSuchAlgorithmException e ) {
         throw new RuntimeException( "NoSuchAlgorithmException", e );
      } catch( UnsupportedEncodingException e ) {
         throw new RuntimeException( "UnsupportedEncodingException", e );
      }

      StringBuilder hex = new StringBuilder( hash.length * 2 );
      for( byte b : hash ) {
         if( ( b & 0xFF ) < 0x10 ) hex.append( "0" );
         hex.append( Integer.toHexString( b & 0xFF ) );
      }
      return hex.toString().hashCode();
   }
}
