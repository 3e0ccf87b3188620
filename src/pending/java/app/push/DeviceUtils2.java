/*
 * Static helpers for the push code: file zipping, copying, reading and writing, AES-CBC
 * decryption, gzip, Bundle and Intent dumping, broadcast receiver registration, mapping exceptions
 * to CallbackError codes, and reporting upload sizes. For stats, reportMessageStat and
 * reportPushStat turn an action and payload into a type code and pass it to reportUploadData,
 * which scales the byte count by network type and hands an Event to EventReporter. Each classify
 * method unwraps a PushException, asks ErrorCodeResolver for a numeric code, maps it to a
 * CallbackError code and attaches the exception text only for some result codes. Shared static
 * state in use includes the lazily created receiver handler, the cached property check in
 * miuiCodeState and the network type cached in StatsHelper.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;

import error.callback.CallbackError;
import errors.ErrorCodes;
import filters.ModeFileFilter;
import logging.Logger2;
import receivers.PushBroadcastReceiver;
import stats.Event;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DeviceUtils2 {
   // The MIUI detection (miuiState, getMiuiState, isMiui, getSystemProperty) stands built in src/main/java/app/push/DeviceUtils2.java.
   public static volatile Handler receiverHandler;
   public static volatile Handler secondaryHandler;
   public static int counter;
   /**
    * Cache for isMiuiVersionCodeMissing: -1 means not yet checked, 1 means the property was empty,
    * 0 means it had a value.
    */
   public static int miuiCodeState = -1;
   public static final Object LOCK = new Object();
   /**
    * 16-byte initialization vector shared by every aesDecrypt call; CBC needs exactly one 16-byte
    * block here, and data only decrypts correctly if it was encrypted with these same bytes.
    */
   public static final byte[] iv = {100, 23, 84, 114, 72, 0, 4, 97, 73, 97, 2, 52, 84, 102, 18, 32};

   /**
    * Returns the version-code system property as an int, or 0 when it is empty or has any
    * non-digit character, e.g. "12" gives 12 and "12a" gives 0.
    */
   public static int getMiuiVersionCode() {
      String code = getSystemProperty("ro.miui.ui.version.code");
      return !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) ? Integer.parseInt(code):0;
   }

   /**
    * Writes a file or directory tree into an open ZipOutputStream; entryName becomes the entry
    * path, and a null name is treated as empty, so a top-level directory's children get bare
    * names. IOExceptions are logged, not thrown, and stop only the current call.
    */
   public static void zipFileRecursive(ZipOutputStream zipOutputStream, File file, String entryName) {
      String prefix = "";
      if(entryName == null) {
         entryName = "";
      }

      FileInputStream input = null;
      try {
         if(!file.isDirectory()) {
            // A plain file with no name gets an entry named by the current time in milliseconds
            // plus ".txt", e.g. "1700000000000.txt".
            if(!TextUtils.isEmpty(entryName)) {
               zipOutputStream.putNextEntry(new ZipEntry(entryName));
            } else {
               Date date = new Date();
               zipOutputStream.putNextEntry(new ZipEntry(String.valueOf(date.getTime()) + ".txt"));
            }

            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            while(true) {
               int read = input.read(buffer);
               if(read == -1) {
                  break;
               }

               zipOutputStream.write(buffer, 0, read);
            }
            return;
         }

         File[] files = file.listFiles();
         // Directories get an entry ending in the separator, and children are named prefix plus
         // their own name, e.g. "logs" then "logs/a.txt".
         zipOutputStream.putNextEntry(new ZipEntry(entryName + File.separator));
         if(!TextUtils.isEmpty(entryName)) {
            prefix = entryName + File.separator;
         }

         for(int i = 0; i < files.length; ++i) {
            zipFileRecursive(zipOutputStream, files[i], prefix + files[i].getName());
         }

         // Children accepted by ModeFileFilter(3) go through the same recursion with the same
         // naming; a null listing is skipped.
         File[] filtered = file.listFiles(new ModeFileFilter(3));
         if(filtered != null) {
            for(int i = 0; i < filtered.length; ++i) {
               File child = filtered[i];
               zipFileRecursive(zipOutputStream, child, prefix + child.getName());
            }
         }
      } catch (IOException e) {
         Logger2.warning("zipFiction failed with exception:" + e.toString());
      } finally {
         // Only the file branch opens an input stream; for directories input is still null and
         // closeQuietly ignores it.
         closeQuietly(input);
      }
   }

   /**
    * Registers a receiver and returns whatever Context.registerReceiver returns, or null without
    * registering when context or receiver is null. The flags argument is passed only on API 33 and
    * above, because the overload taking flags does not exist on older releases.
    */
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler handler, int flags) {
      Intent rv = null;
      if(context != null && receiver != null) {
         if(Build.VERSION.SDK_INT >= 33) {
            rv = context.registerReceiver(receiver, intentFilter, broadcastPermission, handler, flags);
         } else {
            rv = context.registerReceiver(receiver, intentFilter, broadcastPermission, handler);
         }
      }

      return rv;
   }

   /**
    * Closes a stream if non-null and swallows any exception, so it can be used in finally blocks
    * without masking the main exception.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (Exception e) {
         }
      }

   }

   public static boolean isXmsfPackage(Context context) {
      // True only for a non-null context whose own package name equals this literal; a null
      // context yields false rather than throwing.
      return context != null && "com.xiaomi.xmsf".equals(context.getPackageName());
   }

   public static void copyFile(File source, File target) throws IOException {
      // Copying a file onto itself is skipped because opening the FileOutputStream would truncate
      // the source before it is read.
      if(source.getAbsolutePath().equals(target.getAbsolutePath())) {
         return;
      }

      InputStream input = null;
      OutputStream output = null;
      try {
         input = new FileInputStream(source);
         // The target is overwritten, not appended to; IOExceptions propagate to the caller after
         // both streams are closed.
         output = new FileOutputStream(target);
         byte[] buffer = new byte[1024];
         while(true) {
            int read = input.read(buffer);
            if(read < 0) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } finally {
         if(input != null) {
            input.close();
         }

         if(output != null) {
            output.close();
         }
      }
   }

   // Cipher mode 2 is DECRYPT_MODE
   public static byte[] aesDecrypt(byte[] keyBytes, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      // The key must be 16, 24 or 32 bytes or init throws InvalidKeyException; data must be a
      // whole number of 16-byte blocks, and a wrong key usually surfaces as BadPaddingException
      // from doFinal.
      SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(2, skeySpec, ivParameterSpec);
      byte[] rv = cipher.doFinal(data);
      return rv;
   }

   public static int getXmsfVersionCode(Context context) {
      int versionCode;
      try {
         // Any failure, such as the package not being installed or a null context, yields 0
         // instead of an exception.
         versionCode = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0).versionCode;
      } catch (Exception e) {
         versionCode = 0;
      }

      return versionCode;
   }

   public static void registerReceiverOnHandler(Context context, PushBroadcastReceiver receiver, IntentFilter intentFilter) {
      // Double-checked locking: the unsynchronized read avoids locking after the first call, and
      // the second check inside the lock stops two threads from each starting a HandlerThread.
      if(receiverHandler == null) {
         synchronized(DeviceUtils2.class) {
            if(receiverHandler == null) {
               HandlerThread thread = new HandlerThread("handle_receiver");
               thread.start();
               receiverHandler = new Handler(thread.getLooper());
            }
         }
      }

      // Flag value 2 is Context.RECEIVER_EXPORTED on the platform; with a null permission,
      // broadcasts are delivered on the "handle_receiver" thread rather than the main thread.
      registerReceiverCompat(context, receiver, intentFilter, null, receiverHandler, 2);
   }

   /**
    * Only positive type and dataLength are reported. The network type is read once and cached in
    * StatsHelper; while it stays -1 the length stays -1, so the value >= 0 check below drops the
    * event.
    */
   public static void reportUploadData(int type, Context context, String key, int dataLength) {
      if(type > 0 && dataLength > 0) {
         int adjustedLength = -1;
         if(StatsHelper.networkType == -1) {
            MessageOptions options = NetworkUtils.getNetworkInfo();
            StatsHelper.networkType = options == null ? -1 : options.getType();
         }

         int networkType = StatsHelper.networkType;
         if(-1 != networkType) {
            // Adds overhead by network type: with networkType 0 a dataLength of 100 becomes
            // 100*13/10 = 130, otherwise 100*11/10 = 110.
            adjustedLength = dataLength * (networkType == 0 ? 13 : 11) / 10;
         }

         // Events whose type equals the UploadTinyData code are not reported here.
         if(type != TinyDataState.toCode(NotificationType.UploadTinyData)) {
            EventReporter reporter = EventReporter.getInstance(context.getApplicationContext());
            long value = adjustedLength;
            if(type >= 0 && value >= 0L) {
               Event event = new Event();
               event.primaryCode = 1000;
               event.secondaryCode = 1000;
               event.eventId = "P100000";
               event.eventType = type;
               event.count = 1L;
               event.value = value;
               event.key = key;
               event.version = "5_6_2-C";
               reporter.report(event);
            }
         }
      }

   }

   /**
    * Overwrites the file with content using the platform default charset; parent directories are
    * created only when the file does not exist yet. Write failures are logged and not thrown.
    */
   public static void writeStringToFile(File file, String content) {
      if(!file.exists()) {
         StringBuilder builder = new StringBuilder();
         Logger2.log(builder.append("mkdir ").append(file.getAbsolutePath()).toString());
         file.getParentFile().mkdirs();
      }

      BufferedWriter writer = null;
      try {
         writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
         writer.write(content);
      } catch (IOException e) {
         StringBuilder builder = new StringBuilder();
         Logger2.log(builder.append("write file :").append(file.getAbsolutePath()).append(" failure :").append(e.getMessage()).toString());
      } finally {
         closeQuietly(writer);
      }
   }

   // countryMap, getRegionByCountry, getRegionCode and isNotChina are built in src/main/java/app/push/DeviceUtils2.java.

   public static void reportMessageStat(String key, Context context, PushMessage2 message, int dataLength) {
      // The type is the action value plus 1000, e.g. value 5 gives 1005; a non-positive value
      // becomes -1, which reportUploadData ignores.
      if(context != null) {
         ActionType action = message.wrapper;
         if(action != null) {
            int type = action.value;
            if(type > 0) {
               type += 1000;
            } else {
               type = -1;
            }

            if(dataLength <= 0) {
               // With no length supplied, the message is serialized just to measure its size; a
               // null serialization gives 0, so nothing is reported.
               byte[] bytes = PushHelper.serializeThriftObject(message);
               dataLength = bytes != null ? bytes.length : 0;
            }

            reportUploadData(type, context, key, dataLength);
         }
      }

   }

   /**
    * Picks the stat type by which switch case the action's ordinal maps to, then passes it to
    * reportUploadData; the default case and non-positive values leave type at -1, so no event is
    * sent.
    */
   public static void reportPushStat(String key, Context context, PushStruct struct, ActionType action, int dataLength) {
      // case index of the action in the enum switch table
      int caseIndex = ActionTypeSwitch.CASES[action.ordinal()];
      int type = -1;
      int value = action.value;
      switch(caseIndex) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
         // The actions in cases 1 to 10 use value + 1000, e.g. 7 becomes 1007.
         if(value > 0) {
            type = value + 1000;
         }
         break;
      case 11:
         if(value > 0) {
            // Value becomes the fallback type, value + 1000 or -1, used when no known notification
            // type code is found.
            value += 1000;
         } else {
            value = -1;
         }

         if(struct != null) {
            try {
               // A NotificationMessage whose type string parses to a known code reports that code;
               // otherwise it reports the fallback value.
               if(struct instanceof NotificationMessage) {
                  String notificationType = ((NotificationMessage)struct).type;
                  if(!TextUtils.isEmpty(notificationType) && TinyDataState.toCode(TinyDataState.parseType(notificationType)) != -1) {
                     type = TinyDataState.toCode(TinyDataState.parseType(notificationType));
                     break;
                  }
                  type = value;
                  break;
               }

               if(struct instanceof NotificationReply) {
                  String notificationType = ((NotificationReply)struct).type;
                  if(!TextUtils.isEmpty(notificationType)) {
                     // For a reply, a known code replaces the fallback, and the code after the
                     // catch then uses it as the type.
                     if(TinyDataState.toCode(TinyDataState.parseType(notificationType)) != -1) {
                        value = TinyDataState.toCode(TinyDataState.parseType(notificationType));
                     }

                     // tiny data uploads are not reported
                     if(NotificationType.UploadTinyData.equals(TinyDataState.parseType(notificationType))) {
                        // The break leaves the switch with type still -1, so reportUploadData
                        // sends nothing for these replies.
                        break;
                     }
                  }
               }
            } catch (Exception e) {
               // A parse failure is logged and the code after the catch falls back to type =
               // value.
               Logger2.warning("PERF_ERROR : parse Notification type error");
            }
         }

         type = value;
         break;
      case 12:
         // Same fallback as the notification case: value + 1000, or -1 when non-positive.
         if(value > 0) {
            value += 1000;
         } else {
            value = -1;
         }

         if(struct != null) {
            try {
               // A CommandMessage reports the CommandTypes code of its command when known, else
               // the fallback value; a CommandReply with no known code reaches the assignment
               // after the catch.
               if(struct instanceof CommandMessage) {
                  String command = ((CommandMessage)struct).command;
                  if(!TextUtils.isEmpty(command) && CommandTypes.codeOf(command) != -1) {
                     type = CommandTypes.codeOf(command);
                     break;
                  }
                  type = value;
                  break;
               }

               if(struct instanceof CommandReply) {
                  String command = ((CommandReply)struct).command;
                  if(!TextUtils.isEmpty(command) && CommandTypes.codeOf(command) != -1) {
                     type = CommandTypes.codeOf(command);
                     break;
                  }
               }
            } catch (Exception e) {
               Logger2.warning("PERF_ERROR : parse Command type error");
            }
         }

         type = value;
         break;
      default:
         break;
      }

      reportUploadData(type, context, key, dataLength);
   }

   /**
    * Maps a binding failure to a CallbackError: resolver code 105 gives 38, 109 gives 39, 110
    * gives 40, 199 gives 41, 499 gives 44 (or 43 for the item-not-found message) and any other
    * gives 42.
    */
   public static CallbackError classifyBindingError(Exception exception) {
      if(exception instanceof PushException) {
         Throwable wrapped = ((PushException)exception).wrapped;
         if(wrapped != null) {
            // A PushException carrying a wrapped throwable is replaced by it, so the resolver and
            // message see the underlying error; the cast assumes the wrapped value is an
            // Exception.
            exception = (Exception)wrapped;
         }
      }

      CallbackError error = new CallbackError(3);
      String message = exception.getMessage();
      // The cause's message, when there is a cause, is both what detail shows and what the
      // item-not-found prefix test checks.
      if(exception.getCause() != null) {
         message = exception.getCause().getMessage();
      }

      int code = ErrorCodeResolver.getErrorCode(exception);
      String detail = exception.getClass().getSimpleName() + ":" + message;
      if(code != 105) {
         if(code != 199) {
            if(code != 499) {
               if(code != 109) {
                  if(code != 110) {
                     error.code = 42;
                  } else {
                     error.code = 40;
                  }
               } else {
                  error.code = 39;
               }
            } else {
               error.code = 44;
               if(message.startsWith("Terminal binding condition encountered: item-not-found")) {
                  error.code = 43;
               }
            }
         } else {
            error.code = 41;
         }
      } else {
         error.code = 38;
      }

      int result = error.code;
      // Only results 41, 42 and 44 carry the "ClassName:message" detail in msg; the others return
      // with msg untouched.
      if(result != 41 && result != 42 && result != 44) {
         return error;
      }

      error.msg = detail;
      return error;
   }

   /**
    * Same scheme as classifyBindingError with request codes: 105 gives 50, 109 gives 51, 110 gives
    * 52, 199 gives 53, 499 gives 56 (55 for item-not-found), others 54. The exception's own
    * message is used, not its cause's.
    */
   public static CallbackError classifyRequestError(Exception exception) {
      if(exception instanceof PushException) {
         Throwable wrapped = ((PushException)exception).wrapped;
         if(wrapped != null) {
            exception = (Exception)wrapped;
         }
      }

      CallbackError error = new CallbackError(3);
      String message = exception.getMessage();
      int code = ErrorCodeResolver.getErrorCode(exception);
      String detail = exception.getClass().getSimpleName() + ":" + message;
      if(code != 105) {
         if(code != 199) {
            if(code != 499) {
               if(code != 109) {
                  if(code != 110) {
                     error.code = 54;
                  } else {
                     error.code = 52;
                  }
               } else {
                  error.code = 51;
               }
            } else {
               error.code = 56;
               if(message.startsWith("Terminal binding condition encountered: item-not-found")) {
                  error.code = 55;
               }
            }
         } else {
            error.code = 53;
         }
      } else {
         error.code = 50;
      }

      int result = error.code;
      // Only results 53, 54 and 56 get the detail text in msg.
      if(result != 53 && result != 54 && result != 56) {
         return error;
      }

      error.msg = detail;
      return error;
   }

   /**
    * A resolver code of 0 gives 31; any other code is offset by 20000 and mapped by
    * ErrorCodes.fromCode, e.g. resolver code 5 looks up 20005.
    */
   public static CallbackError classifyNetworkError(Exception exception) {
      if(exception instanceof PushException) {
         Throwable wrapped = ((PushException)exception).wrapped;
         if(wrapped != null) {
            exception = (Exception)wrapped;
         }
      }

      CallbackError error = new CallbackError(3);
      String message = exception.getMessage();
      String causeMessage = exception.getCause() != null ? exception.getCause().getMessage() : message;
      int code = ErrorCodeResolver.getErrorCode(exception);
      String detail = exception.getClass().getSimpleName() + ":" + causeMessage;
      if(code != 0) {
         error.code = ErrorCodes.fromCode(20000 + code);
         // Result 33 is narrowed to 32 when the direct cause is an UnknownHostException; the
         // instanceof test is already false for a null cause.
         if(error.code == 33) {
            Throwable cause = exception.getCause();
            if(cause != null && cause instanceof UnknownHostException) {
               error.code = 32;
            }
         }
      } else {
         error.code = 31;
      }

      int result = error.code;
      // Only results 30, 31 and 33 get the detail text, which prefers the cause's message.
      if(result != 30 && result != 31 && result != 33) {
         return error;
      }

      error.msg = detail;
      return error;
   }

   /**
    * Offsets a non-zero resolver code by 10000 for the ErrorCodes lookup; when error.code is still
    * 0 afterwards it becomes 20, and only code 20 gets the detail text in msg.
    */
   public static CallbackError classifyIoError(IOException exception) {
      CallbackError error = new CallbackError(3);
      String message = exception.getMessage();
      String causeMessage = exception.getCause() != null ? exception.getCause().getMessage() : message;
      String detail = exception.getClass().getSimpleName() + ":" + causeMessage;
      int code = ErrorCodeResolver.getErrorCode(exception);
      if(code != 0) {
         error.code = ErrorCodes.fromCode(10000 + code);
      }

      if(error.code == 0) {
         error.code = 20;
      }

      if(error.code == 20) {
         error.msg = detail;
      }

      return error;
   }

   public static String intentToString(Intent intent) {
      String result;
      // A null intent gives null; otherwise the intent's own toString is followed by a dump of its
      // extras.
      if(intent == null) {
         result = null;
      } else {
         result = intent.toString() + " " + bundleToString(intent.getExtras());
      }

      return result;
   }

   /**
    * Dumps a Bundle recursively as "Bundle[key=value, ...]" in keySet order, e.g. a=1 and b={1,2}
    * give "Bundle[a=1, b=[1, 2]]"; a null bundle gives "Bundle[null]".
    */
   public static String bundleToString(Bundle bundle) {
      StringBuilder sb = (new StringBuilder()).append("Bundle[");
      boolean first = true;
      if(bundle == null) {
         sb.append("null");
      } else {
         for(String key : bundle.keySet()) {
            if(!first) {
               sb.append(", ");
            }

            sb.append(key);
            sb.append('=');
            Object value = bundle.get(key);
            // Arrays are expanded through Arrays.toString because their default toString shows
            // only a type and hash, not the elements.
            if(value instanceof int[]) {
               sb.append(Arrays.toString((int[])value));
            } else if(value instanceof byte[]) {
               sb.append(Arrays.toString((byte[])value));
            } else if(value instanceof boolean[]) {
               sb.append(Arrays.toString((boolean[])value));
            } else if(value instanceof short[]) {
               sb.append(Arrays.toString((short[])value));
            } else if(value instanceof long[]) {
               sb.append(Arrays.toString((long[])value));
            } else if(value instanceof float[]) {
               sb.append(Arrays.toString((float[])value));
            } else if(value instanceof double[]) {
               sb.append(Arrays.toString((double[])value));
            } else if(value instanceof String[]) {
               sb.append(Arrays.toString((String[])value));
            } else if(value instanceof CharSequence[]) {
               sb.append(Arrays.toString((CharSequence[])value));
            } else if(value instanceof Parcelable[]) {
               sb.append(Arrays.toString((Parcelable[])value));
            } else if(value instanceof Bundle) {
               // Nested bundles recurse and appear as their own "Bundle[...]" inside the value.
               sb.append(bundleToString((Bundle)value));
            } else {
               sb.append(value);
            }

            first = false;
         }
      }

      return sb.append("]").toString();
   }

   public static boolean isMiuiVersionCodeMissing() {
      // The property is read only once; the cached state means later calls skip the lookup, and a
      // failed lookup counts as empty.
      if(miuiCodeState < 0) {
         String code = "";
         try {
            code = TinyDataState.getProperty("ro.miui.ui.version.code", "");
         } catch (Exception e) {
         }

         miuiCodeState = TextUtils.isEmpty(code) ? 1 : 0;
      }

      return miuiCodeState > 0;
   }

   /**
    * Returns gzip bytes of the input, or on any exception the original bytes unchanged, so callers
    * cannot tell from the result alone whether compression happened.
    */
   public static byte[] gzipCompress(byte[] originalData) {
      try {
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         GZIPOutputStream gzipOutputStream;
         gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
         gzipOutputStream.write(originalData);
         // finish writes the gzip trailer; without it toByteArray would return an incomplete
         // stream.
         gzipOutputStream.finish();
         gzipOutputStream.close();
         byte[] compressedData = byteArrayOutputStream.toByteArray();
         byteArrayOutputStream.close();
         return compressedData;
      } catch (Exception e) {
         return originalData;
      }
   }

   /**
    * Reads the whole file as text with the platform default charset, 2048 chars per pass; on an
    * IOException it logs the path and message and returns null.
    */
   public static String readFileToString(File file) {
      StringWriter stringWriter = new StringWriter();
      InputStreamReader inputStreamReader = null;
      try {
         inputStreamReader = new InputStreamReader(new BufferedInputStream(new FileInputStream(file)));
         char[] buffer = new char[2048];
         while (true) {
            int length = inputStreamReader.read(buffer);
            if (length == -1) {
               break;
            }
            stringWriter.write(buffer, 0, length);
         }
         return stringWriter.toString();
      } catch (IOException e) {
         StringBuilder stringBuilder = new StringBuilder();
         stringBuilder.append("read file :").append(file.getAbsolutePath());
         stringBuilder.append(" failure :");
         stringBuilder.append(e.getMessage());
         Logger2.log(stringBuilder.toString());
         return null;
      } finally {
         closeQuietly(inputStreamReader);
         closeQuietly(stringWriter);
      }
   }

   /**
    * Returns true when the path already exists as a file or was just created, false for
    * directories or when parent creation or file creation fails. Any Throwable, such as the
    * NullPointerException from a path with no parent, is printed and gives false.
    */
   public static boolean createFileIfMissing(File file) {
      boolean created = false;
      try {
         if (!file.isDirectory()) {
            if (file.exists()) {
               created = true;
            } else {
               File parentFile = file.getParentFile();
               if (parentFile.exists() || parentFile.mkdirs()) {
                  created = file.createNewFile();
               }
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      return created;
   }
}
