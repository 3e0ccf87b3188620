package app.face;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The face capture countdown: one tick a second on the main looper (message 0), reporting the seconds left,
 * then completion. Removing its messages pauses it; feeding a message to handleMessage resumes it.
 */
public final class PendingRequest implements Handler.Callback {
    public final CountdownListener listener;
    public int secondsLeft;
    public boolean cancelled;
    public final Handler timerHandler = new Handler(Looper.getMainLooper(), this);

    public PendingRequest(int seconds, CountdownListener listener) {
        this.secondsLeft = seconds;
        this.listener = listener;
    }

    public static PendingRequest schedule(int seconds, CountdownListener listener) {
        PendingRequest request = new PendingRequest(seconds, listener);
        listener.onCountDownUpdate(seconds);
        request.timerHandler.sendEmptyMessageDelayed(0, 1000);
        return request;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (cancelled) {
            return true;
        }
        timerHandler.removeMessages(0);
        if (secondsLeft <= 0) {
            listener.onCountdownCompleted();
            return true;
        }
        secondsLeft--;
        listener.onCountDownUpdate(secondsLeft);
        if (secondsLeft <= 0) {
            listener.onCountdownCompleted();
        } else {
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
        return true;
    }

    public void cancel() {
        cancelled = true;
        timerHandler.removeMessages(0);
    }
}
