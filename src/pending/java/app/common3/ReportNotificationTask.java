/*
 * NamedTask with job id "22" that sends its message through MessageSender as a Notification
 * action, using the application context; a null message makes run do nothing.
 */
package app.common3;

import android.content.Context;

import app.push.ActionType;
import app.push.NamedTask;
import app.push.PushMessage2;
import app.push.core.DeviceIdUtils;

public final class ReportNotificationTask extends NamedTask {
    public final PushMessage2 message;
    public final Context context;

    @Override
    public final String getJobId() {
        return "22";
    }

    @Override
    public final void run() {
        PushMessage2 current = this.message;
        if (current != null) {
            // Overwrites the id on the passed message itself, so each run gives that object a new
            // id.
            current.id = DeviceIdUtils.generateId();
            MessageSender.getInstance(this.context.getApplicationContext())
                    .send(this.message, ActionType.Notification, true, true, null, true);
        }
    }

    public ReportNotificationTask(Context context, PushMessage2 message) {
        super();
        this.message = message;
        this.context = context;
    }
}
