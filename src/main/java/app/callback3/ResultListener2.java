/*
 * Declares a callback that receives a callback error result.
 */
package app.callback3;

import error.callback.CallbackError;

public interface ResultListener2 {
    void onResult(CallbackError error);
}
