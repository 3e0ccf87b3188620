/*
 * Binds, in the constructor, to one of two vendor identifier services chosen by variant, and
 * records in state whether the bind was accepted. The connection gets this source, so it can place
 * a result in oaid. getName lets a background caller wait on lock for up to three seconds while
 * the binding is live, then returns whatever oaid holds. getAppSignatureSha1 hashes the app's
 * first signing certificate into lowercase hex.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import app.push.core.OaidServiceConnection;
import si.JobServiceHolder;
import logging.Logger2;

import java.security.MessageDigest;

/**
 * Reads the OAID from the Huawei (variant 0) or OPPO/HeyTap (variant 1) identifier service.
 */
public final class VendorOaidSource implements Describable {
  public static boolean huaweiSupported;
  public static boolean oppoSupported;
  /**
   * 0 before binding, 1 when bindService accepted the request, 2 when it returned false or threw.
   */
  public volatile int state;
  public volatile Object oaid;
  public final Object lock;
  public final Context context;
  public final ServiceConnection connection;
  public final int variant;

  public VendorOaidSource(Context context, int variant) {
    this.variant = variant;

    switch (this.variant) {
      // Any variant other than 1 takes this branch, using an intent limited to one package.
      default: {
        this.state = 0;
        this.oaid = null;
        this.lock = new Object();
        this.context = context;
        connection = new OaidServiceConnection(this, 3);
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");

        boolean result = false;
        try {
          result = context.bindService(
              intent, (OaidServiceConnection) connection,
              Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
          // ignore
        }
        // A refused or failed bind leaves state 2, so getName returns at once instead of waiting.
        this.state = result ? 1 : 2;
        break;
      }
      case 1: {
        this.state = 0;
        this.oaid = null;
        this.lock = new Object();
        this.context = context;
        connection = new OaidServiceConnection(this, 4);
        Intent intent = new Intent();
        // This variant targets an explicit component and also sets an action.
        intent.setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");

        boolean result = false;
        try {
          result = context.bindService(
              intent, (OaidServiceConnection) connection,
              Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
          // ignore
        }
        this.state = result ? 1 : 2;
        break;
      }
    }
  }

  public static String getAppSignatureSha1(VendorOaidSource source) {
    Context context = source.context;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] signatures = packageInfo.signatures;

      MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
      final StringBuilder hexString = new StringBuilder();
      // Only the first signature is hashed; a missing array or any other failure falls to the
      // catch and yields "".
      byte[] digest = messageDigest.digest(signatures[0].toByteArray());
      for (byte b : digest) {
        // Adding 0x100 forces three hex digits so the last two keep a leading zero: byte 0x0A
        // gives "10a", then "0a"; byte -1 masks to 0xFF, giving "1ff", then "ff".
        hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3));
      }

      return hexString.toString();
    } catch (Exception ex) {
      return "";
    }
  }

  @Override
  public boolean isValid() {
    // Only variant 0 reads the first flag; every other value reads the second.
    switch (variant) {
      case 0:
        return huaweiSupported;
      default:
        return oppoSupported;
    }
  }

  @Override
  public String getName() {
    switch (this.variant) {
      case 0:
        // The main thread never blocks here, and the 3000 ms timeout bounds the wait even if lock
        // is never notified.
        if (state == 1 && Looper.myLooper() != Looper.getMainLooper()) {
          synchronized (lock) {
            try {
              Logger2.d("huawei's getOAID wait...");
              lock.wait(3000);
            } catch (InterruptedException e) {
              // Restores the interrupt flag so callers further up can still see it.
              Thread.currentThread().interrupt();
            } catch (Exception e) {
              // ignore
            }
          }
        }

        // May be null if no value arrived before the wait ended.
        return (String) oaid;
      default:
        if (state == 1 && Looper.myLooper() != Looper.getMainLooper()) {
          synchronized (lock) {
            try {
              Logger2.d("oppo's getOAID wait...");
              lock.wait(3000);
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
            } catch (Exception e) {
              // ignore
            }
          }
        }

        // Here oaid holds a holder object whose value field is the identifier; a null holder gives
        // null.
        return ((JobServiceHolder) oaid == null) ? null : (String) ((JobServiceHolder) oaid).value;
    }
  }
}
