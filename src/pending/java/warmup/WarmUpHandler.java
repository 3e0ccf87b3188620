package warmup;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import app.threading.MessageTask;

import logging.Logger2;

public final class WarmUpHandler implements Handler.Callback {
    public final int type;

    public WarmUpHandler(int type) {
        this.type = type;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        MessageTask messageTask;
        switch (this.type) {
            case 0:
                if (message.what != 1) {
                    return false;
                }
                // Kills the current process
                Logger2.logInfo("Matrix.WarmUpService", "Suicide.");
                Process.killProcess(Process.myPid());
                System.exit(0);
                return false;
            default:
                if (message.what != 1) {
                    return false;
                }
                messageTask = (MessageTask) message.obj;
                messageTask.execute();
                return true;
        }
    }
}
