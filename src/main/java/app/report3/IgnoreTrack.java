package app.report3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 忽略跟踪
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreTrack {
}
