package app.report3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class the tracker ignores, like IgnoreTrack (read by CydeZaApi.isIgnoredClass/shouldTrackClass). */
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseJsBridge {
}
