/*
 * Callback that receives a result code, a Child payload and a boolean flag.
 */
package app.callback;

import render.gl.Child;

public interface ResultListener2 {
    void onResult(int code, Child data, boolean flag);
}
