/*
 * Serves as a loosely typed container of four floats, four ints, four float arrays, two matrices,
 * two vectors and two strings. All of them are public and reachable both directly and through
 * accessors. getFloats and getInts pack the scalars into fresh arrays, while every array getter
 * and setter passes references through unchanged.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

/**
 * Kept through code shrinking so the members keep their names.
 */
@Keep
@Deprecated
public class XEMutableData {

    public float float1;

    public float float2;

    public float float3;

    public float float4;

    /**
     * No array field has a fixed length; any length, or null, is accepted.
     */
    public float[] floatArray1;

    public float[] floatArray2;

    public float[] floatArray3;

    public float[] floatArray4;

    public int int1;

    public int int2;

    public int int3;

    public int int4;

    /**
     * The mat and vec arrays are plain float[] like the floatArray fields; only their names set
     * them apart.
     */
    public float[] mat1;

    public float[] mat2;

    public String str1;

    public String str2;

    public float[] vec1;

    public float[] vec2;

    public float getFloat1() {
        return float1;
    }

    public float getFloat2() {
        return float2;
    }

    public float getFloat3() {
        return float3;
    }

    public float getFloat4() {
        return float4;
    }

    public float[] getFloatArray1() {
        return floatArray1;
    }

    public float[] getFloatArray2() {
        return floatArray2;
    }

    public float[] getFloatArray3() {
        return floatArray3;
    }

    public float[] getFloatArray4() {
        return floatArray4;
    }

    /**
     * Builds a new four-element array on each call, in the order float1 to float4. For example,
     * with float1 = 1.5 and the rest unset it returns {1.5, 0, 0, 0}, and writing into that array
     * does not change the fields.
     */
    public float[] getFloats() {
        return new float[]{float1, float2, float3, float4};
    }

    public int getInt1() {
        return int1;
    }

    public int getInt2() {
        return int2;
    }

    public int getInt3() {
        return int3;
    }

    public int getInt4() {
        return int4;
    }

    /**
     * Packs int1 to int4 the same way getFloats packs the floats, returning a fresh array so edits
     * to it leave the fields alone.
     */
    public int[] getInts() {
        return new int[]{int1, int2, int3, int4};
    }

    public float[] getMat1() {
        return mat1;
    }

    public float[] getMat2() {
        return mat2;
    }

    public String getStr1() {
        return str1;
    }

    public String getStr2() {
        return str2;
    }

    public float[] getVec1() {
        return vec1;
    }

    public float[] getVec2() {
        return vec2;
    }

    public void setFloat1(float float1) {
        this.float1 = float1;
    }

    public void setFloat2(float float2) {
        this.float2 = float2;
    }

    public void setFloat3(float float3) {
        this.float3 = float3;
    }

    public void setFloat4(float float4) {
        this.float4 = float4;
    }

    public void setFloatArray1(float[] floatArray1) {
        this.floatArray1 = floatArray1;
    }

    public void setFloatArray2(float[] floatArray2) {
        this.floatArray2 = floatArray2;
    }

    public void setFloatArray3(float[] floatArray3) {
        this.floatArray3 = floatArray3;
    }

    public void setFloatArray4(float[] floatArray4) {
        this.floatArray4 = floatArray4;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }

    public void setInt2(int int2) {
        this.int2 = int2;
    }

    public void setInt3(int int3) {
        this.int3 = int3;
    }

    public void setInt4(int int4) {
        this.int4 = int4;
    }

    public void setMat1(float[] mat1) {
        this.mat1 = mat1;
    }

    public void setMat2(float[] mat2) {
        this.mat2 = mat2;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public void setVec1(float[] vec1) {
        this.vec1 = vec1;
    }

    public void setVec2(float[] vec2) {
        this.vec2 = vec2;
    }
}
