package app.core3;

/**
 * The log SDK's role of the first-commit UploadManager (src/pending/java/app/core3, a multi-role
 * holder over image decoding, web sockets, crash-report tasks and face uploads not built): the shared
 * instance whose delegate is the upload queue and whose value the upload helper, as ActivityTracker
 * uses them. The first-commit file replaces this one when it comes in.
 */
public final class UploadManager {
   public static UploadManager instance;
   public Object value;
   public Object delegate;

   public UploadManager() {
   }

   /**
    * The null check is repeated inside the lock so two racing first callers don't both create an
    * instance.
    */
   public static UploadManager getInstance() {
      if (instance == null) {
         synchronized(UploadManager.class) {
            if (instance == null) {
               instance = new UploadManager();
            }
         }
      }

      return instance;
   }
}
