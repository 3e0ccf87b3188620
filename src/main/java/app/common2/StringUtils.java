/*
 * Stateless static string helpers: comma joining, content comparison, blank and empty checks, MD5
 * hex digests and an error-log shortcut; only the negated checks call other methods, delegating to
 * isBlank and isEmpty.
 */
package app.common2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;

public abstract class StringUtils {
    public static final int DEFAULT_FLAGS = 0;

    public StringUtils() {
    }

    /**
     * Joins each element's toString with bare commas; a null collection or iterator gives null, an
     * empty one gives "", and a null element adds nothing, so [a, null, b] becomes "a,,b".
     */
    public static String join(Collection collection) {
        if (collection == null) {
            return null;
        } else {
            Iterator iterator = collection.iterator();
            if (iterator == null) {
                return null;
            } else {
                if (iterator.hasNext()) {
                    Object first = iterator.next();
                    // With a single element no buffer is built: its toString is returned, or ""
                    // below when it is null.
                    if (iterator.hasNext()) {
                        StringBuilder buf = new StringBuilder(256);
                        if (first != null) {
                            buf.append(first);
                        }

                        while(iterator.hasNext()) {
                            buf.append(",");
                            Object obj = iterator.next();
                            if (obj != null) {
                                buf.append(obj);
                            }
                        }

                        return buf.toString();
                    }

                    if (first != null) {
                        return first.toString();
                    }
                }

                return "";
            }
        }
    }

    /**
     * Returns false when either side is null, even when both are; otherwise a same reference is
     * true, differing lengths are false, two Strings use equals, and mixed types such as "ab" and
     * a StringBuilder holding "ab" are compared char by char and match.
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 != null && cs2 != null) {
            if (cs1 == cs2) {
                return true;
            } else {
                int length = cs1.length();
                if (length != cs2.length()) {
                    return false;
                } else if (cs1 instanceof String && cs2 instanceof String) {
                    return cs1.equals(cs2);
                } else {
                    for(int i = 0; i < length; ++i) {
                        if (cs1.charAt(i) != cs2.charAt(i)) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * True for null, empty or all-whitespace text, so "  \t" is blank and " a " is not.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs != null) {
            int strLen = cs.length();
            if (strLen != 0) {
                for(int i = 0; i < strLen; ++i) {
                    if (!Character.isWhitespace(cs.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Hashes the bytes of the string in the platform default charset into 32 lowercase hex digits;
     * if MD5 is unavailable it returns the input unchanged, and a null input throws
     * NullPointerException.
     */
    public static String md5(String base) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(base.getBytes());
            byte[] b = digest.digest();
            StringBuffer buf = new StringBuffer();

            // The & 255 mask maps the signed byte to 0..255, so -1 gives "ff", and a byte of 10
            // gives "a", padded to "0a".
            for(int i = 0; i < b.length; ++i) {
                String hex;

                // left-pad each byte to two hex digits
                for(hex = Integer.toHexString(b[i] & 255); hex.length() < 2; hex = "0" + hex) {
                    ;
                }

                buf.append(hex);
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return base;
        }
    }

    /**
     * Unlike isBlank, this treats " " as not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotBlank(CharSequence chars) {
        return !isBlank(chars);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    static {
        "&quot;".toCharArray();
        "&apos;".toCharArray();
        "&amp;".toCharArray();
        "&lt;".toCharArray();
        "&gt;".toCharArray();
    }

    /** Logs the message with the value appended, under the tag. */
    public static void logError(StringBuilder message, int value, String tag) {
        // Appends value to the caller's builder in place, so "count=" with 3 logs "count=3" and
        // the builder keeps it afterward.
        android.util.Log.e(tag, message.append(value).toString());
    }
}
