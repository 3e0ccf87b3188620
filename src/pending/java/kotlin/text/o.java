/*
 * Provides a static check, c, that decides whether text has the form of a floating-point literal.
 * The two constructors only call the superclass with 0.
 */
package kotlin.text;

public class o extends n_2 {
    public o() {
        super(0);
    }

    // Checks whether the string, ignoring surrounding whitespace, is a decimal or hexadecimal
    // floating-point literal, including NaN, Infinity and an optional f/d suffix.
    public static final boolean c(String str) {
        // length becomes the index of the last character. Any char at or below the space character
        // is trimmed from both ends, and an empty or all-blank string returns false.
        int length = str.length() - 1;
        int start;
        for (start = 0; start <= length && str.charAt(start) <= ' '; start++) {
        }
        if (start > length) {
            return false;
        }
        for (; length > start && str.charAt(length) <= ' '; length--) {
        }
        // One leading sign is allowed; a lone sign such as "-" fails the next check.
        if (str.charAt(start) == '+' || str.charAt(start) == '-') {
            start++;
        }
        if (start > length) {
            return false;
        }
        boolean isHex;
        if (str.charAt(start) == '0') {
            int next = start + 1;
            if (next > length) {
                // A lone "0", after trimming and the sign, is accepted at once.
                return true;
            }
            // OR-ing with 0x20 folds case, so "0x" and "0X" both start the hex branch; "012" does
            // not, and is read as decimal.
            if ((str.charAt(next) | 0x20) == 120) {
                start += 2;
                int pos;
                for (pos = start; pos <= length; pos++) {
                    char charAt = str.charAt(pos);
                    // The loop stops at the first char that is neither 0-9 nor a-f/A-F. The masked
                    // subtraction makes chars below each range wrap to large values, so they fail
                    // the comparison.
                    if ((charAt - 48 & 0xffff) >= 10 && ((charAt | 0x20) - 97 & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntDigits = start != pos;
                if (pos <= length) {
                    boolean hasFracDigits;
                    if (str.charAt(pos) == '.') {
                        pos++;
                        int fracEnd;
                        for (fracEnd = pos; fracEnd <= length; fracEnd++) {
                            char charAt = str.charAt(fracEnd);
                            if ((charAt - 48 & 0xffff) >= 10 && ((charAt | 0x20) - 97 & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFracDigits = pos != fracEnd;
                        pos = fracEnd;
                    } else {
                        hasFracDigits = false;
                    }
                    // Hex needs digits before or after the point, and text must remain for the
                    // exponent. "0x1p3" and "0x.8p1" pass on, but "0x1A" runs out of text and
                    // returns false.
                    if (hasIntDigits || hasFracDigits) {
                        start = pos;
                    } else {
                        start = -1;
                    }
                } else {
                    start = -1;
                }
                if (start == -1 || start > length) {
                    return false;
                }
                isHex = true;
            } else {
                isHex = false;
            }
        } else {
            isHex = false;
        }
        if (!isHex) {
            int pos;
            // Decimal form is digits, an optional point, then digits: "5", "5." and ".5" all
            // qualify, but a bare "." does not.
            for (pos = start; pos <= length && (str.charAt(pos) - 48 & 0xffff) < 10; pos++) {
            }
            boolean hasIntDigits = start != pos;
            if (pos > length) {
                start = pos;
            } else {
                boolean hasFracDigits;
                if (str.charAt(pos) == '.') {
                    pos++;
                    for (start = pos; start <= length && (str.charAt(start) - 48 & 0xffff) < 10; start++) {
                    }
                    hasFracDigits = pos != start;
                } else {
                    start = pos;
                    hasFracDigits = false;
                }
                if (!hasIntDigits && !hasFracDigits) {
                    String special;
                    // With no digits, exactly three or eight remaining characters select "NaN" or
                    // "Infinity", and the k comparison must return start for the word to be
                    // accepted; any other count fails.
                    if (length == start + 2) {
                        special = "NaN";
                    } else if (length == start + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringsKt__StringsKt.k(start, str, special, false) != start) {
                        start = -1;
                    } else {
                        // Moving start past the end makes the check below return true.
                        start = length + 1;
                    }
                }
            }
            if (start == -1) {
                return false;
            }
            // Any text left over goes on to the exponent or suffix checks below.
            if (start > length) {
                return true;
            }
        }
        int exponentPos = start + 1;
        int marker = str.charAt(start) | 0x20;
        // The case-folded exponent marker is 'e' for decimal and 'p' for hex. Without a marker,
        // only a decimal may end in a single f or d: "1.5f" and "2D" pass, but "1.5fx" does not.
        if (marker != (isHex ? 112 : 101)) {
            return !isHex && (marker == 102 || marker == 100) && exponentPos > length;
        }
        // The marker must be followed by something, so "1e" fails.
        if (exponentPos > length) {
            return false;
        }
        // The exponent may carry one sign; "1e+" fails because nothing follows the sign.
        if (str.charAt(exponentPos) == '+' || str.charAt(exponentPos) == '-') {
            exponentPos = start + 2;
            if (exponentPos > length) {
                return false;
            }
        }
        // Consumes the exponent digits; reaching the end accepts "1e5" and "0x1p-3".
        for (; exponentPos <= length && (str.charAt(exponentPos) - 48 & 0xffff) < 10; exponentPos++) {
        }
        if (exponentPos > length) {
            return true;
        }
        // A single trailing f or d is allowed only right after an exponent digit. So "1e5d"
        // passes, but "1e+f" fails because the char before the f is the sign.
        if (exponentPos == length && (str.charAt(exponentPos - 1) - 48 & 0xffff) < 10) {
            int suffix = str.charAt(exponentPos) | 0x20;
            return suffix == 102 || suffix == 100;
        }
        return false;
    }

    /**
     * The int argument is not used, so this constructor behaves like the no-arg one.
     */
    public o(int i) {
        super(0);
    }
}
