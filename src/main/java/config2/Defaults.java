/*
 * Exposes the shared CryptoApiSetup instance as an interface constant named defaults.
 */
package config2;

public interface Defaults {

    CryptoApiSetup defaults = CryptoApiSetup.INSTANCE;
}
