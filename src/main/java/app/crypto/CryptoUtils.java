package app.crypto;

/** The view-type role of CryptoUtils: the base of app.common.EmptyValue's FIRST and SECOND marks. */
public abstract class CryptoUtils {
}
