package app.report3;

import android.content.Context;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

import app.bridge4.StatEvents;
import app.event.EventType;

/**
 * Sends the events CydeZaHelper.trackPageEvent decides on: a view event, a page event under a
 * mapped name, and a page event with kwargs (the page duration); and dispatchTypedEvent's element,
 * page and tagged events. Each is built by StatEvents and
 * uploaded by MmFileUtils.send.
 */
final class EventReporter {
    static void reportViewEvent(View view, String pageName, String eventName, EventType eventType) {
        if (view != null) {
            MmFileUtils.send(view.getContext(), StatEvents.buildClickEvent(view, pageName, eventName, eventType));
        }
    }

    static void reportMappedEvent(Context context, String pageName, String eventName, EventType eventType, String alias, Map map) {
        MmFileUtils.send(context, StatEvents.buildEventWithMap(context, pageName, eventName, eventType, alias, map));
    }

    static void reportEvent(Context context, String pageName, String eventName, EventType eventType, JSONObject kwargs, String alias, Map map) {
        MmFileUtils.send(context, StatEvents.buildEventWithParams(context, pageName, eventName, eventType, kwargs, alias, map));
    }

    static void reportJsonEvent(Context context, String eventName, JSONObject kwargs) {
        MmFileUtils.send(context, StatEvents.buildMessageEvent(context, eventName, kwargs));
    }

    static void reportLogEvent(Context context, String pageName, JSONObject kwargs) {
        MmFileUtils.send(context, StatEvents.buildPageViewEvent(context, pageName, kwargs));
    }

    static void reportTaggedEvent(Context context, String eventName, String pageName, String eventType, JSONObject kwargs) {
        MmFileUtils.send(context, StatEvents.buildRawEvent(context, eventName, pageName, eventType, kwargs));
    }
}
