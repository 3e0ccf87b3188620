/*
 * Reports the default time zone's ID together with its raw UTC offset in whole hours. A helper
 * combines these with a third string into one result. If reading the zone or its offset throws,
 * the offset is reported as 0, and a failed zone lookup also leaves the ID null.
 */
package ms.bz.bd.c.Pgl;

import java.util.TimeZone;

final class TimeZoneProvider extends ValueProviders.Provider {
   @Override
   public final Object provide(long id, String key, Object arg) throws Throwable {
      int offset;
      String zoneId = null;

      TimeZone zone;
      try {
         zone = TimeZone.getDefault();
         zoneId = zone.getID();
      } catch (Throwable e) {
         offset = 0;
         return androidx.core.content.a_2.k(offset, androidx.media3.common.util.a_2.r(zoneId),
               (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{107}));
      }

      try {
         // The raw offset is in milliseconds and ignores daylight saving. Integer division
         // truncates toward zero, so 19800000 ms (UTC+5:30) gives 5.
         offset = zone.getRawOffset() / 60 / 60 / 1000;
      } catch (Throwable e) {
         offset = 0;
         return androidx.core.content.a_2.k(offset, androidx.media3.common.util.a_2.r(zoneId),
               (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{107}));
      }

      return androidx.core.content.a_2.k(offset, androidx.media3.common.util.a_2.r(zoneId),
            (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{107}));
   }

   public TimeZoneProvider() {}
}
