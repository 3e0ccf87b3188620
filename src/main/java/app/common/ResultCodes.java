/*
 * Holds the integer result code SUCCESS, whose value is zero.
 */
package app.common;

public abstract class ResultCodes {
    public static final int SUCCESS = 0x00000000;
}
