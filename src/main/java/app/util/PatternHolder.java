package app.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Addresses an HTTP-DNS answer must not be cached with: unspecified, loopback and private ranges.
 */
public final class PatternHolder {
    public static final List<Pattern> patterns = Arrays.asList(
            Pattern.compile("^0\\."),
            Pattern.compile("^127\\."),
            Pattern.compile("^10\\."),
            Pattern.compile("^192\\.168\\."),
            Pattern.compile("^172\\.(1[6-9]|2[0-9]|3[01])\\."));

    private PatternHolder() {}
}
