/*
 * Static helpers for Android diagnostics: reading the primary DNS server through a child process,
 * drawing a random id, joining values into a braced comma list, spotting control or non-ASCII
 * characters, and rendering an AudioDeviceInfo as a compact text summary. The methods share no
 * state except the static Random used for ids, and none depend on call order.
 */
package agora.common;

import android.media.AudioDeviceInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public abstract class SystemInfo {

  /**
   * Shared by every caller; only nextRandomId draws from it.
   */
  public static final Random random = new Random();

  /**
   * Runs the getprop command for net.dns1 and returns the first line it prints, or null when the
   * command cannot start or reading fails; readLine also yields null if the process prints
   * nothing. The finally block runs on both the return and the exception path, so the reader and
   * the child process are released either way.
   */
  public static String getDnsServer() {
    String dnsServer;
    Process process = null;
    final long l = System.currentTimeMillis();
    BufferedReader bufferedReader = null;
    try {
      process = Runtime.getRuntime().exec("getprop net.dns1");
      bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      dnsServer = bufferedReader.readLine();
      final long l2 = System.currentTimeMillis();
      return dnsServer;
    } catch (IOException e) {
      return null;
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException | NullPointerException e) {
          // Ignore
        }
      }
      // Destroying the process after closing its stream ends the child even if it has not exited
      // by itself.
      if (process != null) {
        process.destroy();
      }
    }
  }

  /**
   * nextInt excludes its bound, so ids fall in 0 to 99999 before widening to long.
   */
  public static long nextRandomId() {
    return random.nextInt(1000 * 100);
  }

  /**
   * StringBuilder.append(Object) writes "null" for null elements, so joinBraced("a", 2, null)
   * gives "{a,2,null}"; an empty argument list gives "{}".
   */
  public static String joinBraced(Object... channelArray) {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    for (int i = 0; i < channelArray.length; i++) {
      if (i != 0) {
        builder.append(",");
      }
      builder.append(channelArray[i]);
    }
    builder.append("}");
    return builder.toString();
  }

  /**
   * Returns true at the first char at or below 0x1F or at or above 0x7F, so tab, newline, DEL and
   * any non-ASCII char such as 'é' all count; null or empty input returns false.
   */
  public static boolean hasControlChars(String dataString) {
    if (!TextUtils.isEmpty(dataString)) {
      char[] chars = dataString.toCharArray();
      for (char aChar : chars) {
        if (0x1F >= aChar || 0x7F <= aChar) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds "input:<isSource>,id:(<type>,<NAME>)" and, for source devices only, appends channel,
   * encoding and sample-rate groups, e.g. "...,channel:(1,2),encode:(2),srate:(48000)".
   */
  public static String describeAudioDevice(AudioDeviceInfo device) {
    StringBuilder builder = new StringBuilder();
    builder.append("input:" + device.isSource());
    builder.append(",id:(");
    builder.append(device.getType());
    builder.append(",");
    String name = null;
    switch (device.getType()) {
      case AudioDeviceInfo.TYPE_AUX_LINE:
        name = "AUX_LINE";
        break;
      case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
        name = "BLUETOOTH_A2DP";
        break;
      case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
        name = "BLUETOOTH_SCO";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
        name = "BUILTIN_EARPIECE";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_MIC:
        name = "BUILTIN_MIC";
        break;
      case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
        name = "BUILTIN_SPEAKER";
        break;
      case AudioDeviceInfo.TYPE_BUS:
        name = "BUS";
        break;
      case AudioDeviceInfo.TYPE_DOCK:
        name = "DOCK";
        break;
      case AudioDeviceInfo.TYPE_FM:
        name = "FM";
        break;
      case AudioDeviceInfo.TYPE_FM_TUNER:
        name = "FM_TUNER";
        break;
      case AudioDeviceInfo.TYPE_HDMI:
        name = "HDMI";
        break;
      case AudioDeviceInfo.TYPE_HDMI_ARC:
        name = "HDMI_ARC";
        break;
      case AudioDeviceInfo.TYPE_IP:
        name = "IP";
        break;
      case AudioDeviceInfo.TYPE_LINE_ANALOG:
        name = "LINE_ANALOG";
        break;
      case AudioDeviceInfo.TYPE_LINE_DIGITAL:
        name = "LINE_DIGITAL";
        break;
      case AudioDeviceInfo.TYPE_TELEPHONY:
        name = "TELEPHONY";
        break;
      case AudioDeviceInfo.TYPE_TV_TUNER:
        name = "TV_TUNER";
        break;
      case AudioDeviceInfo.TYPE_USB_ACCESSORY:
        name = "USB_ACCESSORY";
        break;
      case AudioDeviceInfo.TYPE_USB_DEVICE:
        name = "USB_DEVICE";
        break;
      case AudioDeviceInfo.TYPE_USB_HEADSET:
        name = "USB_HEADSET";
        break;
      case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
        name = "WIRED_HEADPHONES";
        break;
      case AudioDeviceInfo.TYPE_WIRED_HEADSET:
        name = "WIRED_HEADSET";
        break;
      case AudioDeviceInfo.TYPE_HEARING_AID:
        name = "HEARING_AID";
        break;
      case AudioDeviceInfo.TYPE_UNKNOWN:
        name = "UNKNOWN";
        break;
    }
    // A type matched by no case prints as NULL instead of failing.
    if (null == name) {
      name = "NULL";
    }
    builder.append(name + ")");
    // Each list is comma-separated inside parentheses; an empty array leaves an empty "()" group.
    if (device.isSource()) {
      int[] channelCounts = device.getChannelCounts();
      int[] encodings = device.getEncodings();
      int[] sampleRates = device.getSampleRates();
      builder.append(",channel:(");
      for (int i = 0, len = channelCounts.length; i < len; i++) {
        if (i != 0) {
          builder.append(",");
        }
        builder.append(channelCounts[i]);
      }
      builder.append("),encode:(");
      for (int i = 0, len = encodings.length; i < len; i++) {
        if (i != 0) {
          builder.append(",");
        }
        builder.append(encodings[i]);
      }
      builder.append("),srate:(");
      for (int i = 0, len = sampleRates.length; i < len; i++) {
        if (i != 0) {
          builder.append(",");
        }
        builder.append(sampleRates[i]);
      }
      builder.append(")");
    }
    return builder.toString();
  }

}
