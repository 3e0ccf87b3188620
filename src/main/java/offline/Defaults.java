/*
 * Abstract class exposing the constant DEFAULT_VALUE, which is zero.
 */
package offline;

public abstract class Defaults {
    public static final int DEFAULT_VALUE = 0;

    static {
        "#PART#".getBytes();
    }
}
