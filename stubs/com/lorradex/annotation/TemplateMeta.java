// Stand-in for the ad SDK's template-metadata annotation (the SDK itself can't be had here).
package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateMeta {
    int[] value();
}
