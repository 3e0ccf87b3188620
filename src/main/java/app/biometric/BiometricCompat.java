/*
 * Static pass-throughs to platform APIs, so callers reach BiometricPrompt, TextView line height
 * and the window cutout mode through one class. Each method makes a single platform call, except
 * the Legacy variants, which do nothing.
 */
package app.biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.view.WindowManager;
import android.widget.TextView;

import java.security.Signature;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class BiometricCompat {

    /**
     * Builds the CryptoObject that binds a biometric prompt to one Signature; the Cipher and Mac
     * variants below do the same for their types.
     */
    public static BiometricPrompt.CryptoObject cryptoObjectFromSignature(Signature authenticator) {
        return new BiometricPrompt.CryptoObject(authenticator);
    }

    public static BiometricPrompt.CryptoObject cryptoObjectFromCipher(Cipher authenticator) {
        return new BiometricPrompt.CryptoObject(authenticator);
    }

    public static BiometricPrompt.CryptoObject cryptoObjectFromMac(Mac authenticator) {
        return new BiometricPrompt.CryptoObject(authenticator);
    }

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static void fixLyricsLineHeight(TextView textView) {
        // setLineHeight takes pixels, so the line height is 10 px regardless of screen density.
        textView.setLineHeight(10);
    }

    public static void fixLyricsLineHeightLegacy() {
    }

    public static void setCutoutMode(WindowManager.LayoutParams mode) {
        // Writes the raw mode value 1; setCutoutShortEdges below writes 3.
        mode.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutModeLegacy() {
    }

    public static void setCutoutShortEdges(WindowManager.LayoutParams mode) {
        mode.layoutInDisplayCutoutMode = 3;
    }

    public static void setDescription(BiometricPrompt.Builder container, CharSequence description) {
        container.setDescription(description);
    }

    /**
     * The parameter named description is the builder that receives the button;
     * setNegativeButtonEllipsized makes the same call with a String label.
     */
    public static void setNegativeButton(BiometricPrompt.Builder description, CharSequence text, Executor handler, DialogInterface.OnClickListener listener) {
        description.setNegativeButton(text, handler, listener);
    }

    public static void setNegativeButtonEllipsized(BiometricPrompt.Builder description, String text, Executor handler, DialogInterface.OnClickListener listener) {
        description.setNegativeButton(text, handler, listener);
    }
}
