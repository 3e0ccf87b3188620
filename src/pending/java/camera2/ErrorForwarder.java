/*
 * Camera error callback that posts each error as event 16640 to a handler, with mode deciding how
 * that handler is read from the target.
 */
package camera2;

import agora.common.Log2;

import android.hardware.Camera;

import handler.AppConfig;
import handler.ErrorReporter;

import pipeline.Target2;

import unnamed.StringUtils;

public final class ErrorForwarder implements Camera.ErrorCallback {

    public final int mode;
    public final Target2 target;

    public ErrorForwarder(Target2 target, int mode){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onError(int error, Camera camera){
        // Mode 0 treats the target as a QueryTask and also logs the error; any other mode treats
        // it as an AdEventListener. In both cases nothing is posted when the handler is null, and
        // the error code goes as the second argument with this forwarder as the last.
        switch(mode){
            case 0: {
                QueryTask queryTask = (QueryTask)target;
                if(queryTask.handler != null) {
                    Log2.instance.d(StringUtils.concat(error, "line 468 error"));
                    ((ErrorReporter)queryTask.handler).postEvent(16640, error, 0, this);
                }
                break;
            } default: {
                AppConfig errorReporter = ((AdEventListener)target).handler;
                if(errorReporter != null)
                    ((ErrorReporter)errorReporter).postEvent(16640, error, 0, this);
                break;
            }
        }
    }
}
