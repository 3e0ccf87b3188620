/*
 * Three fixed levels, each carrying an int; S holds the largest value and L the smallest.
 */
package camera.capture;

public enum SizeLevel {

    S(50),
    M(40),
    L(30);

    public final int value;

    SizeLevel(int value) {
        this.value = value;
    }
}
