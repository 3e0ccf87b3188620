/*
 * Values for MessageQueryParameterCross.xMatchType; each NOT_ constant mirrors its unprefixed
 * counterpart.
 */
package com.galravan.photon.im.core.gen;

public enum MatchTypeCross {
    NONE,
    LIKE,
    GLOB,
    MATCH,
    REGEXP,
    IS,
    NOT_LIKE,
    NOT_GLOB,
    NOT_MATCH,
    NOT_REGEXP,
    NOT_IS
}
