/*
 * Models a prime-field elliptic curve whose coefficient b is 3 and whose cofactor is 1, with the
 * field modulus and group order fixed at construction. The factory overrides make the base class
 * build EcFieldValue elements and EcCurvePoint points tied to this curve, and only coordinate
 * system 2 is accepted.
 */
package com.veltefen.idocr.net;

import java.math.BigInteger;

/**
 * 素数域上的椭圆曲线，b 系数为 3，余因子为 1
 */
public class EcCurve extends EcCurveBase.PrimeCurve {

    /**
     * Read as an unsigned magnitude (signum 1), so a set high bit in the first decoded byte cannot
     * make the modulus negative; getFieldSize takes the field width from its bit length.
     */
    public static final BigInteger curveOrder = new BigInteger(1, HexCodec.decode(""));

    public EcCurve() {
        // infinityPoint's initializer runs right after this super call and before the coefficient
        // assignments below.
        super(curveOrder);

        this.coefficientA = newFieldElement(CurveConstants.DEFAULT_A);
        this.coefficientB = newFieldElement(BigInteger.valueOf(3));
        order = new BigInteger(1, HexCodec.decode(""));
        cofactor = BigInteger.valueOf(1);
        // Must stay equal to the only value supportsCoordinate accepts.
        coordSystem = 2;
    }

    @Override
    public boolean supportsCoordinate(int coordinateSystem) {
        if(coordinateSystem == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getFieldSize() {
        return curveOrder.bitLength();
    }

    @Override
    public CurvePoint getInfinity() {
        return infinityPoint;
    }

    @Override
    public EcCurveBase duplicate() {
        // Builds a new curve rather than returning this, so the copy gets its own infinityPoint.
        return new EcCurve();
    }

    @Override
    public FieldValue newFieldElement(BigInteger bigInteger) {
        return new EcFieldValue(bigInteger);
    }

    @Override
    public CurvePoint createRawPoint(FieldValue x, FieldValue y, boolean withCompression) {
        return new EcCurvePoint(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createRawPointWithZs(FieldValue x, FieldValue y, FieldValue[] zs, boolean withCompression) {
        return new EcCurvePoint(this, x, y, zs, withCompression);
    }

    /**
     * The point at infinity has null coordinates; getInfinity hands back this same object on every
     * call.
     */
    public EcCurvePoint infinityPoint = new EcCurvePoint(this, null, null);
}
