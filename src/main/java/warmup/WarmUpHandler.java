/*
 * Handles Android messages in one of two modes fixed by the constructor's type. Type 0 ends the
 * process on message code 1, and any other type recycles the Resource carried in the message.
 * Messages with any other code return false, so the Handler's own handleMessage still runs for
 * them.
 */
package warmup;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.bumptech.glide.load.engine.Resource;

import logging.Logger2;

public final class WarmUpHandler implements Handler.Callback {
    public final int type;

    public WarmUpHandler(int type) {
        this.type = type;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        Resource messageTask;
        switch (this.type) {
            case 0:
                if (message.what != 1) {
                    return false;
                }
                // Kills the current process
                Logger2.logInfo("Matrix.WarmUpService", "Suicide.");
                // killProcess runs before System.exit, so exit is reached only if the kill has not
                // yet taken effect.
                Process.killProcess(Process.myPid());
                System.exit(0);
                return false;
            default:
                if (message.what != 1) {
                    return false;
                }
                // Code 1 in this mode requires message.obj to be a Resource; any other object
                // makes the cast throw ClassCastException.
                messageTask = (Resource) message.obj;
                messageTask.recycle();
                return true;
        }
    }
}
