/*
 * Values for MessageQueryParameterCross.xMatchNullType; ordinals run from NONE at 0.
 */
package com.galravan.photon.im.core.gen;

public enum MatchNullTypeCross {
    NONE,
    OR_NULL,
    AND_NULL,
    OR_NOTNULL,
    AND_NOTNULL
}
