/*
 * Enumerates four beauty types, each with a fixed int code from 0 to 3 held in value.
 */
package app.callback2;

public enum BeautyType {
    BEAUTY_TYPE_OLD(0),
    BEAUTY_TYPE_DOKI(1),
    BEAUTY_TYPE_BYTE(2),
    BEAUTY_TYPE_ENGINE(3);

    public final int value;

    private BeautyType(int value) {
        this.value = value;
    }
}
