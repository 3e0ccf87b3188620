/*
 * Floating-point helpers built on the bit layout of doubles: an integer test, a power-of-two test
 * and an integer base-2 logarithm. log2 always rounds with CEILING. It takes Math.getExponent as
 * the floor and adds one when isPowerOfTwo is false.
 */
package math.core;

import app.crashlog.CrashLogUtils;
import app.ui.UiUtils;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static final int ZERO = 0;

    public static boolean isMathematicalInteger(double d) {
        return CrashLogUtils.isNormalValue(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(CrashLogUtils.getDoubleBits(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0d && CrashLogUtils.isNormalValue(x)) {
            long j = CrashLogUtils.getDoubleBits(x);
            // j & (j - 1) clears the lowest set bit, so the result is zero only when j has exactly
            // one bit set.
            if ((j & (j - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    static {
        Math.log(2.0d);
    }

    public static int log2(double x) {
        RoundingMode mode = RoundingMode.CEILING;

            boolean increment;

            boolean z = false;

            UiUtils.checkArgument("x must be positive and finite", x > 0.0d && CrashLogUtils
                    .isNormalValue(x));
            int exponent = Math.getExponent(x);
            // Exponents below -1022 take the else branch, which scales x by 2 to the 52nd and
            // subtracts 52 from the recursive result.
            if (Math.getExponent(x) >= -1022) {
            switch (mode) {
                case UNNECESSARY:
                    if (!isPowerOfTwo(x)) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    increment = false;
                    break;
                case FLOOR:
                    increment = false;
                    break;
                case CEILING:
                    // Example: x = 5.0 has exponent 2, so the result is 3 unless isPowerOfTwo(5.0)
                    // holds.
                    increment = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    increment = exponent < 0 && !isPowerOfTwo(x);
                    break;
                case UP:
                    if (exponent >= 0 && !isPowerOfTwo(x)) {
                        z = true;
                    }
                    increment = z;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    // 尾数部分缩放到 [1, 2) 后再比较其平方
                    double significand = Double.longBitsToDouble(Double.doubleToRawLongBits(x) & 0xfffffffffffffL | 0x3ff0000000000000L);
                    // A squared significand above 2 means the significand is above the square root
                    // of 2, the midpoint on a log scale. For x = 3.0 the significand is 1.5 and
                    // 2.25 > 2, so exponent 1 becomes 2.
                    if (significand * significand > 2.0d) {
                        z = true;
                    }
                    increment = z;
                    break;

                default:
                    throw new AssertionError();
            }
            return increment ? exponent + 1 : exponent;
        } else {
            return log2(x * 4.503599627370496E15d) - 52;
        }
    }
}
