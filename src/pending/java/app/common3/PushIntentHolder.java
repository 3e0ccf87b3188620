/*
 * Pairs an Intent with the ReplyCallback to use for it, both fixed at construction.
 */
package app.common3;

import android.content.Intent;

public final class PushIntentHolder {
    public final ReplyCallback service;
    public final Intent intent;

    public PushIntentHolder(Intent intent, ReplyCallback service) {
        this.service = service;
        this.intent = intent;
    }
}
