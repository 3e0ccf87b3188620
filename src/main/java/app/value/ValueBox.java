/*
 * Immutable holder for one int value set at construction.
 */
package app.value;

/**
 * 整数值容器
 */
public final class ValueBox {
    public final int value;

    public ValueBox(int value) {
        this.value = value;
    }

}
