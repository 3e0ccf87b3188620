/*
 * Holds two float arrays, beta and pose; the getters return the stored arrays themselves, and
 * toString writes both into one brace-wrapped text.
 */
package com.dorratro.labcv.effectsdk;

import java.util.Arrays;

import util.ArrayUtils;

public class BefAvaBoostInfo {
    float[] beta;
    float[] pose;

    public float[] getBeta() {
        return beta;
    }

    public float[] getPose() {
        return pose;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BefAvaBoostInfo{beta=");
        ArrayUtils.appendArray(beta, builder, ", pose=");
        return builder.append(Arrays.toString(pose)).append('}').toString();
    }
}
