package unnamed;

/** The outlined string-concatenation helpers the compiler shares among the app's classes. */
public final class StringConcat {
    private StringConcat() {}

    public static StringBuilder concatBuilder(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concatInt(int value, String suffix) {
        return value + suffix;
    }
}
