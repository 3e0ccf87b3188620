/*
 * Turns activity start and stop callbacks into app-wide foreground and background signals for
 * uploads. Work runs only when the started count goes from 0 to 1 or from 1 to 0. The first
 * transition enables the task queue held as the UploadManager singleton's delegate and wakes
 * threads waiting on its lock. The last one disables the queue and, while the session monitor is
 * active, hands each item in the file manager's list to the upload executor, throttled by a static
 * timestamp. Both transitions need SdkLog.session set first, since touchSession dereferences it.
 */
package app.core3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;
import mmupload.UploadExecutors;
import mmupload.UploadItem;
import mmupload.UploadRunnable;
import mmupload.UploaderHolder;
import tracking.FragmentVisibilityTracker;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * With two started activities the count is 2; stopping one leaves 1 and does nothing, and only
    * the stop that reaches 0 runs the background path.
    */
   public int startedCount;

   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   public final void onActivityDestroyed(Activity activity) {
   }

   public final void onActivityPaused(Activity activity) {
   }

   public final void onActivityResumed(Activity activity) {
   }

   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   public final void onActivityStarted(Activity activity) {
      ++this.startedCount;
      if (this.startedCount == 1) {
         UploadManager manager = UploadManager.getInstance();
         SdkLog.touchSession();
         if (manager.delegate == null) {
            manager.delegate = new TaskQueueHolder();
         }

         TaskQueueHolder queue = (TaskQueueHolder)manager.delegate;
         queue.enabled = true;
         // Unless the request counter's status is 600, threads waiting on the queue's lock are
         // woken now that enabled is true.
         if (queue.requestCounter.status != 600) {
            synchronized(queue.lock) {
               queue.lock.notifyAll();
               SdkLog.logWarn("appEnter, notify task");
            }
         }

         if (SdkLog.sessionMonitor.isActive()) {
            if (manager.value == null) {
               manager.value = new FragmentVisibilityTracker(19);
            }

            ((FragmentVisibilityTracker)manager.value).getClass();
         }
      }

   }

   public final void onActivityStopped(Activity activity) {
      this.startedCount += -1;
      if (this.startedCount == 0) {
         UploadManager manager = UploadManager.getInstance();
         SdkLog.touchSession();
         if (manager.delegate == null) {
            manager.delegate = new TaskQueueHolder();
         }

         ((TaskQueueHolder)manager.delegate).enabled = false;
         if (SdkLog.sessionMonitor.isActive()) {
            if (manager.value == null) {
               manager.value = new FragmentVisibilityTracker(19);
            }

            FragmentVisibilityTracker tracker = (FragmentVisibilityTracker)manager.value;
            tracker.getClass();
            // Example: a last forced upload at 1,000,000 ms and now at 1,200,000 gives 200,000,
            // which is under 300,000, so nothing is sent; the timestamp is static and shared by
            // all trackers.
            long now = System.currentTimeMillis();
            // Force an upload of the pending files at most once every five minutes
            if (now - FragmentVisibilityTracker.lastForceUploadTime >= 300000L) {
               FragmentVisibilityTracker.lastForceUploadTime = now;
               com.mm.mmfile.c fileManager = UploaderHolder.mmFile;
               ReentrantLock lock = fileManager.e;
               Logger.log("MMFileUploader: forceUploadMMFile");
               // Held across the whole walk of the list and released in finally even if execute
               // throws.
               lock.lock();
               try {
                  List items = fileManager.a;
                  if (!items.isEmpty()) {
                     for (UploadItem item : (List<UploadItem>)items) {
                        UploadRunnable task = new UploadRunnable(item, 0);
                        UploadExecutors.executor.execute(task);
                     }
                  }
               } finally {
                  lock.unlock();
               }

               SdkLog.logDebug("forceUploadFile ...");
               return;
            }

            SdkLog.logDebug("appExist, but within five minutes");
         }
      }
   }
}
