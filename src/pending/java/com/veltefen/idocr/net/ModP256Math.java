/*
 * Modular arithmetic over a fixed 256-bit modulus, with each number held as eight 32-bit int
 * limbs, least significant first, and read as unsigned by masking with 4294967295L. Add, subtract,
 * multiply and square first compute a raw result through BigIntMath or IntArrayMath, then correct
 * it. A carry out, or a value at or above modulus, triggers incrementModP, and a borrow triggers
 * decrementModP. Products pass through reduceLimbs, which folds limbs 8 to 15 into the low eight.
 * Results go into caller-supplied arrays, and squareRepeated reuses its output as the next input.
 */
package com.veltefen.idocr.net;

import java.math.BigInteger;

public class ModP256Math {
    /**
     * The top-limb test used throughout, z[7] >>> 1 >= 2147483647, passes only when limb 7 read
     * unsigned is 0xFFFFFFFE or 0xFFFFFFFF, which is this constant's top limb or more. Any smaller
     * top limb means the value is below the modulus, so the full compare is skipped.
     */
    public static final int[] modulus = {-1, -1, 0, -1, -1, -1, -1, -2};

    public static final int[] modulusDouble = {1, 0, -2, 1, 1, -2, 0, 2, -2, -3, 3, -2, -1, -1, 0, -2};

    public static void addModP(int[] z, int[] z1, int[] z2) {
        // A carry out of the eight-limb sum means one wrap is needed whatever the limbs hold.
        // Example: z2[7] = 0x7FFFFFFF shifts to 0x3FFFFFFF, so without a carry there is neither a
        // compare nor a wrap.
        if (BigIntMath.add(z, z1, z2) != 0 || ((z2[7] >>> 1 >= 2147483647) && BigIntMath.isGreaterOrEqual(z2, modulus))) {
            incrementModP(z2);
        }
    }

    public static void multiplyModP(int[] z, int[] z1, int[] z2) {
        int[] arr = BigIntMath.create();
        BigIntMath.multiply(z, z1, arr);
        reduceLimbs(arr, z2);
    }

    public static void reduceLimbs(int[] z, int[] z1) {
        // The high limbs are widened to unsigned longs; t0 to t4 hold the combinations that
        // several output limbs share, so each sum is built once.
        long x8 = 4294967295L & ((long) z[8]);
        long x9 = 4294967295L & ((long) z[9]);
        long x10 = 4294967295L & ((long) z[10]);
        long x11 = 4294967295L & ((long) z[11]);
        long x12 = 4294967295L & ((long) z[12]);
        long x13 = 4294967295L & ((long) z[13]);
        long x14 = 4294967295L & ((long) z[14]);
        long x15 = 4294967295L & ((long) z[15]);
        long t0 = x10 + x11;
        long t1 = x13 + x14;
        long t2 = t1 + (x15 << 1);
        long t3 = x8 + x9 + t1;
        long t4 = t0 + (x12 + x15) + t3;
        long c0 = ((4294967295L & ((long) z[0])) + t4) + x13 + x14 + x15;
        z1[0] = (int) c0;
        long c1 = ((4294967295L & ((long) z[1])) + t4) - x8 + x14 + x15 + (c0 >> 32);
        z1[1] = (int) c1;
        // Accumulators can go negative, as here where t3 is subtracted, and the signed >> 32
        // passes that borrow on as -1 or less. Example: z[2] = 0 and t3 = 5 give c2 = -5, stored
        // limb 0xFFFFFFFB, carry -1.
        long c2 = ((4294967295L & ((long) z[2])) - t3) + (c1 >> 32);
        z1[2] = (int) c2;
        long c3 = ((4294967295L & ((long) z[3])) + t4) - x9 - x10 + x13 + (c2 >> 32);
        z1[3] = (int) c3;
        long c4 = ((4294967295L & ((long) z[4])) + t4) - t0 - x8 + x14 + (c3 >> 32);
        z1[4] = (int) c4;
        long c5 = ((4294967295L & ((long) z[5])) + t2) + x10 + (c4 >> 32);
        z1[5] = (int) c5;
        long c6 = ((4294967295L & ((long) z[6])) + x11) + x14 + x15 + (c5 >> 32);
        z1[6] = (int) c6;
        long c7 = ((4294967295L & ((long) z[7])) + t4) + t2 + x12 + (c6 >> 32);
        z1[7] = (int) c7;
        // addWordModP folds back whatever sits above limb 7 and then applies the final compare.
        // When limbs 8 to 15 are all zero, each c equals its input limb and only that compare
        // remains.
        addWordModP((int) (c7 >> 32), z1);
    }

    public static void reduceWide(int[] xx, int[] yy, int[] zz) {
        if (BigIntMath.addWide(xx, yy, zz) != 0 || ((zz[15] >>> 1 >= 2147483647) && IntArrayMath.isGreaterOrEqual(16, zz, modulusDouble))) {
            // Subtracts modulusDouble limb by limb; a final borrow cancels the carry out of the sum.
            long borrow = 0;
            for (int i = 0; i < 16; i++) {
                borrow += (4294967295L & ((long) zz[i])) - (4294967295L & ((long) modulusDouble[i]));
                zz[i] = (int) borrow;
                borrow >>= 32;
            }
        }
    }

    public static void squareModP(int[] z, int[] z1) {
        int[] arr = BigIntMath.create();
        BigIntMath.square(z, arr);
        reduceLimbs(arr, z1);
    }

    public static void conditionalAddModP(int[] z, int[] z1) {
        if (IntArrayMath.addLimbs(8, z, 0, z1) != 0 || ((z1[7] >>> 1 >= 2147483647) && BigIntMath.isGreaterOrEqual(z1, modulus))) {
            incrementModP(z1);
        }
    }

    public static void conditionalSubtract(int[] z, int[] z1) {
        if (IntArrayMath.subtractLimbs(8, z, z1) != 0 || ((z1[7] >>> 1 >= 2147483647) && BigIntMath.isGreaterOrEqual(z1, modulus))) {
            incrementModP(z1);
        }
    }

    /**
     * Applies, with carries, -1 at limb 0, +1 at limb 2, and -1 at limbs 3 and 7: the inverse of
     * incrementModP's adjustment. Limbs 1 and 4 to 6 change only when a carry or borrow reaches
     * them, which the two ifs test.
     */
    public static void decrementModP(int[] z) {
        long sum0 = (4294967295L & ((long) z[0])) - 1;
        z[0] = (int) sum0;
        long lowCarry = sum0 >> 32;
        if (lowCarry != 0) {
            long sum1 = lowCarry + (4294967295L & ((long) z[1]));
            z[1] = (int) sum1;
            lowCarry = sum1 >> 32;
        }
        long sum2 = (4294967295L & ((long) z[2])) + 1 + lowCarry;
        z[2] = (int) sum2;
        long sum3 = ((4294967295L & ((long) z[3])) - 1) + (sum2 >> 32);
        z[3] = (int) sum3;
        long highCarry = sum3 >> 32;
        if (highCarry != 0) {
            long sum4 = highCarry + (4294967295L & ((long) z[4]));
            z[4] = (int) sum4;
            long sum5 = (sum4 >> 32) + (4294967295L & ((long) z[5]));
            z[5] = (int) sum5;
            long sum6 = (sum5 >> 32) + (4294967295L & ((long) z[6]));
            z[6] = (int) sum6;
            highCarry = sum6 >> 32;
        }
        // Any carry out of limb 7 is dropped, so the result is taken modulo 2^256, cancelling the
        // borrow subtractModP reported.
        z[7] = (int) (((4294967295L & ((long) z[7])) - 1) + highCarry);
    }

    public static int[] fromBigInteger(BigInteger bigInteger) {
        int[] fromBigInteger = BigIntMath.fromBigInteger(bigInteger);
        if ((fromBigInteger[7] >>> 1 >= 2147483647) && BigIntMath.isGreaterOrEqual(fromBigInteger, modulus)) {
            BigIntMath.subtractInPlace(modulus, fromBigInteger);
        }
        return fromBigInteger;
    }

    public static void addWordModP(int i, int[] z) {
        long carry;
        // The word is read unsigned and applied with incrementModP's pattern scaled by it: +word
        // at limbs 0, 3 and 7, -word at limb 2. Word 2 acts like two incrementModP steps at once.
        if (i != 0) {
            long word = ((long) i) & 4294967295L;
            long sum0 = word + (4294967295L & ((long) z[0]));
            z[0] = (int) sum0;
            long lowCarry = sum0 >> 32;
            if (lowCarry != 0) {
                long sum1 = lowCarry + (4294967295L & ((long) z[1]));
                z[1] = (int) sum1;
                lowCarry = sum1 >> 32;
            }
            long sum2 = ((4294967295L & ((long) z[2])) - word) + lowCarry;
            z[2] = (int) sum2;
            long sum3 = (4294967295L & ((long) z[3])) + word + (sum2 >> 32);
            z[3] = (int) sum3;
            long highCarry = sum3 >> 32;
            if (highCarry != 0) {
                long sum4 = highCarry + (4294967295L & ((long) z[4]));
                z[4] = (int) sum4;
                long sum5 = (sum4 >> 32) + (4294967295L & ((long) z[5]));
                z[5] = (int) sum5;
                long sum6 = (sum5 >> 32) + (4294967295L & ((long) z[6]));
                z[6] = (int) sum6;
                highCarry = sum6 >> 32;
            }
            long sum7 = (4294967295L & ((long) z[7])) + word + highCarry;
            z[7] = (int) sum7;
            carry = sum7 >> 32;
        } else {
            carry = 0;
        }
        // With i == 0 only this compare runs, which is all reduceLimbs needs when nothing was
        // carried above limb 7.
        if (!(carry == 0) || ((z[7] >>> 1 >= 2147483647) && BigIntMath.isGreaterOrEqual(z, modulus))) {
            incrementModP(z);
        }
    }

    public static void incrementModP(int[] z) {
        // Adds +1 at limb 0, -1 at limb 2 and +1 at limbs 3 and 7 with carries; callers run it
        // once to bring an overflowed or too-large value back below modulus.
        long sum0 = (4294967295L & ((long) z[0])) + 1;
        z[0] = (int) sum0;
        long lowCarry = sum0 >> 32;
        if (lowCarry != 0) {
            long sum1 = lowCarry + (4294967295L & ((long) z[1]));
            z[1] = (int) sum1;
            lowCarry = sum1 >> 32;
        }
        long sum2 = ((4294967295L & ((long) z[2])) - 1) + lowCarry;
        z[2] = (int) sum2;
        long sum3 = (4294967295L & ((long) z[3])) + 1 + (sum2 >> 32);
        z[3] = (int) sum3;
        long highCarry = sum3 >> 32;
        if (highCarry != 0) {
            long sum4 = highCarry + (4294967295L & ((long) z[4]));
            z[4] = (int) sum4;
            long sum5 = (sum4 >> 32) + (4294967295L & ((long) z[5]));
            z[5] = (int) sum5;
            long sum6 = (sum5 >> 32) + (4294967295L & ((long) z[6]));
            z[6] = (int) sum6;
            highCarry = sum6 >> 32;
        }
        z[7] = (int) (highCarry + (4294967295L & ((long) z[7])) + 1);
    }

    public static void negateModP(int[] x, int[] z) {
        // Zero stays zero, because modulus minus zero would equal modulus.
        if (BigIntMath.isZero(x)) {
            BigIntMath.setZero(z);
        } else {
            BigIntMath.subtract(modulus, x, z);
        }
    }

    public static void squareRepeated(int[] z, int i, int[] z2) {
        int[] arr = BigIntMath.create();
        BigIntMath.square(z, arr);
        reduceLimbs(arr, z2);
        // i counts all squarings. For i = 3 there is one before the loop, then one at i = 2 and
        // one at i = 1, stopping at 0; any i of 1 or less still squares once.
        while (true) {
            i--;
            if (i > 0) {
                BigIntMath.square(z2, arr);
                reduceLimbs(arr, z2);
            } else {
                return;
            }
        }
    }

    public static void subtractModP(int[] z, int[] z1, int[] z2) {
        if (BigIntMath.subtract(z, z1, z2) != 0) {
            decrementModP(z2);
        }
    }
}
