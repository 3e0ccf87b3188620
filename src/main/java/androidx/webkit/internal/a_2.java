/*
 * Static helpers that build java.time formatters for fixed date and time patterns, plus thin
 * wrappers that create notification channels and set a builder's group alert behavior. Every
 * formatter getter calls ofPattern again, so each call returns a new formatter instance.
 */
package androidx.webkit.internal;

import android.app.Notification;
import android.app.NotificationChannel;

import java.time.format.DateTimeFormatter;

public abstract class a_2 {
    public static DateTimeFormatter getChineseDateTimeFormatter() {
        // Single M and d print months and days without zero padding, while HH:mm:ss always pads to
        // two digits.
        return DateTimeFormatter.ofPattern("yyyy年M月d日 HH:mm:ss");
    }

    public static DateTimeFormatter getChineseDateTimeFormatterLong() {
        // Unlike the short form, H, m and s here are unpadded too, so every field prints at its
        // natural width.
        return DateTimeFormatter.ofPattern("yyyy年M月d日 H时m分s秒");
    }

    public static NotificationChannel createGroupSummaryChannel(String str) {
        // The channel id comes from the caller, but the visible name and importance are fixed.
        return new NotificationChannel(str, "group_summary", 3);
    }

    public static NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int importance) {
        return new NotificationChannel(str, charSequence, importance);
    }

    public static DateTimeFormatter getDashDateFormatter() {
        // The day-first patterns differ only in their separator: dash here, then slash and dot
        // below.
        return DateTimeFormatter.ofPattern("dd-MM-yyyy");
    }

    public static DateTimeFormatter getDayFirstSlashFormatter() {
        return DateTimeFormatter.ofPattern("dd/MM/yyyy");
    }

    public static DateTimeFormatter getDotDateFormatter() {
        return DateTimeFormatter.ofPattern("dd.MM.yyyy");
    }

    public static DateTimeFormatter getIsoLocalDateTimeFormatter() {
        // The quoted 'T' is printed as a literal letter, and the pattern has no fraction or
        // offset.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    }

    public static DateTimeFormatter getKoreanDateFormatter() {
        return DateTimeFormatter.ofPattern("yyyy년M월d일");
    }

    public static DateTimeFormatter getMillisDateTimeFormatter() {
        // SSS always prints three fraction digits, i.e. milliseconds.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static DateTimeFormatter getSlashDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    }

    public static DateTimeFormatter getUsDateFormatter() {
        // Month comes first, the reverse of the day-first slash pattern.
        return DateTimeFormatter.ofPattern("MM/dd/yyyy");
    }

    public static void setGroupAlertBehavior(Notification.Builder builder, int behavior) {
        builder.setGroupAlertBehavior(behavior);
    }
}
