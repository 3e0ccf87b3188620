package com.ss.bytertc.base.media.screen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the RTC engine SDK's screen-capture foreground service (the SDK can't be had here). */
public class RXScreenCaptureService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
