package download;

import com.downloader.Priority;

/**
 * What DownloadTask needs to fetch one file: the URL (kept in baseDir, which the connection
 * opens), the folder and the file name inside it.
 */
public class DownloadRequest {
   public String baseDir;
   public String subDirectory;
   public String fileName;
   public Priority priority = Priority.MEDIUM;

   public DownloadRequest( String url, String dirPath, String fileName ) {
      this.baseDir = url;
      this.subDirectory = dirPath;
      this.fileName = fileName;
   }
}
