/*
 * Reports a top update by passing its context, detail, type and message, plus a null last
 * argument, to NetworkInfo2.reportTopUpdate.
 */
package app.push.core;

import android.content.Context;

import app.push.NamedTask;

public final class TopUpdateTask extends NamedTask {
    public final Context context;
    public final String message;
    public final int type;
    public final String detail;

    public TopUpdateTask(Context context, int i, String str, String str2) {
        this.type = i;
        this.message = str;
        this.context = context;
        this.detail = str2;
    }

    @Override // app.push.NamedTask
    public final String getTaskName() {
        // For example, type 3 and message "x" give "n_top_update_3_x".
        return "n_top_update_" + this.type + "_" + this.message;
    }

    @Override // app.push.NamedTask
    public final void run() {
        NetworkInfo2.reportTopUpdate(this.context, this.detail, this.type, this.message, null);
    }
}
