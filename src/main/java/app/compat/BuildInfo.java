/*
 * Reads the Android API level through reflection, catching any Throwable, and exposes it once as
 * sdkInt, which stays null when the class or field is missing or the value is not an Integer.
 */
package app.compat;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public final class BuildInfo {
  public final static @NotNull BuildInfo instance = new BuildInfo();
  public final static Integer sdkInt = detectSDKInt();

  private static Integer detectSDKInt() {
    Integer sdkInt;
    try {
      Class<?> buildVersionClass = Class.forName("android.os.Build$VERSION");
      Field field = buildVersionClass.getField("SDK_INT");
      final Object o = field.get(null);

      sdkInt = o instanceof Integer ? (Integer) o : null;
    } catch (Throwable e) {
      sdkInt = null;
    }

    // A zero or negative level is treated like a failed lookup and also gives null.
    if (null != sdkInt && 0 < sdkInt) {
      return sdkInt;
    }
    return null;
  }
}
