/*
 * Runs one of two jobs chosen by kind. Kind 0 reads the app's own package info and passes it to
 * the build-info context, permission and component checks. Every other kind polls a queue held by
 * MessageHandleService and hands the polled item, with the context, to that service's static
 * method.
 */
package app.common3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.webview.BuildInfoProvider;
import pushlog.Logger2;

import com.xiaomi.mipush.sdk.MessageHandleService;

public final class TinyDataTask implements Runnable {
   public final int kind;
   public final Context context;

   public TinyDataTask(Context context, int kind) {
      super();
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Context appContext = this.context;

         try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 4612);
            BuildInfoProvider.checkContext(appContext);
            BuildInfoProvider.checkPermissions(packageInfo, appContext);
            BuildInfoProvider.checkComponents(packageInfo, appContext);
         } catch (Throwable e) {
            Log.e("ManifestChecker", "", e);
         }
         break;
      default:
         Context handlerContext = this.context;

         try {
            MessageHandleService.b(handlerContext, (BidHelper)MessageHandleService.W.poll());
         } catch (RuntimeException e) {
            Logger2.logException(e);
         }
      }

   }
}
