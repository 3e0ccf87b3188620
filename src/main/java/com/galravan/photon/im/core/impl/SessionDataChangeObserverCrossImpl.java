/*
 * Gives a fallback session-change observer that does nothing but log a fixed debug line. The event
 * kind, chat type and chat partner are not read, so handling any session change needs a different
 * subclass.
 */
package com.galravan.photon.im.core.impl;

import android.util.Log;

import com.galravan.photon.im.core.gen.ChatTypeCross;
import com.galravan.photon.im.core.gen.SessionDataChangeObserverCross;
import com.galravan.photon.im.core.gen.SessionEventCross;

public class SessionDataChangeObserverCrossImpl extends SessionDataChangeObserverCross {


    public SessionDataChangeObserverCrossImpl() {
    }

    @Override
    public void method(SessionEventCross SessionEventCross, ChatTypeCross chatTypeCross, String chatWith) {

        // The message is constant, so the log does not show which session changed or how.
        Log.i("DEBUG", "[Call Java Default SessionDataChangeObserverCross]");

    }


}
