/*
 * Empty keep-annotated class whose string form is always the fixed text "RefereeConfig{}".
 */
package com.talvetra.medialog.safejson;

import androidx.annotation.Keep;

@Keep
public class RefereeConfig {
    @Override
    public String toString() {
        return "RefereeConfig{}";
    }
}
