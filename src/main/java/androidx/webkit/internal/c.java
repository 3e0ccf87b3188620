/*
 * Static wrappers that create a Binder with a fixed descriptor, post a notification on behalf of a
 * named package, and pull signal strength entries of one radio technology out of a SignalStrength.
 * The three signal getters differ only in the class they filter by.
 */
package androidx.webkit.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Binder;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

public abstract class c {
    public static Binder createRearDisplayBinder() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }

    public static void notifyAsPackage(NotificationManager notificationManager, String str, int id, Notification notification) {
        // The tag is null, so the notification is identified by package str and id alone; posting
        // again with the same pair replaces it.
        notificationManager.notifyAsPackage(str, (String) null, id, notification);
    }

    public static List getCellSignalStrengthCdma(SignalStrength signalStrength) {
        // Returns only the entries of the requested class, as a raw List; the list is empty when
        // the device reports none of that type.
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static List getCellSignalStrengthLte(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static List getCellSignalStrengthWcdma(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class);
    }
}
